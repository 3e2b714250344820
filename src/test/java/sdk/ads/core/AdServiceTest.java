/*
 * Checks the order of callbacks a RewardVideoListener hears from AdService.loadRewardVideo. It
 * runs once for a placement served directly and once for an id the rewardVideoHook config
 * redirects to another placement. loadRewardVideo clears the shared list, starts the load with the
 * given ad id and a fixed position id, and idles until either a load or an error has been heard.
 * An error therefore ends the wait and shows up in the list compared afterwards.
 */
package sdk.ads.core;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.rewardvideo.RewardVideoListener;
import app.rewardvideo.RewardVideoPresenter;
import core.sdk.ad.AdError2;
import core.sdk.ad.AdResult;
import testsupport.ServerRule;

/** What a reward video's listener hears while AdService loads it. */
@RunWith(RobolectricTestRunner.class)
public class AdServiceTest {

    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Callback names in arrival order, cleared at the start of each load so each assertion covers
     * one load only.
     */
    private final List<String> heard = new ArrayList<>();

    private void loadRewardVideo(String placementId) {
        heard.clear();
        AdService.getInstance().loadRewardVideo(RuntimeEnvironment.getApplication(),
                new AdSlot.Builder().setAdId(placementId).setPositionId("level-1").build(),
                new RewardVideoListener() {
                    @Override
                    public void onAdRequested(AdResult result) {
                        heard.add("requested");
                    }

                    @Override
                    public void onAdDismissed(AdResult result) {
                        heard.add("dismissed");
                    }

                    @Override
                    public void onPlayStart(AdResult result) {
                        heard.add("play start");
                    }

                    @Override
                    public void onAdLoaded(RewardVideoPresenter presenter, AdResult result, boolean ready) {
                        heard.add("loaded");
                    }

                    @Override
                    public void onAdError(AdError2 error, AdResult result) {
                        heard.add("error");
                    }
                });
        // Waiting for either outcome lets a failed load reach the assertion, where "error" makes
        // the comparison fail.
        ServerRule.idleUntil(() -> heard.contains("loaded") || heard.contains("error"));
    }

    /** The request, then the load, both when the reward is loaded and when a hook serves it. */
    @Test
    public void aRewardVideoListenerHearsOfTheRequestThenOfTheLoad() throws Exception {
        server.placement("service-reward", ServerRule.slot("15", "service-tt"));
        loadRewardVideo("service-reward");
        assertEquals(Arrays.asList("requested", "loaded"), heard);

        // The hook maps the requested id to another placement, registered with a different slot.
        // The listener must still hear exactly the request and then the load, with no error.
        server.set("rewardVideoHook", new JSONObject().put("service-hooked", "service-scene"))
                .placement("service-scene", ServerRule.slot("2", "service-at"));
        loadRewardVideo("service-hooked");
        assertEquals(Arrays.asList("requested", "loaded"), heard);
    }
}
