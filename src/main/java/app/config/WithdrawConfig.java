/*
 * Parses withdrawal settings and keeps the internal splash ad switch and its interval in fields.
 * Empty input returns null, and any other input returns a config. If the JSON is malformed, the
 * config keeps its defaults: splash ads off and an interval of 60.
 */
package app.config;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class WithdrawConfig {
    public boolean splashAdEnabled;
    /**
     * This value is the default and is also the fallback passed to optInt, so it survives a
     * missing or unreadable key.
     */
    public int splashAdInterval = 60;

    public static WithdrawConfig parse(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        WithdrawConfig config = new WithdrawConfig();
        try {
            JSONObject o = new JSONObject(json);
            o.optString("withdraw_rules_url");
            // The switch is on only for the value 1, and a missing key reads as 0.
            config.splashAdEnabled = o.optInt("internal_splash_ad_switch") == 1;
            // Passing the current value as the fallback keeps 60 for a missing or non-numeric
            // entry, while "30" or 30 gives 30. Zero or negative values pass through unchanged.
            config.splashAdInterval = o.optInt("internal_splash_ad_interval", config.splashAdInterval);
            o.optString("withdraw_transfer_tips");
            o.optString("withdraw_gone_msg");
            o.optString("withdraw_sign_in_msg");
            o.optString("withdraw_app_widget_scene");
            o.optString("cash_reward_carousel_text");
            o.optString("cash_reward_tips");
            o.optString("current_level_text");
            o.optString("target_level_text");
            o.optString("go_play_game_text");
            o.optString("current_active_text");
            o.optString("target_active_text");
            o.optString("level_not_enough_title");
            o.optString("level_not_enough_sub_title");
            o.optString("level_not_enough_text");
            o.optString("level_not_enough_btn");
            o.optString("active_not_enough_title");
            o.optString("active_not_enough_sub_title");
            o.optString("active_not_enough_text");
            o.optString("active_not_enough_btn");
            o.optString("balance_not_enough_title");
            o.optString("balance_not_enough_sub_title");
            o.optString("balance_not_enough_text");
            o.optString("balance_not_enough_btn");
            o.optString("sign_in_not_enough_title");
            o.optString("sign_in_not_enough_sub_title");
            o.optString("sign_in_not_enough_text");
            o.optString("sign_in_not_enough_btn");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return config;
    }
}
