/*
 * Collects the runtime permissions the app still lacks (phone state, storage and, when the SDK
 * config enables it, location), asks for them, and then calls PermissionCallback.onComplete.
 * checkPermissions builds the pendingPermissions queue and stores the callback. requestAll asks
 * for the whole queue under request code 9001, while requestNext takes one permission at a time
 * under 9002. The hosting activity must pass its permission results to onRequestPermissionsResult,
 * which closes the guide screen and then either completes (9001) or moves to the next queued
 * permission (9002).
 */
package app.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import core.lib.data.config.ConfigHolder;
import app.util.RomUtils;

import com.to.base.permission.PermissionGuideActivity;
import com.to.tosdk.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PermissionRequester {

    private List<String> pendingPermissions;
    private PermissionCallback callback;

    public PermissionRequester() {
        pendingPermissions = new ArrayList<>();
    }

    // on API 29 with these ROMs all permissions are requested at once, otherwise one by one
    private boolean shouldRequestOneByOne() {
        // && binds tighter than ||, so this reads SDK != Q || (!vendor && !custom); on API 28 it
        // is always true, and on API 29 a single matching ROM check makes it false.
        return Build.VERSION.SDK_INT != Build.VERSION_CODES.Q || !RomUtils.isVendorRom() && !RomUtils.isCustomRom();
    }

    private void requestAll(Activity activity) {
        if (pendingPermissions.size() > 0) {
            int len = pendingPermissions.size();
            String[] permissions = new String[len];
            pendingPermissions.toArray(permissions);
            ActivityCompat.requestPermissions(activity, permissions, 9001);
            // Sorting makes the concatenated key independent of request order, so it matches the
            // key onRequestPermissionsResult rebuilds from the result array and requestDismiss
            // closes the same guide.
            Arrays.sort(permissions);
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < len; i++) {
                sb.append(permissions[i]);
            }
            PermissionGuideActivity.show(activity, activity.getString(R.string.to_permission_imei_storage), sb.toString());
        }
    }

    private void requestNext(Activity activity) {
        if (pendingPermissions.size() > 0) {
            // Taking the head removes it from the queue, so each permission is asked for at most
            // once per check.
            String permission = pendingPermissions.remove(0);
            String tip = null;
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, new String[]{permission}, 9002);
                if (Manifest.permission.READ_PHONE_STATE.equals(permission)) {
                    tip = activity.getString(R.string.to_permission_imei);
                } else if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
                    tip = activity.getString(R.string.to_permission_storage);
                }
                // Only phone state and storage have guide text; location requests show no guide
                // screen.
                if (!TextUtils.isEmpty(tip)) {
                    PermissionGuideActivity.show(activity, tip, permission);
                }
            } else {
                // An already granted permission is skipped at once; this recursion goes no deeper
                // than the queue length, which is at most four.
                requestNext(activity);
            }
        } else {
            // An empty queue ends the one-by-one flow; this branch is reached from
            // onRequestPermissionsResult after the last 9002 answer.
            if (callback != null) {
                callback.onComplete();
            }
        }
    }


    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // Other request codes are ignored, so the activity can forward all of its results here.
        if (9001 == requestCode || 9002 == requestCode) {
            // Sorts the caller's array in place; for a single 9002 permission the key is just that
            // permission's name, as in requestNext.
            Arrays.sort(permissions);
            StringBuilder sb = new StringBuilder();
            for (String per : permissions) {
                sb.append(per);
            }
            PermissionGuideActivity.requestDismiss(sb.toString());
            if (9001 == requestCode) {
                if (callback != null) {
                    callback.onComplete();
                }
            } else if (9002 == requestCode) {
                // grantResults is not read, so a denial still moves on to the next permission.
                requestNext(activity);
            }
        }
    }

    public void checkPermissions(final FragmentActivity activity, final boolean enforce, final PermissionCallback callback) {
        // Below Android M permissions are not requested at runtime, so the flow completes
        // immediately.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (callback != null) {
                callback.onComplete();
            }
            return;
        }
        // What an earlier check queued and left is dropped, so nothing is queued twice.
        pendingPermissions.clear();
        // Phone state is only requested below Q, or on Q and later when the config enables it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || (ConfigHolder.sdkConfig != null && ConfigHolder.sdkConfig.isPhoneStatePermissionEnabled())) {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                pendingPermissions.add(Manifest.permission.READ_PHONE_STATE);
            }
        }
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            pendingPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (ConfigHolder.sdkConfig != null && ConfigHolder.sdkConfig.isLocationPermissionEnabled()) {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                pendingPermissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                pendingPermissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }
        }
        if (pendingPermissions.size() == 0) {
            if (callback != null) {
                callback.onComplete();
            }
            return;
        }
        // A call that is not enforced also needs the config's auto-request flag; a missing config
        // counts as off.
        if (!enforce && (ConfigHolder.sdkConfig == null || !ConfigHolder.sdkConfig.isAutoRequestPermission())) {
            if (callback != null) {
                callback.onComplete();
            }
            return;
        }
        // Stored only when a request really starts; the early returns above leave an earlier
        // callback in place.
        this.callback = callback;
        if (shouldRequestOneByOne()) {
            requestNext(activity);
        } else {
            requestAll(activity);
        }
    }

    public interface PermissionCallback {
        void onComplete();
    }
}
