package com.to.adsdk.e.tasdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tasdk.api.banner.TABannerAd;
import com.to.adsdk.AdConfig;
import com.to.adsdk.AdManager;
import com.to.adsdk.f.banner.BannerAdWrap;
import com.to.adsdk.f.interstitial.InterstitialAdWrap;
import com.to.adsdk.loader2.AdLoadListener;
import com.to.adsdk.nativewrap.NativeAdWrap;
import com.to.adsdk.reward.RewardAdBase;
import com.to.tosdk.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.banner.BannerAdController;
import app.banner.BannerAdListener;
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
 * TA reward video, banner, interstitial and native ads, routed by AdManager from a slot of source
 * type "5", and shown through the project's presenters and controllers.
 */
@RunWith(RobolectricTestRunner.class)
public class TaLoaderTest {

    @Rule
    public ServerRule server = new ServerRule();

    private final List<String> events = new ArrayList<>();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private AdConfig config(String format, String placementId, String tag) {
        server.placement(placementId, ServerRule.slot("5", tag));
        return new AdConfig.Builder(format).setPlacementId(placementId).setSlotId("level-1").build();
    }

    /** Keeps what a load ends with. */
    private static class Load<T> implements AdLoadListener<T> {
        T ad;
        AdError2 error;

        @Override
        public void onAdRequested(AdResult adResult) {
        }

        @Override
        public void onAdError(AdError2 e, AdResult adResult) {
            error = e;
        }

        @Override
        public void onAdLoaded(T loaded, AdResult adResult, boolean cache) {
            ad = loaded;
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aRewardVideoLoadsAndReportsShowRewardAndOneClose() {
        Load<RewardAdBase> load = new Load<>();
        AdManager.getInstance().loadRewardVideo(activity, config("14", "ta-reward", "ta-7001"), load);
        ServerRule.idleUntil(() -> load.ad != null);

        // Wired to the game's listener as sdk.ads.core.AdService does.
        new RewardVideoPresenter(load.ad, new RewardVideoListener() {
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
        }).show(activity);
        idle();

        assertEquals(Arrays.asList("show 5", "reward", "close"), events);
    }

    @Test
    public void aBannerLoadsShowsInItsParentAndItsCloseControlRemovesIt() {
        Load<BannerAdWrap> load = new Load<>();
        AdConfig config = config("12", "ta-banner", "ta-7002");
        AdManager.getInstance().loadBanner(activity, config, load);
        ServerRule.idleUntil(() -> load.ad != null);

        FrameLayout parent = new FrameLayout(activity);
        activity.setContentView(parent);
        new BannerAdController(config, load.ad, new BannerAdListener() {
            @Override
            public void onShown(AdResult result) {
                events.add("show " + result.getAdUnitId());
            }

            @Override
            public void onClosed(AdResult result) {
                events.add("close");
            }
        }).show(parent);
        idle();

        View close = parent.findViewWithTag(TABannerAd.CLOSE_TAG);
        assertNotNull(close);
        assertEquals(Arrays.asList("show 5"), events);

        close.performClick();
        assertEquals(Arrays.asList("show 5", "close"), events);
        assertEquals(0, parent.getChildCount());
    }

    @Test
    public void anInterstitialLoadsAndReportsShowAndClose() {
        Load<InterstitialAdWrap> load = new Load<>();
        AdManager.getInstance().loadInterstitial(activity, config("13", "ta-interstitial", "ta-7003"), load);
        ServerRule.idleUntil(() -> load.ad != null);

        new InterstitialAdController(load.ad, new InterstitialListenerAdapter() {
            @Override
            public void onShow(AdResult result) {
                events.add("show " + result.getAdUnitId());
            }

            @Override
            public void onClose(AdResult result) {
                events.add("close");
            }
        }).tryShow(activity);
        idle();

        assertEquals(Arrays.asList("show 5", "close"), events);
    }

    @Test
    public void aNativeAdLoadsThroughTaNativeLoaderAndRendersWithTheTemplate() {
        Load<NativeAdWrap> load = new Load<>();
        AdManager.getInstance().loadNative(activity, config("11", "ta-native", "ta-7004"), load);
        ServerRule.idleUntil(() -> load.ad != null);

        final View[] rendered = new View[1];
        new NativeAdPresenter(load.ad, new NativeAdListener() {
            @Override
            public void onViewRender(View view) {
                rendered[0] = view;
            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdError(AdError2 error) {
            }

            @Override
            public void onAdClicked(View view) {
            }

            @Override
            public void onAdReady(NativeAdPresenter presenter, AdResult result, boolean ready) {
            }
        }).show(activity);

        TextView title = rendered[0].findViewById(R.id.native_ad_title);
        assertEquals("TA native ad for ta-7004", title.getText().toString());
    }

    /** An empty placement: the SDK's code reaches the listener as the code of a type 3 error. */
    @Test
    public void aFailedLoadReachesTheListenerWithTheSdkCode() {
        Load<NativeAdWrap> load = new Load<>();
        AdManager.getInstance().loadNative(activity, config("11", "ta-empty", ""), load);
        ServerRule.idleUntil(() -> load.error != null);

        assertEquals(3, load.error.getErrorType());
        assertEquals("4001", load.error.getCode());
        assertNull(load.ad);
    }
}
