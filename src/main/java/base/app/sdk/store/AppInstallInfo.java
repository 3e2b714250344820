/*
 * Reads the install time of the app's own package from the package manager on each call.
 */
package base.app.sdk.store;

import android.app.Application;
import android.content.pm.PackageManager;

import app.activity.ActivityTracker;

/** When the app was first installed on this device. */
public class AppInstallInfo {

    /** PackageInfo.firstInstallTime of the application (epoch ms); 0 when unknown. */
    public static long getFirstInstallTime() {
        Application application = ActivityTracker.getApplication();
        if (application == null) {
            // Before the application is known, the result is 0, meaning unknown, rather than a
            // real time.
            return 0;
        }
        try {
            return application.getPackageManager()
                    .getPackageInfo(application.getPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
