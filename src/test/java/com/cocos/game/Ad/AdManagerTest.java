/*
 * Exercises the game script's static AdManager calls on a started AppActivity. JsbBridge captures
 * the strings sent back to the script, and ServerRule serves the placements and cloud switches.
 * told() waits for the next message and clears the bridge, so each call is matched against one
 * reply. shows() counts show reports for a game position and format code, which tells the reward
 * path apart from the interstitial path. The banner, native and interstitial tests check the views
 * added to the activity and the reports the server received.
 */
package com.cocos.game.Ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cocos.game.AppActivity;
import com.cocos.lib.JsbBridge;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.sdk.common.net.AppConfig;
import app.util.SpStorage;
import standin.Viewer;
import testsupport.ServerRule;

/**
 * The game script's ad calls, through com.cocos.game.Ad.AdManager on the game's activity.
 */
@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    @Rule
    public ServerRule server = new ServerRule();

    private AppActivity activity;

    @Before
    public void startGame() {
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // Drops messages left by the activity's start or by earlier tests, so told() sees only
        // this test's replies.
        JsbBridge.clear();
    }

    /** The one thing the game script is told next. */
    private static String told() {
        ServerRule.idleUntil(() -> !JsbBridge.sent().isEmpty());
        // Only the first message is read, and clearing discards any other message already sent.
        String sent = JsbBridge.sent().get(0);
        JsbBridge.clear();
        return sent;
    }

    @Test
    public void playVideoTellsTheGameOfTheRewardWithItsTraceIdsOrOfTheFailure() throws Exception {
        // No ad source configured: the load fails.
        AdManager.playVideo("level-end");
        assertEquals("videoFail()", told());

        server.placement("YOUR_REWARD_VIDEO_AD_ID", ServerRule.slot("15", "cocos-video"));

        AdManager.playVideo("level-end");
        String rewarded = told();
        assertTrue(rewarded, rewarded.startsWith("videoReward("));
        // The reply wraps a JSON object in videoReward(...). adTraceId must equal the user id,
        // sourceAdId the configured code id, and callbackAdTraceId must be 36 characters long.
        JSONObject ids = new JSONObject(rewarded.substring("videoReward(".length(), rewarded.length() - 1));
        assertEquals(String.valueOf(AppConfig.getUserId()), ids.getString("adTraceId"));
        assertEquals("cocos-video", ids.getString("sourceAdId"));
        assertEquals(36, ids.getString("callbackAdTraceId").length());

        // When the viewer leaves before the end, the reward call is answered with videoFail().
        Viewer.leavesEarly = true;
        AdManager.playVideo("level-end");
        assertEquals("videoFail()", told());
    }

    @Test
    public void aRewardIsServedLocallyWhenSkippedAndByAnInterstitialWhenHookedOrBlacklisted() throws Exception {
        // With the skipAd switch at 1, the reward is answered at once with an empty object and no
        // ad is loaded. Setting the switch back to 0 restores normal loading.
        server.set("skipAd", new JSONObject().put("", 1));
        AdManager.playVideo("skip");
        assertEquals("videoReward({})", told());
        server.set("skipAd", new JSONObject().put("", 0));

        // The hook maps the reward placement to another placement with its own source. The stored
        // hook count reaching 1 shows the hook path was taken.
        server.set("rewardVideoHook", new JSONObject().put("YOUR_REWARD_VIDEO_AD_ID", "cocos-scene"))
                .placement("cocos-scene", ServerRule.slot("2", "cocos-hook"));
        AdManager.playVideo("hook");
        assertTrue(told().startsWith("videoReward("));
        assertEquals(1, SpStorage.of("sp_name_common").getInt("sp_key_reward_video_hook_count", 0));

        // With the hook cleared and the reward placement blacklisted, the reward is still granted,
        // but it is served through the interstitial path.
        server.set("rewardVideoHook", new JSONObject())
                .set("blacklist", new JSONArray().put("YOUR_REWARD_VIDEO_AD_ID"))
                .placement("YOUR_REWARD_VIDEO_AD_ID", ServerRule.slot("2", "cocos-blocked"));
        AdManager.playVideo("blocked");
        assertTrue(told().startsWith("videoReward("));
        // Shown by the interstitial path: its show report carries the interstitial's code "13".
        ServerRule.idleUntil(() -> shows("blocked", "13") == 1);
        assertEquals(0, shows("blocked", "14"));
    }

    /** The show reports of the game's position, with an ad format's code. */
    private int shows(String position, String pos) {
        int count = 0;
        for (JSONObject report : server.events("9000000041")) {
            if (pos.equals(report.optString("pos")) && position.equals(report.optString("appId"))) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void aBannerIsShownHiddenShownAgainAndDestroyed() throws Exception {
        server.placement("YOUR_BANNER_AD_ID", ServerRule.slot("2", "cocos-banner"));
        // The banner goes into the layout returned by getRootLay, which starts empty.
        ViewGroup root = AppActivity.getRootLay();

        AdManager.showBanner("home");
        ServerRule.idleUntil(() -> root.getChildCount() == 1);
        View banner = root.getChildAt(0);
        // The banner's inner view is laid out at the full screen width.
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels,
                ((ViewGroup) banner).getChildAt(0).getLayoutParams().width);

        // Hide and show only toggle visibility on the same view. They take effect on the main
        // looper, hence the idle after each.
        AdManager.hideBanner();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.INVISIBLE, banner.getVisibility());
        AdManager.showBanner("home");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, banner.getVisibility());

        // Called on the main thread, destroy removes the view synchronously, with no idle needed.
        AdManager.destroyBanner();
        assertEquals(0, root.getChildCount());

        // From the game script's thread: a hide still pending when the banner is destroyed.
        AdManager.showBanner("home");
        ServerRule.idleUntil(() -> root.getChildCount() == 1);
        // Both calls come from another thread. After the looper runs, the root must be empty, so
        // the pending hide brings nothing back.
        onGameThread(() -> {
            AdManager.hideBanner();
            AdManager.destroyBanner();
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, root.getChildCount());
    }

    /**
     * Runs the calls on a new thread and joins it, so both have been issued before the main looper
     * is idled.
     */
    private static void onGameThread(Runnable calls) throws InterruptedException {
        Thread game = new Thread(calls);
        game.start();
        game.join();
    }

    @Test
    public void aNativeAdIsAddedAtTheBottomAndRemoved() {
        server.placement("YOUR_NATIVE_AD_ID", ServerRule.slot("15", "cocos-native"));
        ViewGroup content = activity.findViewById(android.R.id.content);
        int before = content.getChildCount();

        AdManager.showNativeAd("home");
        ServerRule.idleUntil(() -> content.getChildCount() == before + 1);
        // The native ad view is appended to the content frame and anchored at its bottom.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) content.getChildAt(before).getLayoutParams();
        assertEquals(Gravity.BOTTOM, params.gravity);

        AdManager.destroyNativeAd();
        // Removal takes effect on the main looper, so it is idled before counting.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, content.getChildCount());
    }

    @Test
    public void anInterstitialShowsOnceAndASecondCallIsIgnoredUntilItCloses() {
        server.placement("YOUR_INTERSTITIAL_PIC_AD_ID", ServerRule.slot("2", "cocos-pic"));

        AdManager.showInterstitialPicAd("pause");
        // The load's answer: the ad is shown, its close is still to come.
        shadowOf(Looper.getMainLooper()).runOneTask();
        // This call comes while the first ad is still open and must be ignored: only one show is
        // counted.
        AdManager.showInterstitialPicAd("pause");
        ServerRule.idleUntil(() -> shows("pause", "13") == 1);

        // Once the first ad has closed, a new call shows again. The test waits for two events of
        // the second id as well, and exactly two must exist.
        AdManager.showInterstitialPicAd("pause");
        ServerRule.idleUntil(() -> shows("pause", "13") == 2 && server.events("9000000043").size() >= 2);
        assertEquals(2, server.events("9000000043").size());
    }

    @Test
    public void anInterstitialThatFailsToShowDoesNotBlockTheNextCall() {
        // A tag of its own, so no ad kept from another test is taken instead of a load.
        server.placement("YOUR_INTERSTITIAL_PIC_AD_ID", ServerRule.slot("2", "cocos-pic-fails"));

        // The failure switch is turned off again before the next call, which must then show
        // normally.
        Viewer.failsToShow = true;
        AdManager.showInterstitialPicAd("broken");
        // Its load is reported, and the failed show is told on the same pass of the main looper.
        ServerRule.idleUntil(() -> server.events("9000000039").size() == 1);
        Viewer.failsToShow = false;

        AdManager.showInterstitialPicAd("pause");
        ServerRule.idleUntil(() -> shows("pause", "13") == 1);
    }
}
