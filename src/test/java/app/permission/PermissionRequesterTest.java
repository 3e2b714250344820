/*
 * Tests PermissionRequester against an sdkConfig pushed into ConfigManager. sdkConfig turns on the
 * phone-state and location switches and sets autoRequestPermission. checkPermissions asks only for
 * what is missing, one permission per request, each answered through onRequestPermissionsResult.
 * The callback counts completions and must run only after the last result. The @After step drains
 * the main looper before it resets the config.
 */
package app.permission;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

import java.time.Duration;

import app.config.ConfigManager;

@RunWith(RobolectricTestRunner.class)
public class PermissionRequesterTest {

    private final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    private final PermissionRequester requester = new PermissionRequester();
    /**
     * A one-element array, so the lambda can increment the count.
     */
    private final int[] completed = new int[1];
    private final PermissionRequester.PermissionCallback callback = () -> completed[0]++;

    private static void sdkConfig(int autoRequest) throws Exception {
        ConfigManager.update(new JSONObject().put("sdkConfig", new JSONObject()
                .put("phoneStatePermission", 1).put("locationPermission", 1).put("autoRequestPermission", autoRequest)));
    }

    @After
    public void clearConfig() {
        // The guides' launches run, so that no dismissal they wait for is left to a later test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        // An empty object resets the config, so no later test sees these switches.
        ConfigManager.update(new JSONObject());
    }

    @Test
    public void nothingGrantedAsksOneByOneAndCompletesAfterTheLastResult() throws Exception {
        sdkConfig(1);
        requester.checkPermissions(activity, true, callback);

        // The expected order is phone state, storage, then fine and coarse location. Before each
        // step the count must still be 0.
        for (String permission : new String[]{READ_PHONE_STATE, WRITE_EXTERNAL_STORAGE, ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION}) {
            assertEquals(0, completed[0]);
            PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            assertArrayEquals(new String[]{permission}, request.requestedPermissions);
            // The grant is made in the shadow application as well as reported in the result, so
            // both agree on the permission.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission);
            requester.onRequestPermissionsResult(activity, request.requestCode, request.requestedPermissions,
                    new int[]{PackageManager.PERMISSION_GRANTED});
        }
        assertEquals(1, completed[0]);
    }

    @Test
    public void completesAtOnceWithoutAskingWhenNothingIsMissingOrAutoRequestIsOff() throws Exception {
        sdkConfig(0);
        // With autoRequestPermission at 0, the callback runs synchronously even though nothing is
        // granted.
        requester.checkPermissions(activity, false, callback);
        assertEquals(1, completed[0]);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_PHONE_STATE, WRITE_EXTERNAL_STORAGE,
                ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
        // A fresh requester with all four permissions granted also completes synchronously. No
        // request is ever recorded on the activity.
        new PermissionRequester().checkPermissions(activity, true, callback);
        assertEquals(2, completed[0]);
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }
}
