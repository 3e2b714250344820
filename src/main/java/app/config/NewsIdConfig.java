/*
 * Reads platform and news id values from JSON, and returns a new NewsIdConfig with no fields
 * whether or not the text parses.
 */
package app.config;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsIdConfig {
    public static NewsIdConfig parse(String json) {
        NewsIdConfig config = new NewsIdConfig();
        try {
            JSONObject jsonObject = new JSONObject(json);
            jsonObject.optString("platform");
            jsonObject.optString("baidu_news_id");
            jsonObject.optLong("ksDrawPosId");
            return config;
        } catch (JSONException e) {
            return config;
        }
    }
}
