/*
 * Runs reward, full-screen and splash loads against placements with one slot of source type "28"
 * and checks the events each one reports. Reward and full-screen ads go through AdRecorder. A
 * splash instead goes through AdManager.loadSplash with a local listener. That listener keeps the
 * loaded wrap and records show, click, dismiss and errors in order. The splash test runs the same
 * helper on two hosts to show that the host activity's type decides between a normal show and an
 * error.
 */
package com.to.adsdk.e.ks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;

import com.to.adsdk.AdConfig;
import com.to.adsdk.AdManager;
import com.to.adsdk.listener.AdListener;
import com.to.adsdk.splash.SplashAdWrap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import core.sdk.ad.AdError2;
import core.sdk.ad.AdResult;
import standin.Viewer;

import testsupport.AdRecorder;
import testsupport.ServerRule;

/**
 * KS reward video, full-screen video and splash, routed by AdManager from a slot of source type "28".
 */
@RunWith(RobolectricTestRunner.class)
public class KsLoaderTest {

    @Rule
    public ServerRule server = new ServerRule();

    /**
     * A show is recorded as "show " plus the result's ad unit id; the tests expect "show 28".
     */
    private final AdRecorder recorder = new AdRecorder(result -> "show " + result.getAdUnitId());

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Each call registers one slot with source type "28" and the given tag before the config is
     * built.
     */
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

    /** A splash loaded for the KS source, then shown in a container of the given activity. */
    private List<String> showSplash(Activity host) {
        // Collects the listener's events in order; this list is what the helper returns.
        List<String> heard = new ArrayList<>();
        // A one-element array lets the anonymous listener hand the loaded wrap back out, since
        // locals captured by an inner class must be effectively final.
        SplashAdWrap<?>[] loaded = new SplashAdWrap<?>[1];
        // The container gets an id and becomes the host's content view, so it is attached to the
        // window when the splash is shown into it.
        FrameLayout container = new FrameLayout(host);
        container.setId(View.generateViewId());
        host.setContentView(container);
        // Every call re-registers "ks-splash" with tag "7003", so both runs in the splash test
        // load the same placement.
        AdManager.getInstance().loadSplash(host, config("10", "ks-splash", "7003"), container, new AdListener() {
            @Override
            public void onAdRequested(AdResult result) {
            }

            @Override
            public void onAdLoaded(SplashAdWrap<?> ad, AdResult result) {
                // Only the wrap is kept; loading adds nothing to the list.
                loaded[0] = ad;
            }

            @Override
            public void onAdError(AdError2 error, AdResult result) {
                // Errors are recorded with their code, for example "error -9994" when the host is
                // not a FragmentActivity.
                heard.add("error " + error.getCode());
            }

            @Override
            public void onAdShow(AdResult result) {
                heard.add("show");
            }

            @Override
            public void onAdClick(AdResult result) {
                heard.add("click");
            }

            @Override
            public void onAdDismiss(AdResult result) {
                heard.add("dismiss");
            }
        });
        // Waits until the load callback has handed over the wrap.
        ServerRule.idleUntil(() -> loaded[0] != null);
        // Shows into the same container that was passed to the load.
        loaded[0].show(host, container);
        shadowOf(Looper.getMainLooper()).idle();
        return heard;
    }

    /** A splash shows as a fragment: a click reaches the listener; a plain activity gets an error. */
    @Test
    public void aSplashTellsItsClickAndAnActivityWithNoFragmentsGetsAnError() {
        // With Viewer.clicks set, the shown splash produces the "click" that the first assertion
        // expects between show and dismiss.
        Viewer.clicks = true;

        assertEquals(Arrays.asList("show", "click", "dismiss"),
                showSplash(Robolectric.buildActivity(FragmentActivity.class).setup().get()));
        // A plain Activity hears only "error -9994": no show, click or dismiss.
        assertEquals(Arrays.asList("error -9994"), showSplash(activity));
    }

    /**
     * A tag that is no number gives position id 0, which the SDK refuses: its code reaches the
     * listener as the code of a type 3 error.
     */
    @Test
    public void aTagThatIsNotANumberFailsWithTheSdkCode() {
        // "reward-slot" does not parse as a number, so the load fails with type 3, code "40003",
        // and no presenter is kept.
        recorder.loadRewardVideo(activity, config("14", "ks-bad-tag", "reward-slot"));
        ServerRule.idleUntil(() -> recorder.error != null);

        assertEquals(3, recorder.error.getErrorType());
        assertEquals("40003", recorder.error.getCode());
        assertNull(recorder.rewardPresenter);
    }
}
