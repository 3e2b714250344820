/*
 * Static checks on android.os.Build fields, evaluated on each call.
 */
package app.util;

import android.os.Build;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Which system build the device runs.
 */
public class RomUtils {

    /** Makers that ship their own system build. */
    private static final List<String> VENDORS = Arrays.asList("huawei", "honor", "xiaomi", "redmi", "oppo", "vivo", "oneplus", "meizu");

    public static boolean isVendorRom() {
        // Locale.ROOT keeps the lower-casing stable under any device language, so "HUAWEI" matches
        // "huawei". A maker that is not listed gives false.
        return VENDORS.contains(Build.MANUFACTURER.toLowerCase(Locale.ROOT));
    }

    /** A build the device's maker did not sign with release keys. */
    public static boolean isCustomRom() {
        // Null tags count as not custom.
        return Build.TAGS != null && !Build.TAGS.contains("release-keys");
    }
}
