/*
 * Debounces clicks process-wide with one static timestamp, so a click on any view counts against
 * all others.
 */
package app.core.util.common;

import android.os.SystemClock;

public class ClickUtil {

    private static final long INTERVAL_MILLIS = 500;
    private static long lastClickTime;

    /**
     * True when the last accepted click was less than 500 ms ago; otherwise the click is accepted.
     */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        // A lastClickTime of 0 means no click yet. elapsedRealtime is monotonic, so changing the
        // wall clock cannot block or admit clicks.
        if (lastClickTime != 0 && now - lastClickTime < INTERVAL_MILLIS) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
