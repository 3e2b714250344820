/*
 * Turns one JSON entry of a placement's slot list into a value object. parse copies every field
 * once, and there are no setters, so the getters only read those copies back.
 */
package base.lib.common.config;

import org.json.JSONObject;

/**
 * One ad source configured for a placement in the cloud config: which network serves it (source
 * type), with which code id (placement tag), app credentials and extras.
 */
public class AdSlotConfig {

    private String placementId;
    private String placementTag;
    private String sourceType;
    private String appId;
    private String appKey;
    private String appName;
    private String extraInfo;

    /**
     * Reads one entry of a placement's slot list, e.g.
     * {"sourceType":"15","placementTag":"901","appId":"5001","appName":"game","extra":{...}}.
     */
    public static AdSlotConfig parse(String placementId, JSONObject json) {
        AdSlotConfig slot = new AdSlotConfig();
        slot.placementId = placementId;
        // optString gives an empty string for a missing key, so the five fields read this way are
        // never null; a missing placementTag reads as an empty tag.
        slot.placementTag = json.optString("placementTag");
        slot.sourceType = json.optString("sourceType");
        slot.appId = json.optString("appId");
        slot.appKey = json.optString("appKey");
        slot.appName = json.optString("appName");
        // The extra object is kept only as its JSON text. It is null when the key is missing or
        // does not hold an object, so callers must check for null before parsing it again.
        JSONObject extra = json.optJSONObject("extra");
        slot.extraInfo = extra == null ? null : extra.toString();
        return slot;
    }

    /** The placement this slot is configured for. */
    public String getPlacementId() {
        return placementId;
    }

    /** The network's code id. */
    public String getPlacementTag() {
        return placementTag;
    }

    public String getSourceType() {
        return sourceType;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAppName() {
        return appName;
    }

    public String getExtraInfo() {
        return extraInfo;
    }
}
