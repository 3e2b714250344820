package com.to.adsdk.e.ks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.to.adsdk.AdConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import testsupport.AdRecorder;
import testsupport.ServerRule;

/**
 * KS reward video and full-screen video, routed by AdManager from a slot of source type "28".
 */
@RunWith(RobolectricTestRunner.class)
public class KsLoaderTest {

    @Rule
    public ServerRule server = new ServerRule();

    private final AdRecorder recorder = new AdRecorder(result -> "show " + result.getAdUnitId());

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private AdConfig config(String format, String placementId, String tag) {
        server.placement(placementId, ServerRule.slot("28", tag));
        return new AdConfig.Builder(format).setPlacementId(placementId).setSlotId("level-1").build();
    }

    @Test
    public void aRewardVideoLoadsAndReportsShowRewardAndOneClose() {
        recorder.loadRewardVideo(activity, config("14", "ks-reward", "7001"));
        ServerRule.idleUntil(() -> recorder.rewardPresenter != null);

        recorder.rewardPresenter.show(activity);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("show 28", "reward", "close"), recorder.events);
    }

    @Test
    public void aFullScreenVideoLoadsAsInterstitialAndReportsShowAndClose() {
        recorder.loadInterstitial(activity, config("13", "ks-interstitial", "7002"));
        ServerRule.idleUntil(() -> recorder.controller != null);

        recorder.controller.tryShow(activity);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("show 28", "close"), recorder.events);
    }

    /**
     * A tag that is no number gives position id 0, which the SDK refuses: its code reaches the
     * listener as the code of a type 3 error.
     */
    @Test
    public void aTagThatIsNotANumberFailsWithTheSdkCode() {
        recorder.loadRewardVideo(activity, config("14", "ks-bad-tag", "reward-slot"));
        ServerRule.idleUntil(() -> recorder.error != null);

        assertEquals(3, recorder.error.getErrorType());
        assertEquals("40003", recorder.error.getCode());
        assertNull(recorder.rewardPresenter);
    }
}
