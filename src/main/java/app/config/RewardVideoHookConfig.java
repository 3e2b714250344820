/*
 * Wraps the hook section as a JSONObject and looks up a placement's scene id in it. parse returns
 * null for empty or invalid text, so a non-null instance always has hooks set.
 */
package app.config;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reward placements that an interstitial scene serves instead: {"rewardPlacementId": "sceneId"}.
 */
public class RewardVideoHookConfig {

    private JSONObject hooks;

    public static RewardVideoHookConfig parse(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            RewardVideoHookConfig config = new RewardVideoHookConfig();
            config.hooks = new JSONObject(json);
            return config;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * The scene id that serves the placement, or "" when it is not hooked.
     */
    public String getHookSceneId(String placementId) {
        // optString gives the text form of a value that is not a string, and gives "" for a null
        // placementId.
        return hooks.optString(placementId);
    }
}
