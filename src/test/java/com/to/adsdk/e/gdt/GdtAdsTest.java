package com.to.adsdk.e.gdt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.to.adsdk.AdConfig;
import com.to.adsdk.AdManager;
import com.to.adsdk.f.interstitial.InterstitialAdWrap;
import com.to.adsdk.loader2.AdLoadListener;
import com.to.adsdk.nativewrap.NativeAdWrap;
import com.to.adsdk.reward.RewardAdBase;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.interstitial.InterstitialAdController;
import app.interstitial.InterstitialListenerAdapter;
import app.nativead.NativeAdListener;
import app.nativead.NativeAdPresenter;
import app.rewardvideo.RewardVideoListener;
import app.rewardvideo.RewardVideoPresenter;
import core.sdk.ad.AdError2;
import core.sdk.ad.AdResult;
import testsupport.ServerRule;

/**
 * GDT reward video, native (unified and express) and interstitial, routed by AdManager from a
 * slot of source type "8".
 */
@RunWith(RobolectricTestRunner.class)
public class GdtAdsTest {

    @Rule
    public ServerRule server = new ServerRule();

    private final List<String> events = new ArrayList<>();
    private RewardVideoPresenter rewardPresenter;
    private NativeAdPresenter nativePresenter;
    private InterstitialAdController controller;
    private View adView;
    private AdError2 error;

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private AdConfig config(String format, String placementId, JSONObject slot) {
        server.placement(placementId, slot);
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

    /** Wires the load to a NativeAdPresenter as sdk.ads.core.AdService does. */
    private void loadNative(AdConfig config) {
        final NativeAdListener listener = new NativeAdListener() {
            @Override
            public void onViewRender(View view) {
                adView = view;
            }

            @Override
            public void onAdClosed() {
                events.add("close");
            }

            @Override
            public void onAdError(AdError2 e) {
                error = e;
            }

            @Override
            public void onAdClicked(View view) {
                events.add("click");
            }

            @Override
            public void onAdReady(NativeAdPresenter presenter, AdResult result, boolean ready) {
                nativePresenter = presenter;
            }
        };
        AdManager.getInstance().loadNative(activity, config, new AdLoadListener<NativeAdWrap>() {
            @Override
            public void onAdRequested(AdResult adResult) {
            }

            @Override
            public void onAdError(AdError2 e, AdResult adResult) {
                listener.onAdError(e);
            }

            @Override
            public void onAdLoaded(NativeAdWrap ad, AdResult adResult, boolean cache) {
                listener.onAdReady(new NativeAdPresenter(ad, listener), adResult, cache);
            }
        });
    }

    @Test
    public void aRewardVideoLoadsAndReportsShowRewardAndOneClose() {
        loadRewardVideo(config("14", "gdt-reward", ServerRule.slot("8", "gdt-r1")));
        ServerRule.idleUntil(() -> rewardPresenter != null);

        rewardPresenter.show(activity);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("show 8", "reward", "close"), events);
    }

    @Test
    public void aNativeAdLoadsAndItsWrapRendersAView() {
        loadNative(config("11", "gdt-native", ServerRule.slot("8", "gdt-n1")));
        ServerRule.idleUntil(() -> nativePresenter != null);

        assertTrue(nativePresenter.show(activity));
        ServerRule.idleUntil(() -> adView != null);

        assertTrue(adView.toString(), adView instanceof com.qq.e.ads.nativ.widget.NativeAdContainer);
        assertNull(error);
    }

    /** The express ad's click and close reach the app's listener through NativeAdPresenter. */
    @Test
    public void anExpressNativeAdReportsClickAndClose() throws Exception {
        JSONObject slot = ServerRule.slot("8", "gdt-x1").put("extra", new JSONObject().put("isExpressAd", 1));
        loadNative(config("11", "gdt-express", slot));
        ServerRule.idleUntil(() -> nativePresenter != null);
        nativePresenter.show(activity);
        ServerRule.idleUntil(() -> adView != null);
        FrameLayout parent = new FrameLayout(activity);
        parent.addView(adView);

        adView.performClick();
        adView.findViewWithTag("gdt_express_close").performClick();

        assertEquals(Arrays.asList("click", "close"), events);
        assertEquals(0, parent.getChildCount());
    }

    @Test
    public void anInterstitialLoadsAndReportsShowAndClose() {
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
        AdManager.getInstance().loadInterstitial(activity, config("13", "gdt-interstitial", ServerRule.slot("8", "gdt-i1")),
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

        assertTrue(controller.tryShow(activity));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("show 8", "close"), events);
    }

    /** An empty tag: the SDK's code reaches the listener as the code of a type 3 error. */
    @Test
    public void anEmptyTagFailsWithTheSdkCode() {
        loadRewardVideo(config("14", "gdt-empty-tag", ServerRule.slot("8", "")));
        ServerRule.idleUntil(() -> error != null);

        assertEquals(3, error.getErrorType());
        assertEquals("40001", error.getCode());
        assertNull(rewardPresenter);
    }
}
