/*
 * Covers a cold start against a real SdkServer shared by the whole class. startServer publishes
 * the server's url as the sdk.server.url system property, and stopServer clears it. coldStart sets
 * the config the server returns, builds the activity and waits until ConfigHolder.sdkConfig is
 * filled. The tests then check whether the first missing permission is requested and its guide
 * activity launched. The config is reset after each test.
 */
package com.cocos.game;

import static android.Manifest.permission.READ_PHONE_STATE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.to.base.permission.PermissionGuideActivity;
import com.to.tosdk.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.time.Duration;

import app.config.ConfigManager;
import core.lib.data.config.ConfigHolder;
import sdkserver.SdkServer;
import testsupport.ServerRule;

/**
 * A cold start as the README's start makes it: the application is created with the first activity
 * (lazily), asks the SDK server stand-in for the cloud config, and the activity waits for it.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class AppActivityTest {

    private static SdkServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new SdkServer();
        // Set before any activity is built, because the application is created lazily with the
        // first activity and reads this url.
        System.setProperty("sdk.server.url", server.url());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("sdk.server.url");
        server.stop();
    }

    @After
    public void clearConfig() {
        ConfigManager.update(new JSONObject());
    }

    private static AppActivity coldStart(int autoRequest) throws Exception {
        server.config = new JSONObject().put("status", 1).put("sdkConfig", new JSONObject()
                .put("phoneStatePermission", 1).put("locationPermission", 1).put("autoRequestPermission", autoRequest));
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        ServerRule.idleUntil(() -> ConfigHolder.sdkConfig != null);
        return activity;
    }

    @Test
    public void asksForTheFirstMissingPermissionWithItsGuideOnceTheConfigHasCome() throws Exception {
        AppActivity activity = coldStart(1);

        // Only phone state is requested first. The guide is launched only after the main looper
        // advances, so 50 ms of looper time is let pass.
        assertArrayEquals(new String[]{READ_PHONE_STATE}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        Intent guide = shadowOf(activity).getNextStartedActivity();
        assertEquals(PermissionGuideActivity.class.getName(), guide.getComponent().getClassName());
        // The guide carries the phone-state tip string under ARG_TIPS.
        assertEquals(activity.getString(R.string.to_permission_imei), guide.getStringExtra("ARG_TIPS"));
    }

    @Test
    public void asksNothingWhenTheConfigTurnsAutoRequestOff() throws Exception {
        AppActivity activity = coldStart(0);

        // With autoRequestPermission at 0, nothing is requested even though the permissions are
        // missing.
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }
}
