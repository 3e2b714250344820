/*
 * Checks that a reward loader's reportError sends one event to the server's /sdk/report/event
 * path. It also checks how the error's code and message, and the config's placement, slot and
 * request id, map onto that event's fields.
 */
package com.to.adsdk;

import static org.junit.Assert.assertEquals;

import com.to.adsdk.e.tt.TtRewardVideoLoader;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import core.sdk.ad.AdError2;
import testsupport.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class AdEventReporterTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void aLoaderErrorReportReachesTheServerWithItsEventAndFields() throws Exception {
        // One slot for the placement, with source type "15" and tag "901"; the loader's report
        // draws on this slot's values.
        server.placement("report-placement", ServerRule.slot("15", "901"));
        AdConfig config = new AdConfig.Builder("14").setPlacementId("report-placement").setSlotId("level-1").build();

        // The null third argument means no listener: the loader is built only so that its report
        // can be triggered.
        new TtRewardVideoLoader(RuntimeEnvironment.getApplication(), config, null)
                .reportError(new AdError2(1, "-9990", "ad abnormal"));

        // Asks the rule for one report received on that path and reads the first.
        JSONObject report = server.received("/sdk/report/event", 1).get(0);
        assertEquals("9000000040", report.getString("eventId"));
        assertEquals("ad abnormal", report.getString("type"));
        assertEquals("-9990", report.getString("value"));
        // Both adUnitId and pageName carry the slot's source type "15"; sourceName carries its tag
        // and landingUrl the placement id, whatever the field names suggest.
        assertEquals("15", report.getString("adUnitId"));
        assertEquals("901", report.getString("sourceName"));
        assertEquals("report-placement", report.getString("landingUrl"));
        assertEquals("15", report.getString("pageName"));
        // pos carries the request id that the built config generated.
        assertEquals(config.getRequestId(), report.getString("pos"));
    }
}
