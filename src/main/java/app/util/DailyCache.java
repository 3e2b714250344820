/*
 * Saves values to the SpStorage named ToDaySPUtils as JSON that holds the save time, and reads
 * them back only on the calendar day they were saved. put stamps the current time, and get checks
 * that stamp with CalendarUtils.isSameDayMillis, so an entry from an earlier day reads as absent
 * without being cleared.
 */
package app.util;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class DailyCache {
    public static int getInt(String key, int def) {
        // The unchecked cast takes effect here, so a stored value that is not an Integer throws
        // ClassCastException.
        Integer o = get(key);
        return o == null ? def : o;
    }

    // returns the stored value only if it was saved today
    @SuppressWarnings("unchecked")
    public static <T> T get(String key) {
        SpStorage storage = SpStorage.of("ToDaySPUtils");
        String dailyCache = storage.getString(key);
        if (!TextUtils.isEmpty(dailyCache)) {
            try {
                JSONObject json = new JSONObject(dailyCache);
                // A missing time reads as 0, which is never today, so the entry is treated as
                // absent.
                long time = json.optLong("time");
                T value = (T) json.opt("value");
                if (CalendarUtils.isSameDayMillis(time, System.currentTimeMillis())) {
                    return value;
                }
            } catch (JSONException e) {
                // Unparseable JSON is logged and treated as absent.
                e.printStackTrace();
            }
        }
        return null;
    }

    private static <T> String toJson(long time, T value) {
        JSONObject json = new JSONObject();
        try {
            json.put("time", time);
            // Putting a null value removes the key from the JSON, so a later get returns null.
            json.put("value", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    public static <T> void put(String key, T value) {
        SpStorage storage = SpStorage.of("ToDaySPUtils");
        storage.putString(key, toJson(System.currentTimeMillis(), value));
    }
}
