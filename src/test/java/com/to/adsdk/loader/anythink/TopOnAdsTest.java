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
import com.to.adsdk.reward.TopOnRewardAd;
import com.to.tosdk.R;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Map;

import app.banner.BannerAdController;
import app.banner.BannerAdListener;
import app.sdk.common.net.UserProfile;
import core.lib.data.account.AccountManager;
import core.sdk.ad.AdResult;
import testsupport.AdRecorder;
import testsupport.ServerRule;

/**
 * TopOn reward video, banner, interstitial and native, routed by AdManager from a slot of source
 * type "2" and shown through the app's presenters and controllers.
 */
@RunWith(RobolectricTestRunner.class)
public class TopOnAdsTest {

    @Rule
    public ServerRule server = new ServerRule();

    private final AdRecorder recorder = new AdRecorder(result -> "show " + result.getIconUrl());
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private AdConfig config(String format, String placementId, String tag) {
        server.placement(placementId, ServerRule.slot("2", tag));
        return new AdConfig.Builder(format).setPlacementId(placementId).setSlotId("level-1")
                .setWidth(600).setHeight(100).build();
    }

    @Test
    public void aRewardVideoCarriesTheUserAndReportsShowRewardAndOneClose() throws Exception {
        AccountManager.getInstance().saveUser(UserProfile.fromJson("{\"userId\":42}"));
        try {
            recorder.loadRewardVideo(activity, config("14", "topon-reward", "topon-r1"));
            ServerRule.idleUntil(() -> recorder.ad != null);
        } finally {
            AccountManager.getInstance().saveUser(UserProfile.fromJson("{}"));
        }
        Field field = ATRewardVideoAd.class.getDeclaredField("localExtra");
        field.setAccessible(true);
        Map<?, ?> extra = (Map<?, ?>) field.get(((TopOnRewardAd) recorder.ad).getRewardVideoAd());
        assertEquals(42L, extra.get("user_id"));
        assertEquals("42", new JSONObject((String) extra.get("user_custom_data")).getString("adTraceId"));

        recorder.rewardPresenter.show(activity);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("show 2", "reward", "close"), recorder.events);
    }

    /** BannerAdController puts the banner into the parent; the show reaches onRefreshed. */
    @Test
    public void aBannerIsShownInItsParentAndCloseRemovesIt() {
        AdConfig config = config("12", "topon-banner", "topon-b1");
        AdManager.getInstance().loadBanner(activity, config, recorder.keep());
        ServerRule.idleUntil(() -> recorder.ad != null);
        FrameLayout parent = new FrameLayout(activity);
        activity.setContentView(parent);
        BannerAdController controller = new BannerAdController(config, (BannerAdWrap) recorder.ad,
                new BannerAdListener() {
                    @Override
                    public void onRefreshed(AdResult result) {
                        recorder.events.add("show " + result.getIconUrl());
                    }
                });

        controller.show(parent);
        shadowOf(Looper.getMainLooper()).idle();

        View banner = ((BannerAdWrap) recorder.ad).getView();
        assertSame(parent, banner.getParent().getParent());
        assertEquals(Arrays.asList("show 2"), recorder.events);

        controller.close();

        assertEquals(0, parent.getChildCount());
    }

    private void showInterstitial() {
        assertTrue(recorder.controller.tryShow(activity));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void anInterstitialLoadsAndReportsShowAndClose() {
        recorder.loadInterstitial(activity, config("13", "topon-interstitial", "topon-i1"));
        ServerRule.idleUntil(() -> recorder.controller != null);

        showInterstitial();

        assertEquals(Arrays.asList("show 2", "close"), recorder.events);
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
        recorder.loadInterstitial(activity, new AdConfig.Builder("13").setPlacementId("topon-preload").build());

        showInterstitial();

        assertEquals(Arrays.asList("from cache", "show 2", "close"), recorder.events);
    }

    /** NativeAdPresenter renders the ad through NativeAdRenderer's item layout. */
    @Test
    public void aNativeAdRendersItsMaterialThroughTheRenderer() {
        recorder.loadNative(activity, config("11", "topon-native", "topon-n1"));
        ServerRule.idleUntil(() -> recorder.ad != null);
        recorder.nativePresenter.show(activity);

        assertNull(recorder.error);
        TextView title = recorder.adView.findViewById(R.id.native_ad_title);
        assertEquals("AnyThink native topon-n1", title.getText().toString());
    }

    /** An empty tag: the SDK's code reaches the listener as the code of a type 3 error. */
    @Test
    public void anEmptyTagFailsWithTheSdkCode() {
        recorder.loadRewardVideo(activity, config("14", "topon-empty-tag", ""));
        ServerRule.idleUntil(() -> recorder.error != null);

        assertEquals(3, recorder.error.getErrorType());
        assertEquals("4001", recorder.error.getCode());
        assertNull(recorder.ad);
    }
}
