/*
 * Runs reward, banner, interstitial and native loads against placements with slots of source type
 * "2". Results go through AdRecorder and the app's presenters and BannerAdController. Along the
 * way the tests check several details. The logged-in user's id reaches the reward ad's local
 * extras. A banner refreshed or clicked by the SDK produces its own events. A banner closed before
 * its posted show is never added. A preloaded interstitial still reports show and close. Queued
 * loads of a failing placement both fail. Configs are built with width 600 and height 100 unless a
 * test builds its own.
 */
package com.to.adsdk.loader.anythink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.banner.api.ATBannerView;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.to.adsdk.AdConfig;
import com.to.adsdk.AdManager;
import com.to.adsdk.f.banner.ATBannerAdWrap;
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
import app.sdk.common.net.UserProfile;
import core.lib.data.account.AccountManager;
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

    /**
     * A show is recorded as "show " plus the result's icon url; the tests expect "show 2", so here
     * that field carries the slot's source type.
     */
    private final AdRecorder recorder = new AdRecorder(result -> "show " + result.getIconUrl());
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Registers one slot of source type "2"; every config gets slot id "level-1" and a 600 x 100
     * size.
     */
    private AdConfig config(String format, String placementId, String tag) {
        server.placement(placementId, ServerRule.slot("2", tag));
        return new AdConfig.Builder(format).setPlacementId(placementId).setSlotId("level-1")
                .setWidth(600).setHeight(100).build();
    }

    @Test
    public void aRewardVideoCarriesTheUserAndReportsShowRewardAndOneClose() throws Exception {
        // The user is set only for the load and reset in finally, so no later test runs with user
        // 42 saved.
        AccountManager.getInstance().saveUser(UserProfile.fromJson("{\"userId\":42}"));
        try {
            recorder.loadRewardVideo(activity, config("14", "topon-reward", "topon-r1"));
            ServerRule.idleUntil(() -> recorder.ad != null);
        } finally {
            AccountManager.getInstance().saveUser(UserProfile.fromJson("{}"));
        }
        // localExtra is a private field of ATRewardVideoAd, read by reflection to see what the
        // load passed to the SDK.
        Field field = ATRewardVideoAd.class.getDeclaredField("localExtra");
        field.setAccessible(true);
        Map<?, ?> extra = (Map<?, ?>) field.get(((TopOnRewardAd) recorder.ad).getRewardVideoAd());
        // The user id is stored as a Long, and user_custom_data is a JSON string whose adTraceId
        // is the same id as text.
        assertEquals(42L, extra.get("user_id"));
        assertEquals("42", new JSONObject((String) extra.get("user_custom_data")).getString("adTraceId"));

        recorder.rewardPresenter.show(activity);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("show 2", "reward", "close"), recorder.events);
    }

    /** A banner of this placement, loaded and kept in a controller over a parent on screen. */
    private BannerAdController bannerController(AdConfig config, FrameLayout parent) {
        // Loads and waits for the kept ad, then makes the parent the content view; showing is left
        // to the caller.
        AdManager.getInstance().loadBanner(activity, config, recorder.keep());
        ServerRule.idleUntil(() -> recorder.ad != null);
        activity.setContentView(parent);
        return new BannerAdController(config, (BannerAdWrap) recorder.ad, recorder.bannerListener());
    }

    /**
     * BannerAdController puts the banner into the parent. Show, click and refresh reach their own
     * callbacks; a click swaps in a banner of the next source and releases the old one.
     */
    @Test
    public void aBannerIsShownInItsParentAndCloseRemovesIt() {
        // Replaces the placement with two slots; the second one, tag "topon-b2", is what a click
        // swaps in.
        server.placement("topon-banner", ServerRule.slot("2", "topon-b1"), ServerRule.slot("2", "topon-b2"));
        FrameLayout parent = new FrameLayout(activity);
        BannerAdController controller = bannerController(new AdConfig.Builder("12")
                .setPlacementId("topon-banner").setSlotId("level-1").setWidth(600).setHeight(100).build(), parent);

        controller.show(parent);
        shadowOf(Looper.getMainLooper()).idle();

        ATBannerAdWrap wrap = (ATBannerAdWrap) recorder.ad;
        ATBannerView banner = wrap.getView();
        // The banner sits one wrapper below the parent: parent, then a container, then the
        // ATBannerView.
        assertSame(parent, banner.getParent().getParent());
        // The SDK's own refresh of the banner reaches the wrap as a load.
        wrap.onAdLoaded(null, banner.checkAdStatus().getATTopAdInfo());
        assertEquals(Arrays.asList("show 2", "refresh"), recorder.events);

        // The click leads to "click" and then a new "show 2" from the next slot, which is why the
        // wait counts four events.
        banner.getChildAt(0).performClick();
        ServerRule.idleUntil(() -> recorder.events.size() == 4);
        assertEquals(Arrays.asList("show 2", "refresh", "click", "show 2"), recorder.events);
        assertEquals(0, banner.getChildCount());
        // Walks parent, container, then the new banner view; its first child's text names the
        // second slot's tag.
        ViewGroup next = (ViewGroup) ((ViewGroup) parent.getChildAt(0)).getChildAt(0);
        assertEquals("AnyThink banner topon-b2", ((TextView) next.getChildAt(0)).getText().toString());

        // close() removes the container, leaving the parent empty.
        controller.close();

        assertEquals(0, parent.getChildCount());
    }

    /** Shown and closed from the game's thread: the close comes before the posted show. */
    @Test
    public void aBannerClosedBeforeItsPostedShowIsNeverAdded() throws Exception {
        FrameLayout parent = new FrameLayout(activity);
        BannerAdController controller = bannerController(config("12", "topon-banner-closed", "topon-b3"), parent);

        // Both calls run on another thread; join makes sure both have returned before the main
        // looper runs the posted show.
        Thread game = new Thread(() -> {
            controller.show(parent);
            controller.close();
        });
        game.start();
        game.join();
        shadowOf(Looper.getMainLooper()).idle();

        // The posted show found the banner already closed, so nothing was added.
        assertEquals(0, parent.getChildCount());
    }

    /**
     * Fails at once if the controller has no ad to show, then runs what the show queued on the
     * main looper.
     */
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
        // Preload with no listener and no slot id; idling lets the interstitial reach the cache.
        AdManager.getInstance().loadInterstitial(activity, new AdConfig.Builder("13")
                .setPlacementId("topon-preload").setPreload(true).build(), null);
        shadowOf(Looper.getMainLooper()).idle();
        // This load takes the cached ad, so "from cache" is the recorder's first event.
        recorder.loadInterstitial(activity, new AdConfig.Builder("13").setPlacementId("topon-preload").build());

        showInterstitial();

        assertEquals(Arrays.asList("from cache", "show 2", "close"), recorder.events);
    }

    /** NativeAdPresenter renders the ad through NativeAdRenderer's item layout. */
    @Test
    public void aNativeAdRendersItsMaterialThroughTheRenderer() {
        recorder.loadNative(activity, config("11", "topon-native", "topon-n1"));
        // Waits on recorder.ad and then uses nativePresenter, so the recorder is expected to set
        // both by the time the ad arrives.
        ServerRule.idleUntil(() -> recorder.ad != null);
        recorder.nativePresenter.show(activity);

        assertNull(recorder.error);
        TextView title = recorder.adView.findViewById(R.id.native_ad_title);
        // The renderer's title is expected to contain the slot's tag "topon-n1".
        assertEquals("AnyThink native topon-n1", title.getText().toString());
    }

    /**
     * An empty tag: the SDK's code reaches the listener as the code of a type 3 error. A second
     * load of the placement, queued behind the first, is woken by its failure and fails too.
     */
    @Test
    public void anEmptyTagFailsWithTheSdkCode() {
        recorder.loadRewardVideo(activity, config("14", "topon-empty-tag", ""));
        // A second recorder loads the same placement; its load waits behind the first.
        AdRecorder queued = new AdRecorder();
        queued.loadRewardVideo(activity, config("14", "topon-empty-tag", ""));
        // Both must fail: the first recorder's failure also wakes the queued load, which then
        // fails.
        ServerRule.idleUntil(() -> recorder.error != null && queued.error != null);

        assertEquals(3, recorder.error.getErrorType());
        assertEquals("4001", recorder.error.getCode());
        // Only the first recorder is checked for type 3, code "4001" and no kept ad.
        assertNull(recorder.ad);
    }
}
