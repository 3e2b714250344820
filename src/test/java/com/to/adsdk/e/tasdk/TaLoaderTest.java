/*
 * Runs reward, banner, interstitial and native loads against placements with one slot of source
 * type "5" and checks what AdRecorder hears. Reward and interstitial ads are shown through the
 * recorder's presenter and controller, then the main looper is idled. The banner is kept raw and
 * shown through a BannerAdController in a parent. Its close control is found by tag, to check that
 * a click removes it. A native ad is rendered from a template whose title comes from the slot's
 * tag.
 */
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
import com.to.tosdk.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import app.banner.BannerAdController;
import testsupport.AdRecorder;
import testsupport.ServerRule;

/**
 * TA reward video, banner, interstitial and native ads, routed by AdManager from a slot of source
 * type "5", and shown through the project's presenters and controllers.
 */
@RunWith(RobolectricTestRunner.class)
public class TaLoaderTest {

    @Rule
    public ServerRule server = new ServerRule();

    /**
     * A show is recorded as "show " plus the result's ad unit id; the tests expect "show 5".
     */
    private final AdRecorder recorder = new AdRecorder(result -> "show " + result.getAdUnitId());
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Registers a slot with source type "5" and the given tag under the placement id before the
     * config is built.
     */
    private AdConfig config(String format, String placementId, String tag) {
        server.placement(placementId, ServerRule.slot("5", tag));
        return new AdConfig.Builder(format).setPlacementId(placementId).setSlotId("level-1").build();
    }

    /**
     * Runs everything queued on the main looper, so shows and closes posted there reach the
     * recorder.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aRewardVideoLoadsAndReportsShowRewardAndOneClose() {
        recorder.loadRewardVideo(activity, config("14", "ta-reward", "ta-7001"));
        ServerRule.idleUntil(() -> recorder.rewardPresenter != null);

        recorder.rewardPresenter.show(activity);
        idle();

        assertEquals(Arrays.asList("show 5", "reward", "close"), recorder.events);
    }

    @Test
    public void aBannerLoadsShowsInItsParentAndItsCloseControlRemovesIt() {
        AdConfig config = config("12", "ta-banner", "ta-7002");
        // recorder.keep() gives a listener whose loaded ad the test then reads from recorder.ad,
        // instead of the recorder building a presenter.
        AdManager.getInstance().loadBanner(activity, config, recorder.keep());
        ServerRule.idleUntil(() -> recorder.ad != null);

        FrameLayout parent = new FrameLayout(activity);
        activity.setContentView(parent);
        // The parent is the activity's content view before show, so the banner lands in a view
        // that is on screen.
        new BannerAdController(config, (BannerAdWrap) recorder.ad, recorder.bannerListener()).show(parent);
        idle();

        // The close control is found by TABannerAd.CLOSE_TAG and must exist once the show has run.
        View close = parent.findViewWithTag(TABannerAd.CLOSE_TAG);
        assertNotNull(close);
        assertEquals(Arrays.asList("show 5"), recorder.events);

        // The click gives exactly one "close" and leaves the parent with no children.
        close.performClick();
        assertEquals(Arrays.asList("show 5", "close"), recorder.events);
        assertEquals(0, parent.getChildCount());
    }

    @Test
    public void anInterstitialLoadsAndReportsShowAndClose() {
        recorder.loadInterstitial(activity, config("13", "ta-interstitial", "ta-7003"));
        ServerRule.idleUntil(() -> recorder.controller != null);

        recorder.controller.tryShow(activity);
        idle();

        assertEquals(Arrays.asList("show 5", "close"), recorder.events);
    }

    @Test
    public void aNativeAdLoadsThroughTaNativeLoaderAndRendersWithTheTemplate() {
        recorder.loadNative(activity, config("11", "ta-native", "ta-7004"));
        ServerRule.idleUntil(() -> recorder.nativePresenter != null);

        // adView is read right after show with no wait, so this presenter has to set it during
        // show.
        recorder.nativePresenter.show(activity);

        TextView title = recorder.adView.findViewById(R.id.native_ad_title);
        // The template's title is expected to contain the slot's tag "ta-7004".
        assertEquals("TA native ad for ta-7004", title.getText().toString());
    }

    /** An empty placement: the SDK's code reaches the listener as the code of a type 3 error. */
    @Test
    public void aFailedLoadReachesTheListenerWithTheSdkCode() {
        // An empty tag: the load fails with type 3 and code "4001".
        recorder.loadNative(activity, config("11", "ta-empty", ""));
        ServerRule.idleUntil(() -> recorder.error != null);

        assertEquals(3, recorder.error.getErrorType());
        assertEquals("4001", recorder.error.getCode());
        // No ad is kept after the failure.
        assertNull(recorder.ad);
    }
}
