/*
 * Checks that initAid passes the application to the AID engine. The engine logs "init" plus the
 * package name under a tag that ShadowLog captures, and afterwards getUUID returns a non-null
 * value even for a null argument.
 */
package app.identity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.sdk.engine.AIDEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AidManagerTest {

    @Test
    public void initAidStartsTheEngineWithTheContext() {
        AidManager.getInstance().initAid(RuntimeEnvironment.getApplication());

        String started = "init " + RuntimeEnvironment.getApplication().getPackageName();
        assertTrue(ShadowLog.getLogsForTag("AIDEngineStandIn").stream().anyMatch(log -> started.equals(log.msg)));
        assertNotNull(AIDEngine.getUUID(null));
    }
}
