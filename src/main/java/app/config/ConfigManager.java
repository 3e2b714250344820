/*
 * Holds the latest cloud config as one JSONObject that update swaps in whole. Each getter parses
 * its section anew on every call, so getters see the newest config without any caching. update
 * also refreshes ConfigHolder.sdkConfig and fires a one-shot onNextUpdate hook. List getters
 * return empty lists and shouldSkipAd returns false when a section is absent.
 */
package app.config;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import base.lib.common.config.AdSlotConfig;
import core.lib.data.config.ConfigHolder;
import lib.common.base.config.SdkConfig;

/**
 * The cloud config the SDK server answers, each part read with its parser:
 * {"placements": {"placementId": [slot, ...]}, "blacklist": ["placementId"],
 * "skipAd": {...}, "rewardVideoHook": {...}, "nativeAd": {...}, "withdraw": {...},
 * "advertiserCapture": {...}, "sdkConfig": {...}}. Until the server answers it is empty.
 */
public class ConfigManager {

    /**
     * Volatile, so a config swapped in on one thread is seen by readers on others. It starts empty
     * so the getters work before the first update.
     */
    private static volatile JSONObject config = new JSONObject();
    /** Run once, when the next cloud config has come (on the main thread, as the answer is). */
    public static volatile Runnable onNextUpdate;

    public static void update(JSONObject cloudConfig) {
        // Replaced in a single assignment, so a concurrent getter reads either the old config or
        // the new one entirely.
        config = cloudConfig;
        ConfigHolder.sdkConfig = SdkConfig.parse(cloudConfig.optString("sdkConfig"));
        // The hook is taken and cleared before it runs. It therefore runs once, and a hook it sets
        // from inside waits for the following update.
        Runnable next = onNextUpdate;
        onNextUpdate = null;
        if (next != null) {
            next.run();
        }
    }

    /**
     * The ad sources configured for a placement, in order; empty when none.
     */
    public static List<AdSlotConfig> getSlotConfigs(String placementId) {
        List<AdSlotConfig> slots = new ArrayList<>();
        JSONObject placements = config.optJSONObject("placements");
        // A missing placements section, a null id or an id without an array all give an empty
        // list.
        JSONArray array = placements == null || placementId == null ? null : placements.optJSONArray(placementId);
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                // optJSONObject gives null for an entry that is not an object. That null is still
                // passed to AdSlotConfig.parse along with the placement id.
                slots.add(AdSlotConfig.parse(placementId, array.optJSONObject(i)));
            }
        }
        return slots;
    }

    public static List<String> getBlacklist() {
        List<String> placements = new ArrayList<>();
        JSONArray array = config.optJSONArray("blacklist");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                placements.add(array.optString(i));
            }
        }
        return placements;
    }

    /**
     * When on, ads are served locally with no request.
     */
    public static boolean shouldSkipAd() {
        // An absent section is parsed from "". The null check covers a parse that yields nothing.
        SwitchConfig skipAd = SwitchConfig.parse(config.optString("skipAd"));
        return skipAd != null && skipAd.enabled;
    }

    public static RewardVideoHookConfig getRewardVideoHookConfig() {
        // Null when the section is absent or is not valid JSON, as RewardVideoHookConfig.parse
        // shows, so callers must check the result.
        return RewardVideoHookConfig.parse(config.optString("rewardVideoHook"));
    }

    public static BlockConfig getNativeAdConfig() {
        return BlockConfig.parse(config.optString("nativeAd"));
    }

    public static WithdrawConfig getWithdrawConfig() {
        return WithdrawConfig.parse(config.optString("withdraw"));
    }

    public static AdPolicyConfig getAdvertiserInfoCapture() {
        return AdPolicyConfig.parse(config.optString("advertiserCapture"));
    }
}
