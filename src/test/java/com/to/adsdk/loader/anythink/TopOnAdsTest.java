package com.to.adsdk.loader.anythink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.to.adsdk.AdConfig;
import com.to.adsdk.AdManager;
import com.to.adsdk.f.banner.BannerAdWrap;
import com.to.adsdk.f.interstitial.InterstitialAdWrap;
import com.to.adsdk.loader2.AdLoadListener;
import com.to.adsdk.nativewrap.NativeAdWrap;
import com.to.adsdk.reward.RewardAdBase;
import com.to.adsdk.reward.TopOnRewardAd;
import com.to.tosdk.R;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import app.banner.BannerAdController;
import app.banner.BannerAdListener;
import app.interstitial.InterstitialAdController;
import app.interstitial.InterstitialListenerAdapter;
import app.nativead.NativeAdListener;
import app.nativead.NativeAdPresenter;
import app.rewardvideo.RewardVideoListener;
import app.rewardvideo.RewardVideoPresenter;
import app.sdk.common.net.UserProfile;
import core.lib.data.account.AccountManager;
import core.sdk.ad.AdError2;
import core.sdk.ad.AdResult;
import testsupport.ServerRule;

/**
 * TopOn reward video, banner, interstitial and native, routed by AdManager from a slot of source
 * type "2" and shown through the app's presenters and controllers.
 */
@RunWith(RobolectricTestRunner.class)
public class TopOnAdsTest {

    @Rule
    public ServerRule server = new ServerRule();

    private final List<String> events = new ArrayList<>();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private Object ad;
    private AdError2 error;

    private AdConfig config(String format, String placementId, String tag) {
        server.placement(placementId, ServerRule.slot("2", tag));
        return new AdConfig.Builder(format).setPlacementId(placementId).setSlotId("level-1")
                .setWidth(600).setHeight(100).build();
    }

    /** Keeps the loaded wrap, or the error, of one load; notes a wrap handed out from the cache. */
    private <T> AdLoadListener<T> keep() {
        return new AdLoadListener<T>() {
            @Override
            public void onAdRequested(AdResult adResult) {
            }

            @Override
            public void onAdError(AdError2 e, AdResult adResult) {
                error = e;
            }

            @Override
            public void onAdLoaded(T wrap, AdResult adResult, boolean cache) {
                ad = wrap;
                if (cache) {
                    events.add("from cache");
                }
            }
        };
    }

