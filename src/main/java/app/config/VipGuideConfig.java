/*
 * Reads a guide dialog switch and an agreement URL from JSON. Empty input returns at once, and
 * malformed JSON is ignored without any report.
 */
package app.config;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class VipGuideConfig {
    public static void parse(String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            JSONObject o = new JSONObject(json);
            o.optInt("guideDialogSw");
            o.optString("vipAgreementUrl");
        } catch (JSONException e) {
        }
    }
}
