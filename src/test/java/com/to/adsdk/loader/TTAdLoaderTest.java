/*
 * Checks how AdManager.loadRewardVideo handles slots of source type "15": a plain load that plays
 * to its end, an SDK failure, falling through to the next slot, a one-shot preload cache, queueing
 * a second request for the same placement, and a disabled AdSwitch. It also runs an interstitial
 * through AdService. Each Request adds "<name> requested", "<name> error <code>" or "<name> loaded
 * <fromCache>" to the shared events list. The order assertions therefore show exactly which
 * callbacks ran across two requests. Several assertions come right after a load with no idling, to
 * prove that a callback arrived synchronously or has not arrived yet.
 */
package com.to.adsdk.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.to.adsdk.AdConfig;
import com.to.adsdk.AdManager;
import com.to.adsdk.loader2.AdLoadListener;
import com.to.adsdk.reward.RewardAdBase;
import com.to.adsdk.reward.TtRewardAd;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.rewardvideo.RewardVideoPresenter;
import base.lib.ad.state.AdSwitch;
import core.sdk.ad.AdError2;
import core.sdk.ad.AdResult;
import sdk.ads.core.AdService;
import testsupport.AdRecorder;
import testsupport.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class TTAdLoaderTest {

    @Rule
    public ServerRule server = new ServerRule();

    /**
     * The application context: these reward loads need no activity until they are shown.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Shared by every Request in a test, so the interleaving of two requests' callbacks can be
     * asserted.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Used only for shows, through its reward and interstitial listeners.
     */
    private final AdRecorder recorder = new AdRecorder();

    /** Records what one request's listener hears, keeping the loaded ad and its result. */
    private class Request implements AdLoadListener<RewardAdBase> {
        /**
         * Prefix of every event this request adds.
         */
        final String name;
        /**
         * Set on load; also the loop condition for idleUntil in the tests.
         */
        RewardAdBase ad;
        AdResult result;

        Request(String name) {
            this.name = name;
        }

        @Override
        public void onAdRequested(AdResult adResult) {
            events.add(name + " requested");
        }

        @Override
        public void onAdError(AdError2 error, AdResult errorResult) {
            events.add(name + " error " + error.getCode());
        }

        /**
         * fromCache is recorded as "true" or "false", which separates a preload hit from a fresh
         * request.
         */
        @Override
        public void onAdLoaded(RewardAdBase ad, AdResult adResult, boolean fromCache) {
            this.ad = ad;
            this.result = adResult;
            events.add(name + " loaded " + fromCache);
        }
    }

    /**
     * Every config uses format "14" and slot id "level-1"; request may be null, as in the preload
     * test.
     */
    private void load(String placementId, boolean preload, Request request) {
        AdConfig config = new AdConfig.Builder("14").setPlacementId(placementId).setSlotId("level-1")
                .setPreload(preload).build();
        AdManager.getInstance().loadRewardVideo(context, config, request);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aTtRewardVideoLoadsThroughTheRouterAndPlaysOutToTheListener() {
        server.placement("tt-reward", ServerRule.slot("15", "901"));
        Request a = new Request("a");
        load("tt-reward", false, a);
        ServerRule.idleUntil(() -> a.ad != null);
        assertTrue(a.ad instanceof TtRewardAd);
        // One request and a load not taken from the cache.
        assertEquals(Arrays.asList("a requested", "a loaded false"), events);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Set before show so the recorder also reports "play end" before the reward.
        recorder.playEnd = true;
        // The presenter wraps the ad from the Request directly, not one the recorder loaded.
        new RewardVideoPresenter(a.ad, recorder.rewardListener()).show(activity);
        idle();
        assertEquals(Arrays.asList("show", "play end", "reward", "close"), recorder.events);
    }

    @Test
    public void aFailedLoadGivesTheListenerTheSdkCode() {
        server.placement("tt-reward-fail", ServerRule.slot("15", ""));
        load("tt-reward-fail", false, new Request("a"));
        idle();
        // One request, then the SDK's code "20001"; no retry happens when the placement has only
        // one slot.
        assertEquals(Arrays.asList("a requested", "a error 20001"), events);
    }

    @Test
    public void anErrorOnTheFirstSlotTriesTheNextOne() {
        // Two slots: the first has an empty tag and fails, the second has tag "902".
        server.placement("tt-reward-retry", ServerRule.slot("15", ""), ServerRule.slot("15", "902"));
        Request a = new Request("a");
        load("tt-reward-retry", false, a);
        ServerRule.idleUntil(() -> a.ad != null);
        // Two "requested" events and no error: the first slot's failure does not reach the
        // listener, only the second slot's load does.
        assertEquals(Arrays.asList("a requested", "a requested", "a loaded false"), events);
        assertEquals("902", a.result.getSourceAdId());
    }

    @Test
    public void aPreloadedAdIsHandedOnceToTheNextRequestThenGone() {
        server.placement("tt-reward-preload", ServerRule.slot("15", "903"));
        // A preload with no listener; idling lets it finish and fill the cache.
        load("tt-reward-preload", true, null);
        idle();

        Request a = new Request("a");
        load("tt-reward-preload", false, a);
        // Answered straight from the cache, with no idling and no "requested" event.
        assertEquals(Arrays.asList("a loaded true"), events);

        Request b = new Request("b");
        load("tt-reward-preload", false, b);
        ServerRule.idleUntil(() -> b.ad != null);
        // The cached ad was handed out once, so b makes a fresh request and gets a different ad.
        assertEquals(Arrays.asList("a loaded true", "b requested", "b loaded false"), events);
        assertNotSame(a.ad, b.ad);
    }

    @Test
    public void aSecondRequestForTheSameKeyWaitsForTheFirst() {
        server.placement("tt-reward-queue", ServerRule.slot("15", "904"));
        Request a = new Request("a");
        Request b = new Request("b");
        load("tt-reward-queue", false, a);
        load("tt-reward-queue", false, b);
        // b's request is held while a's is in flight: only a's request has fired so far.
        assertEquals(Arrays.asList("a requested"), events);

        ServerRule.idleUntil(() -> b.ad != null);
        // b's request starts only after a has loaded.
        assertEquals(Arrays.asList("a requested", "a loaded false", "b requested", "b loaded false"), events);
        assertNotSame(a.ad, b.ad);
    }

    @Test
    public void anAbnormalSwitchAnswersAnErrorWithoutARequest() {
        server.placement("tt-reward-off", ServerRule.slot("15", "905"));
        // AdSwitch is a singleton, so the finally block turns it back on for the other tests even
        // if the load throws.
        AdSwitch.getInstance().setEnabled(false);
        try {
            load("tt-reward-off", false, new Request("a"));
            idle();
        } finally {
            AdSwitch.getInstance().setEnabled(true);
        }
        // Only an error "-9990"; the listener never hears "requested".
        assertEquals(Arrays.asList("a error -9990"), events);
    }

    @Test
    public void theExpressInterstitialsDismissReachesOnClose() {
        server.placement("tt-interstitial", ServerRule.slot("15", "906"));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The recorder shows the interstitial from its load callback into this activity.
        recorder.showOnLoad = activity;
        AdService.getInstance().loadInterstitial(activity,
                new sdk.ads.core.AdSlot.Builder().setAdId("tt-interstitial").setPositionId("level-1").build(),
                recorder.interstitialListener());
        ServerRule.idleUntil(() -> recorder.events.contains("close"));
        // The express interstitial's dismiss arrives as "close" right after "show".
        assertEquals(Arrays.asList("show", "close"), recorder.events);
        // Also waits until the server has received this event id after the close.
        ServerRule.idleUntil(() -> !server.events("9000000043").isEmpty());
    }
}