    private RewardVideoListener rewardListener() {
        return new RewardVideoListener() {
            @Override
            public void onAdShow(AdResult result) {
                events.add("show " + result.getIconUrl());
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
    }

    @Test
    public void aRewardVideoCarriesTheUserAndReportsShowRewardAndOneClose() throws Exception {
        AccountManager.getInstance().saveUser(UserProfile.fromJson("{\"userId\":42}"));
        try {
            AdManager.getInstance().loadRewardVideo(activity, config("14", "topon-reward", "topon-r1"), keep());
            ServerRule.idleUntil(() -> ad != null);
        } finally {
            AccountManager.getInstance().saveUser(UserProfile.fromJson("{}"));
        }
        Field field = ATRewardVideoAd.class.getDeclaredField("localExtra");
        field.setAccessible(true);
        Map<?, ?> extra = (Map<?, ?>) field.get(((TopOnRewardAd) ad).getRewardVideoAd());
        assertEquals(42L, extra.get("user_id"));
        assertEquals("42", new JSONObject((String) extra.get("user_custom_data")).getString("adTraceId"));

        new RewardVideoPresenter((RewardAdBase) ad, rewardListener()).show(activity);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("show 2", "reward", "close"), events);
    }

    /** BannerAdController puts the banner into the parent; the show reaches onRefreshed. */
    @Test
    public void aBannerIsShownInItsParentAndCloseRemovesIt() {
        AdConfig config = config("12", "topon-banner", "topon-b1");
        AdManager.getInstance().loadBanner(activity, config, keep());
        ServerRule.idleUntil(() -> ad != null);
        FrameLayout parent = new FrameLayout(activity);
        activity.setContentView(parent);
        BannerAdController controller = new BannerAdController(config, (BannerAdWrap) ad, new BannerAdListener() {
            @Override
            public void onRefreshed(AdResult result) {
                events.add("show " + result.getIconUrl());
            }
        });

        controller.show(parent);
        shadowOf(Looper.getMainLooper()).idle();

        View banner = ((BannerAdWrap) ad).getView();
        assertSame(parent, banner.getParent().getParent());
        assertEquals(Arrays.asList("show 2"), events);

        controller.close();

        assertEquals(0, parent.getChildCount());
    }

    private void showInterstitial() {
        InterstitialAdController controller = new InterstitialAdController((InterstitialAdWrap) ad,
                new InterstitialListenerAdapter() {
                    @Override
                    public void onShow(AdResult result) {
                        events.add("show " + result.getIconUrl());
                    }

                    @Override
                    public void onClose(AdResult result) {
                        events.add("close");
                    }
                });

        assertTrue(controller.tryShow(activity));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void anInterstitialLoadsAndReportsShowAndClose() {
        AdManager.getInstance().loadInterstitial(activity, config("13", "topon-interstitial", "topon-i1"), keep());
        ServerRule.idleUntil(() -> ad != null);

        showInterstitial();

        assertEquals(Arrays.asList("show 2", "close"), events);
    }

    /**
     * A preload keeps the interstitial without its SDK listener; the load that takes it from the
     * cache binds the listener again (onCacheHit), so show and close still arrive.
     */
    @Test
    public void aPreloadedInterstitialComesFromTheCacheAndStillReportsShowAndClose() {
        server.placement("topon-preload", ServerRule.slot("2", "topon-p1"));
        AdManager.getInstance().loadInterstitial(activity, new AdConfig.Builder("13")
                .setPlacementId("topon-preload").setPreload(true).build(), null);
        shadowOf(Looper.getMainLooper()).idle();
        AdManager.getInstance().loadInterstitial(activity, new AdConfig.Builder("13")
                .setPlacementId("topon-preload").build(), keep());

        showInterstitial();

        assertEquals(Arrays.asList("from cache", "show 2", "close"), events);
    }

    /** NativeAdPresenter renders the ad through NativeAdRenderer's item layout. */
    @Test
    public void aNativeAdRendersItsMaterialThroughTheRenderer() {
        AdManager.getInstance().loadNative(activity, config("11", "topon-native", "topon-n1"), keep());
        ServerRule.idleUntil(() -> ad != null);
        final View[] rendered = new View[1];
        new NativeAdPresenter((NativeAdWrap) ad, new NativeAdListener() {
            @Override
            public void onViewRender(View view) {
                rendered[0] = view;
            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdError(AdError2 e) {
                error = e;
            }

            @Override
            public void onAdClicked(View view) {
            }

            @Override
            public void onAdReady(NativeAdPresenter presenter, AdResult result, boolean ready) {
            }
        }).show(activity);

        assertNull(error);
        TextView title = rendered[0].findViewById(R.id.native_ad_title);
        assertEquals("AnyThink native topon-n1", title.getText().toString());
    }

    /** An empty tag: the SDK's code reaches the listener as the code of a type 3 error. */
    @Test
    public void anEmptyTagFailsWithTheSdkCode() {
        RewardVideoListener listener = new RewardVideoListener() {
            @Override
            public void onAdError(AdError2 e, AdResult result) {
                error = e;
            }
        };
        AdManager.getInstance().loadRewardVideo(activity, config("14", "topon-empty-tag", ""),
                new AdLoadListener<RewardAdBase>() {
                    @Override
                    public void onAdRequested(AdResult adResult) {
                    }

                    @Override
                    public void onAdError(AdError2 e, AdResult adResult) {
                        listener.onAdError(e, adResult);
                    }

                    @Override
                    public void onAdLoaded(RewardAdBase wrap, AdResult adResult, boolean cache) {
                        ad = wrap;
                    }
                });
        ServerRule.idleUntil(() -> error != null);

        assertEquals(3, error.getErrorType());
        assertEquals("4001", error.getCode());
        assertNull(ad);
    }
}
