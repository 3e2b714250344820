/*
 * Parses a block configuration: a pipe-separated list of platform names, a name and a url, and
 * three on/off switches that each count as on only for the value 1. isAllowed then checks a
 * platform against that list.
 */
package app.config;

import android.text.TextUtils;

import app.util.CryptoUtils;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BlockConfig {
    public boolean closeEnabled;
    public boolean skipEnabled;
    public boolean fullscreenCountdownCloseEnabled;
    public List<String> items;
    public String name;
    public String url;

    public static BlockConfig parse(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            BlockConfig config = new BlockConfig();

            String itemsStr = jsonObject.optString(CryptoUtils.decrypt(""));
            if (!TextUtils.isEmpty(itemsStr)) {
                // split takes a regex, which is why the pipe is escaped. Trailing empty parts are
                // dropped, so "a|b|" gives [a, b], and Arrays.asList returns a fixed-size list.
                config.items = Arrays.asList(itemsStr.split("\\|"));
            }
            config.name = jsonObject.optString(CryptoUtils.decrypt(""));
            config.url = jsonObject.optString(CryptoUtils.decrypt(""));
            jsonObject.optInt(CryptoUtils.decrypt(""));
            config.closeEnabled = jsonObject.optInt(CryptoUtils.decrypt("")) == 1;
            config.skipEnabled = jsonObject.optInt(CryptoUtils.decrypt("")) == 1;
            // The fallback of 1 means this switch is on when the key is missing.
            config.fullscreenCountdownCloseEnabled = jsonObject.optInt("fullscreenCountdownCloseSw", 1) == 1;

            return config;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Returns true only when a list exists and does not contain the platform. With items [a, b],
     * "c" is allowed and "a" is not; with no list, every platform is refused.
     */
    public boolean isAllowed(String platform) {
        if (items != null) {
            return !items.contains(platform);
        }
        return false;
    }
}
