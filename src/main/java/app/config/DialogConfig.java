/*
 * Reads the dialog switch, interval and count values from JSON. Empty input returns at once, and
 * malformed JSON is ignored without any report.
 */
package app.config;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class DialogConfig {
    public static void load(String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            JSONObject o = new JSONObject(json);
            o.optInt("dialogSw");
            o.optInt("limitIntervalMins");
            o.optInt("limitCount");
        } catch (JSONException e) {
        }
    }
}
