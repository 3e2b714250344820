/*
 * Checks that DailyCache keeps a value for the current day only. The tracker receives the
 * application before any cache call. A value put today reads back, while a stored entry stamped a
 * day earlier reads as the default.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

import app.activity.ActivityTracker;

@RunWith(RobolectricTestRunner.class)
public class DailyCacheTest {

    @Test
    public void givesTodaysValueButNotYesterdays() throws Exception {
        ActivityTracker.getInstance().setApplication(RuntimeEnvironment.getApplication());
        DailyCache.put("perm-shows", 3);
        assertEquals(3, DailyCache.getInt("perm-shows", -1));

        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        // Writes the stored JSON form, time plus value, straight into the ToDaySPUtils store with
        // a time one day back.
        SpStorage.of("ToDaySPUtils").putString("perm-shows",
                new JSONObject().put("time", yesterday.getTimeInMillis()).put("value", 3).toString());
        assertEquals(-1, DailyCache.getInt("perm-shows", -1));
    }
}
