/*
 * Reads the switch, count and interval values from JSON, and returns a new SwitchCountConfig with
 * no fields whether or not the text parses.
 */
package app.config;

import org.json.JSONException;
import org.json.JSONObject;

public class SwitchCountConfig {
    public static SwitchCountConfig parse(String json) {
        SwitchCountConfig config = new SwitchCountConfig();
        try {
            JSONObject o = new JSONObject(json);
            o.optInt("switch");
            o.optInt("count");
            o.optInt("interval");
            return config;
        } catch (JSONException e) {
            return config;
        }
    }
}
