/*
 * Drives loads through AdRecorder against placements served by the ServerRule, each with one slot
 * of source type "8", and checks what the recorder hears for each format. Each test loads, waits
 * with idleUntil for the presenter, controller or view that the recorder keeps, then shows it. The
 * main looper is idled before the event list is compared. A show is recorded as "show " plus the
 * result's ad unit id, so "show 8" confirms that the slot's source type reached the result.
 */
package com.to.adsdk.e.gdt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.to.adsdk.AdConfig;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import testsupport.AdRecorder;
import testsupport.ServerRule;

/**
 * GDT reward video, native (unified and express) and interstitial, routed by AdManager from a
 * slot of source type "8".
 */
@RunWith(RobolectricTestRunner.class)
public class GdtAdsTest {

    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Show events carry the result's ad unit id; the tests expect "show 8", the slot's source
     * type.
     */
    private final AdRecorder recorder = new AdRecorder(result -> "show " + result.getAdUnitId());

    /**
     * Built fresh for each test, because JUnit creates a new instance per test method.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Registers the slot on the server before the config is built, so the load that follows finds
     * it; every config uses slot id "level-1".
     */
    private AdConfig config(String format, String placementId, JSONObject slot) {
        server.placement(placementId, slot);
        return new AdConfig.Builder(format).setPlacementId(placementId).setSlotId("level-1").build();
    }

    @Test
    public void aRewardVideoLoadsAndReportsShowRewardAndOneClose() {
        recorder.loadRewardVideo(activity, config("14", "gdt-reward", ServerRule.slot("8", "gdt-r1")));
        ServerRule.idleUntil(() -> recorder.rewardPresenter != null);

        recorder.rewardPresenter.show(activity);
        // Runs whatever the show queued on the main looper before the events are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("show 8", "reward", "close"), recorder.events);
    }

    @Test
    public void aNativeAdLoadsAndItsWrapRendersAView() {
        recorder.loadNative(activity, config("11", "gdt-native", ServerRule.slot("8", "gdt-n1")));
        ServerRule.idleUntil(() -> recorder.nativePresenter != null);

        assertTrue(recorder.nativePresenter.show(activity));
        // The ad view only exists after show, so the test waits a second time.
        ServerRule.idleUntil(() -> recorder.adView != null);

        assertTrue(recorder.adView.toString(), recorder.adView instanceof com.qq.e.ads.nativ.widget.NativeAdContainer);
        assertNull(recorder.error);
    }

    /** The express ad's click and close reach the app's listener through NativeAdPresenter. */
    @Test
    public void anExpressNativeAdReportsClickAndClose() throws Exception {
        // The extra isExpressAd 1 sends this load down the express path instead of the unified
        // one.
        JSONObject slot = ServerRule.slot("8", "gdt-x1").put("extra", new JSONObject().put("isExpressAd", 1));
        recorder.loadNative(activity, config("11", "gdt-express", slot));
        ServerRule.idleUntil(() -> recorder.nativePresenter != null);
        recorder.nativePresenter.show(activity);
        ServerRule.idleUntil(() -> recorder.adView != null);
        // The ad view is put in a parent so the test can see the close remove it: the parent is
        // expected to be empty afterwards.
        FrameLayout parent = new FrameLayout(activity);
        parent.addView(recorder.adView);

        recorder.adView.performClick();
        // The close control is found by its tag inside the ad view; no "show" is expected in this
        // test's events.
        recorder.adView.findViewWithTag("gdt_express_close").performClick();

        assertEquals(Arrays.asList("click", "close"), recorder.events);
        assertEquals(0, parent.getChildCount());
    }

    @Test
    public void anInterstitialLoadsAndReportsShowAndClose() {
        recorder.loadInterstitial(activity, config("13", "gdt-interstitial", ServerRule.slot("8", "gdt-i1")));
        ServerRule.idleUntil(() -> recorder.controller != null);

        // tryShow is expected to return true here, because the controller holds a loaded ad.
        assertTrue(recorder.controller.tryShow(activity));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("show 8", "close"), recorder.events);
    }

    /** An empty tag: the SDK's code reaches the listener as the code of a type 3 error. */
    @Test
    public void anEmptyTagFailsWithTheSdkCode() {
        // An empty tag: the load fails with type 3 and code "40001", and no presenter is ever
        // kept.
        recorder.loadRewardVideo(activity, config("14", "gdt-empty-tag", ServerRule.slot("8", "")));
        ServerRule.idleUntil(() -> recorder.error != null);

        assertEquals(3, recorder.error.getErrorType());
        assertEquals("40001", recorder.error.getCode());
        assertNull(recorder.rewardPresenter);
    }
}
