/*
 * Loads a reward ad through AdService with Viewer set to click and to download a real APK from the
 * build, then checks the server's report events. The ad is shown from inside its load callback
 * through recorder.showOnLoad, so both Viewer statics must be set before the load. The test waits
 * for the close and for both events before counting them. It then expects each event exactly once
 * and expects the second one to carry the APK's package name in its source field.
 */
package com.to.adsdk.download;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.util.Properties;

import sdk.ads.core.AdService;
import sdk.ads.core.AdSlot;
import standin.Viewer;
import testsupport.AdRecorder;
import testsupport.ServerRule;

/** The download of the app a shown TT reward ad advertises. */
@RunWith(RobolectricTestRunner.class)
public class TtDownloadListenerTest {

    @Rule
    public ServerRule server = new ServerRule();

    /** The resources APK the build's aapt step makes (package com.melvito.baikedaren). */
    private static String resourceApk() throws Exception {
        // If the resource is missing, getResourceAsStream returns null and load throws, which
        // fails the test before any ad is loaded.
        Properties properties = new Properties();
        try (InputStream in = TtDownloadListenerTest.class.getClassLoader()
                .getResourceAsStream("com/android/tools/test_config.properties")) {
            properties.load(in);
        }
        // The APK's path; null if the key is absent.
        return properties.getProperty("android_resource_apk");
    }

    @Test
    public void aFinishedDownloadReportsStartAndFinishOnceEachWithThePackageOfTheFile() throws Exception {
        Viewer.clicks = true;
        Viewer.downloadFile = resourceApk();
        // A slot of source type "15" under the placement id that the AdSlot below asks for.
        server.placement("download-tt-reward", ServerRule.slot("15", "download901"));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdRecorder recorder = new AdRecorder();
        recorder.showOnLoad = activity;
        AdService.getInstance().loadRewardVideo(activity,
                new AdSlot.Builder().setAdId("download-tt-reward").setPositionId("level-1").build(),
                recorder.rewardListener());
        // All three conditions are needed, because the reports reach the server on their own
        // schedule and may land after the ad has closed.
        ServerRule.idleUntil(() -> recorder.events.contains("close")
                && !server.events("9000000045").isEmpty() && !server.events("9000000044").isEmpty());

        assertEquals(1, server.events("9000000044").size());
        assertEquals(1, server.events("9000000045").size());
        // The package name is the one read from the downloaded APK, as the file's resource
        // package.
        assertEquals("com.melvito.baikedaren", server.events("9000000045").get(0).getString("source"));
    }
}
