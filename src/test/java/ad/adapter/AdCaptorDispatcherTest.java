/*
 * Tests advertiser capture end to end. setCapture writes the advertiserCapture cloud switch
 * through the ServerRule. loadTtReward then configures a placement with one ad source and loads a
 * reward video through AdService, waiting until the recorder holds the presenter. The tests check
 * the advertiser report the server received and the SensorsTracker event list. Each test sets the
 * switch before it loads.
 */
package ad.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.lib.sensors.SensorsTracker;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sdk.ads.core.AdService;
import sdk.ads.core.AdSlot;
import testsupport.AdRecorder;
import testsupport.ServerRule;

/** Advertiser capture of a TT reward ad loaded through AdService, as the cloud config sets it. */
@RunWith(RobolectricTestRunner.class)
public class AdCaptorDispatcherTest {

    @Rule
    public ServerRule server = new ServerRule();

    /** Capture switched on or off, with the path to the TT stand-in's advertiser fields. */
    private void setCapture(int switchOn) throws Exception {
        // These five field names, each wrapped in an object with an f_name key, match the five
        // values the first test expects in the report: advertiserName, appName, appPackage,
        // adTitle and adDescribe.
        JSONArray fields = new JSONArray();
        for (String field : new String[]{"name", "appName", "packageName", "title", "description"}) {
            fields.put(new JSONObject().put("f_name", field));
        }
        // The group carries the version string that the running TTAdSdk ad manager reports.
        // reflect_list names the advertiser field, and reflect_ex_list names the fields read from
        // it.
        JSONObject group = new JSONObject().put("sdk_version", TTAdSdk.getAdManager().getSDKVersion())
                .put("reflect_list", new JSONArray().put(new JSONObject().put("f_name", "advertiser")))
                .put("reflect_ex_list", fields);
        server.set("advertiserCapture", new JSONObject().put("is_switch_on", switchOn)
                // An element that is no object is passed over.
                .put("jrtt", new JSONObject().put("reward_video_class_info_list", new JSONArray().put("old").put(group))));
    }

    private void loadTtReward(String placementId) {
        // The placement gets a single source with code id capture901; every advertiser value
        // asserted below carries that code id.
        server.placement(placementId, ServerRule.slot("15", "capture901"));
        AdRecorder recorder = new AdRecorder();
        AdService.getInstance().loadRewardVideo(RuntimeEnvironment.getApplication(),
                new AdSlot.Builder().setAdId(placementId).setPositionId("level-1").build(),
                recorder.rewardListener());
        // Polls until the load's success has handed the presenter to the recorder listener.
        ServerRule.idleUntil(() -> recorder.rewardPresenter != null);
    }

    @Test
    public void aLoadedAdsAdvertiserIsReadAlongTheConfiguredPathAndReported() throws Exception {
        setCapture(1);
        loadTtReward("capture-tt-reward-on");

        // Takes the first advertiser report, asking the server helper for a count of 1.
        JSONObject record = server.received("/sdk/report/advertiser", 1).get(0);
        assertEquals("Advertiser capture901", record.getString("advertiserName"));
        assertEquals("App capture901", record.getString("appName"));
        assertEquals("com.bytedance.standin.appcapture901", record.getString("appPackage"));
        assertTrue(record.getString("adTitle").startsWith("TT reward video ad capture901"));
        assertEquals(record.getString("adTitle") + " shown for code id capture901", record.getString("adDescribe"));
        assertEquals("14", record.getString("positionId"));
        // Only the last tracked event is checked, and its text must hold the advertiser name as
        // name=....
        String tracked = SensorsTracker.getInstance().events().get(SensorsTracker.getInstance().events().size() - 1);
        assertTrue(tracked, tracked.contains("name=Advertiser capture901"));
    }

    @Test
    public void withCaptureSwitchedOffNothingIsTrackedOrSent() throws Exception {
        setCapture(0);
        // Counted before the load, so any event the load tracked would change the size.
        int tracked = SensorsTracker.getInstance().events().size();
        loadTtReward("capture-tt-reward-off");

        assertEquals(tracked, SensorsTracker.getInstance().events().size());
        assertTrue(server.server.received("/sdk/report/advertiser").isEmpty());
    }
}
