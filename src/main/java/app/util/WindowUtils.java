/*
 * Static helpers that change an activity's window flags and status bar colour.
 */
package app.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.Window;
import android.view.WindowManager;

public class WindowUtils {

    /**
     * Draws the status bar in the given colour with the given alpha (0 gives a clear bar).
     */
    public static void setTranslucentStatusBar(Activity activity, int color, int alpha) {
        Window window = activity.getWindow();
        // Translucent status is cleared so that the colour set below is the one shown.
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets the window paint the bar itself.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Only the colour's RGB is kept, and its own alpha is replaced. For example, alpha 128
        // gives a half-transparent bar.
        window.setStatusBarColor(Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color)));
    }

    public static void setFullScreen(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
