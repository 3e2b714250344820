/*
 * Parses two reward ad flags from JSON into a static holder, and each flag is on only when its
 * value is 1.
 */
package app.config;

import org.json.JSONException;
import org.json.JSONObject;

public class RewardAdConfig {
    private static class RewardAdFlags {
        public boolean outVideoEnabled;
        public boolean rewardAdEnabled;
    }

    private static RewardAdFlags rewardFlags;

    public static void parse(String json) {
        // The holder is replaced before parsing. Malformed input therefore leaves a fresh holder
        // with both flags false, not the values from the previous call.
        rewardFlags = new RewardAdFlags();
        try {
            JSONObject jsonObject = new JSONObject(json);
            rewardFlags.rewardAdEnabled = jsonObject.optInt("funcUseRewardAd") == 1;
            rewardFlags.outVideoEnabled = jsonObject.optInt("outVideo") == 1;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
