/*
 * The screen size in dp, read once from the system resources when the class loads. width and
 * height are public and mutable, so callers can override them.
 */
package app.util;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * The size TT express ads are asked for, in dp: the screen's unless set.
 */
public class TtAdSizeUtil {

    private static final DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();

    /**
     * For example, 1080 px at density 3 gives 360 dp.
     */
    public static float width = metrics.widthPixels / metrics.density;
    public static float height = metrics.heightPixels / metrics.density;

    public static float dpToPx(float dp) {
        return dp * metrics.density;
    }
}
