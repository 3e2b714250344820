package com.to.adsdk.download;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import app.rewardvideo.RewardVideoListener;
import app.rewardvideo.RewardVideoPresenter;
import core.sdk.ad.AdResult;
import sdk.ads.core.AdService;
import sdk.ads.core.AdSlot;
import standin.Viewer;
import testsupport.ServerRule;

/** The download of the app a shown TT reward ad advertises. */
@RunWith(RobolectricTestRunner.class)
public class TtDownloadListenerTest {

    @Rule
    public ServerRule server = new ServerRule();

    /** The resources APK the build's aapt step makes (package com.melvito.baikedaren). */
    private static String resourceApk() throws Exception {
        Properties properties = new Properties();
        try (InputStream in = TtDownloadListenerTest.class.getClassLoader()
                .getResourceAsStream("com/android/tools/test_config.properties")) {
            properties.load(in);
        }
        return properties.getProperty("android_resource_apk");
    }

    /** The event reports the server received with this event id. */
    private List<JSONObject> events(String eventId) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject report : server.server.received("/sdk/report/event")) {
            if (eventId.equals(report.optString("eventId"))) {
                found.add(report);
            }
        }
        return found;
    }

    @Test
    public void aFinishedDownloadReportsStartAndFinishOnceEachWithThePackageOfTheFile() throws Exception {
        Viewer.clicks = true;
        Viewer.downloadFile = resourceApk();
        server.placement("download-tt-reward", ServerRule.slot("15", "download901"));
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final boolean[] closed = new boolean[1];
        AdService.getInstance().loadRewardVideo(activity,
                new AdSlot.Builder().setAdId("download-tt-reward").setPositionId("level-1").build(),
                new RewardVideoListener() {
                    @Override
                    public void onAdLoaded(RewardVideoPresenter presenter, AdResult result, boolean ready) {
                        presenter.show(activity);
                    }

                    @Override
                    public void onClosed(AdResult result) {
                        closed[0] = true;
                    }
                });
        ServerRule.idleUntil(() -> closed[0] && !events("9000000045").isEmpty() && !events("9000000044").isEmpty());

        assertEquals(1, events("9000000044").size());
        assertEquals(1, events("9000000045").size());
        assertEquals("com.melvito.baikedaren", events("9000000045").get(0).getString("source"));
    }
}
