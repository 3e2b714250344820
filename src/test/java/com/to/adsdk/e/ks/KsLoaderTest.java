package com.to.adsdk.e.ks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.to.adsdk.AdConfig;
import com.to.adsdk.AdManager;
import com.to.adsdk.f.interstitial.InterstitialAdWrap;
import com.to.adsdk.loader2.AdLoadListener;
import com.to.adsdk.reward.RewardAdBase;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.interstitial.InterstitialAdController;
import app.interstitial.InterstitialListenerAdapter;
import app.rewardvideo.RewardVideoListener;
import app.rewardvideo.RewardVideoPresenter;
import core.sdk.ad.AdError2;
import core.sdk.ad.AdResult;
import testsupport.ServerRule;

/**
 * KS reward video and full-screen video, routed by AdManager from a slot of source type "28".
 */
@RunWith(RobolectricTestRunner.class)
public class KsLoaderTest {

    @Rule
    public ServerRule server = new ServerRule();

    private final List<String> events = new ArrayList<>();
    private RewardVideoPresenter rewardPresenter;
    private InterstitialAdController controller;
    private AdError2 error;

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private AdConfig config(String format, String placementId, String tag) {
        server.placement(placementId, ServerRule.slot("28", tag));
        return new AdConfig.Builder(format).setPlacementId(placementId).setSlotId("level-1").build();
    }

    /** Wires the load to a RewardVideoListener as sdk.ads.core.AdService does. */
    private void loadRewardVideo(AdConfig config) {
        final RewardVideoListener listener = new RewardVideoListener() {
            @Override
            public void onAdLoaded(RewardVideoPresenter presenter, AdResult result, boolean ready) {
                rewardPresenter = presenter;
            }

            @Override
            public void onAdError(AdError2 e, AdResult result) {
                error = e;
            }

            @Override
            public void onAdShow(AdResult result) {
                events.add("show " + result.getAdUnitId());
            }

            @Override
            public void onReward(AdResult result) {
                events.add("reward");
            }

            @Override
            public void onClosed(AdResult result) {
                events.add("close");
            }
        };
        AdManager.getInstance().loadRewardVideo(activity, config, new AdLoadListener<RewardAdBase>() {
            @Override
            public void onAdRequested(AdResult adResult) {
            }

            @Override
            public void onAdError(AdError2 e, AdResult adResult) {
                listener.onAdError(e, adResult);
            }

            @Override
            public void onAdLoaded(RewardAdBase ad, AdResult adResult, boolean cache) {
                listener.onAdLoaded(new RewardVideoPresenter(ad, listener), adResult, cache);
            }
        });
    }

    @Test
    public void aRewardVideoLoadsAndReportsShowRewardAndOneClose() {
        loadRewardVideo(config("14", "ks-reward", "7001"));
        ServerRule.idleUntil(() -> rewardPresenter != null);

        rewardPresenter.show(activity);
        shadowOf(Looper.getMainLooper()).idle();

        List<String> expected = new ArrayList<>();
        expected.add("show 28");
        expected.add("reward");
        expected.add("close");
        assertEquals(expected, events);
    }

    @Test
    public void aFullScreenVideoLoadsAsInterstitialAndReportsShowAndClose() {
        final InterstitialListenerAdapter adapter = new InterstitialListenerAdapter() {
            @Override
            public void onShow(AdResult result) {
                events.add("show " + result.getAdUnitId());
            }

            @Override
            public void onClose(AdResult result) {
                events.add("close");
            }
        };
        AdManager.getInstance().loadInterstitial(activity, config("13", "ks-interstitial", "7002"),
                new AdLoadListener<InterstitialAdWrap>() {
                    @Override
                    public void onAdRequested(AdResult adResult) {
                    }

                    @Override
                    public void onAdError(AdError2 e, AdResult adResult) {
                        error = e;
                    }

                    @Override
                    public void onAdLoaded(InterstitialAdWrap ad, AdResult adResult, boolean cache) {
                        controller = new InterstitialAdController(ad, adapter);
                    }
                });
        ServerRule.idleUntil(() -> controller != null);

        controller.tryShow(activity);
        shadowOf(Looper.getMainLooper()).idle();

        List<String> expected = new ArrayList<>();
        expected.add("show 28");
        expected.add("close");
        assertEquals(expected, events);
    }

    /**
     * A tag that is no number gives position id 0, which the SDK refuses: its code reaches the
     * listener as the code of a type 3 error.
     */
    @Test
    public void aTagThatIsNotANumberFailsWithTheSdkCode() {
        loadRewardVideo(config("14", "ks-bad-tag", "reward-slot"));
        ServerRule.idleUntil(() -> error != null);

        assertEquals(3, error.getErrorType());
        assertEquals("40003", error.getCode());
        assertNull(rewardPresenter);
    }
}
