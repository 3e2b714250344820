/*
 * Parses a single on/off switch, returning null for empty or malformed JSON.
 */
package app.config;

import android.text.TextUtils;

import app.util.CryptoUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SwitchConfig {
    public boolean enabled;

    public static SwitchConfig parse(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            SwitchConfig config = new SwitchConfig();
            // Only the value 1 enables the switch; 0, 2 or a missing key all give false.
            config.enabled = jsonObject.optInt(CryptoUtils.decrypt("")) == 1;
            return config;
        } catch (JSONException e) {
            return null;
        }
    }
}
