/*
 * Checks that ProcessAliveUploader reports the whole minutes since install, and only while the
 * install is recent. installedMinutesAgo rewrites firstInstallTime in Robolectric's package
 * manager. startUploading is called once for an old install and once for a fresh one, and the test
 * then reads what the test server received and what SensorsTracker logged. The After method stops
 * the singleton's private scheduler through reflection, because the singleton outlives each test.
 */
package com.to.tosdk.lifecycle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.lib.sensors.SensorsTracker;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.List;

import testsupport.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class ProcessAliveUploaderTest {

    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Converts minutes to milliseconds before subtracting: 7.5 minutes is 450000 ms, which the
     * uploader reports as the whole minutes, 7.
     */
    private static void installedMinutesAgo(double minutes) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).firstInstallTime =
                System.currentTimeMillis() - (long) (minutes * 60 * 1000);
    }

    @After
    public void stopTheScheduler() throws Exception {
        Method stop = ProcessAliveUploader.class.getDeclaredMethod("stopScheduler");
        stop.setAccessible(true);
        stop.invoke(ProcessAliveUploader.getInstance());
    }

    @Test
    public void reportsTheMinutesSinceInstallOnlyWithinTwoHours() throws Exception {
        // 180 minutes is past the two-hour limit, so this call must report nothing. Only the
        // 7.5-minute call yields the single report with value "7".
        installedMinutesAgo(180);
        ProcessAliveUploader.getInstance().startUploading(0);
        installedMinutesAgo(7.5);
        ProcessAliveUploader.getInstance().startUploading(0);

        ServerRule.idleUntil(() -> server.server.received("/sdk/report/event").stream()
                .anyMatch(report -> "7".equals(report.optString("value"))));
        List<JSONObject> reports = server.server.received("/sdk/report/event");
        assertEquals(1, reports.size());
        assertEquals("9000000096", reports.get(0).getString("eventId"));
        ServerRule.idleUntil(() -> SensorsTracker.getInstance().events().contains("AppInstallProcess: {\"process_time\":7}"));
    }
}
