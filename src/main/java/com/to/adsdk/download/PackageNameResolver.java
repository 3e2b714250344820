/*
 * Reads the package name out of an APK file on disk through PackageManager, either directly or on
 * a new thread with the result handed to a callback.
 */
package com.to.adsdk.download;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public class PackageNameResolver {

    public static String getApkPackageName(Context context, String apkPath) {
        if (TextUtils.isEmpty(apkPath)) {
            return null;
        }
        String packageName = null;
        try {
            PackageManager pm = context.getPackageManager();
            // getPackageArchiveInfo returns null for a file it cannot parse, which leaves the
            // result null; any exception thrown is swallowed the same way.
            PackageInfo packageInfo = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
            if (packageInfo != null) {
                ApplicationInfo appInfo = packageInfo.applicationInfo;
                if (appInfo != null) {
                    packageName = appInfo.packageName;
                }
            }
        } catch (Throwable t) {
            // 解析失败时返回 null
        }
        return packageName;
    }

    /**
     * A non-null callback is invoked exactly once: synchronously with null for an empty path,
     * otherwise from the new thread, so callers must not assume the main thread.
     */
    public static void resolvePackageName(final Context context, final String apkPath, final PackageNameCallback callback) {
        if (TextUtils.isEmpty(apkPath)) {
            if (callback != null) {
                callback.onResolved(null);
            }
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                String packageName = getApkPackageName(context, apkPath);
                if (callback != null) {
                    callback.onResolved(packageName);
                }
            }
        }).start();
    }

    public interface PackageNameCallback {
        void onResolved(String packageName);
    }
}
