/*
 * Parses two integer id lists, internal and external, from JSON, and always returns a config. A
 * list stays null when its key is missing or is not an array.
 */
package app.config;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IntListConfig {
    public List<Integer> internalIds;
    public List<Integer> externalIds;

    public static IntListConfig parse(String json) {
        IntListConfig config = new IntListConfig();
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONArray internalArray = jsonObject.optJSONArray("internal");
            if (internalArray != null) {
                config.internalIds = new ArrayList<>();
                for (int i = 0; i < internalArray.length(); ++i) {
                    // optInt gives 0 for an element that is neither a number nor numeric text, so
                    // [3, "x"] becomes [3, 0].
                    config.internalIds.add(internalArray.optInt(i));
                }
            }
            JSONArray externalArray = jsonObject.optJSONArray("external");
            if (externalArray != null) {
                config.externalIds = new ArrayList<>();
                for (int i = 0; i < externalArray.length(); ++i) {
                    config.externalIds.add(externalArray.optInt(i));
                }
            }
        } catch (JSONException e) {
        }
        return config;
    }
}
