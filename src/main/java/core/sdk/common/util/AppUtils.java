/*
 * Small static checks on the app's process and network state.
 */
package core.sdk.common.util;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class AppUtils {

    /**
     * Whether this is the app's main process (its name is the package name); false without a
     * context.
     */
    public static boolean isMainProcess(Context context) {
        // Application.getProcessName exists only from API level 28, so this check needs that
        // level.
        return context != null && context.getPackageName().equals(Application.getProcessName());
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and the lack of an active network both give false.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
