/*
 * Parses the SDK settings JSON into three switches, each true only when its field is exactly 1.
 */
package lib.common.base.config;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SDK's settings in the cloud config:
 * {"phoneStatePermission":1,"locationPermission":0,"autoRequestPermission":1}.
 */
public class SdkConfig {

    private boolean phoneStatePermissionEnabled;
    private boolean locationPermissionEnabled;
    private boolean autoRequestPermission;

    /**
     * Null when the cloud config has none.
     */
    public static SdkConfig parse(String json) {
        // TextUtils.isEmpty is true for null too, so both null and an empty string return null
        // without parsing.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject o = new JSONObject(json);
            SdkConfig config = new SdkConfig();
            // optInt yields 0 for a missing key. So {"phoneStatePermission":1} gives phone state
            // true and the other two false, and a value of 2 is also false.
            config.phoneStatePermissionEnabled = o.optInt("phoneStatePermission") == 1;
            config.locationPermissionEnabled = o.optInt("locationPermission") == 1;
            config.autoRequestPermission = o.optInt("autoRequestPermission") == 1;
            return config;
        } catch (JSONException e) {
            // Malformed JSON is treated like an absent config.
            return null;
        }
    }

    /** A config exists only once the SDK server has answered, so it is ready. */
    public boolean isReady() {
        return true;
    }

    public boolean isPhoneStatePermissionEnabled() {
        return phoneStatePermissionEnabled;
    }

    public boolean isLocationPermissionEnabled() {
        return locationPermissionEnabled;
    }

    public boolean isAutoRequestPermission() {
        return autoRequestPermission;
    }
}
