package com.to.adsdk;

import android.text.TextUtils;

import com.to.adsdk.nativerender.AbstractNativeRender;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.config.ConfigManager;
import app.sdk.common.net.AppConfig;
import base.lib.common.config.AdSlotConfig;

/**
 * One ad request: the game's placement and slot, and the ad sources the cloud config lists for the
 * placement. The current source (defaultSlot) decides which network serves the request; the
 * network fields (tag, source type, app credentials, extras) answer from it.
 */
public class AdConfig {

    /** The sources configured for this placement, in order. */
    public List<AdSlotConfig> slotConfigs;
    /** The current source. */
    public AdSlotConfig defaultSlot;
    /** Sources already handed to a network for this request. */
    private final Set<AdSlotConfig> dispatched = new HashSet<>();

    private String placementId;
    private String slotId;
    private String slotName;
    private boolean preload;
    private String adType;
    private String creativeId;
    private String appId;
    private String requestId;
    private int width;
    private int height;
    private int renderType;

    public void selectSlot(AdSlotConfig slot) {
        defaultSlot = slot;
    }

    /**
     * The source to dispatch now: the current one if no network has had it yet, else the next
     * untried one, which becomes current. Null when every source has been tried.
     */
    AdSlotConfig nextSlot() {
        if (defaultSlot != null && !dispatched.contains(defaultSlot)) {
            dispatched.add(defaultSlot);
            return defaultSlot;
        }
        for (AdSlotConfig slot : slotConfigs) {
            if (!dispatched.contains(slot)) {
                dispatched.add(slot);
                defaultSlot = slot;
                return slot;
            }
        }
        return null;
    }

    /** Whether an untried source is left, for a retry or a fallback. */
    public boolean hasNext() {
        for (AdSlotConfig slot : slotConfigs) {
            if (!dispatched.contains(slot)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A cached ad handed to this request keeps the source it was loaded from when this request
     * has none.
     */
    public void inheritFrom(AdConfig old) {
        if (defaultSlot == null) {
            slotConfigs = old.slotConfigs;
            defaultSlot = old.defaultSlot;
        }
    }

    public String getPlacementId() {
        return placementId;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public String getSlotId() {
        return slotId;
    }

    public String getSlotName() {
        return slotName;
    }

    public String getPlacementTag() {
        return defaultSlot == null ? null : defaultSlot.getPlacementTag();
    }

    public String getSourceType() {
        return defaultSlot == null ? null : defaultSlot.getSourceType();
    }

    /** The request's app id when it gives one, else the current source's. */
    public String getAppId() {
        if (!TextUtils.isEmpty(appId) || defaultSlot == null) {
            return appId;
        }
        return defaultSlot.getAppId();
    }

    public String getAppName() {
        return defaultSlot == null ? null : defaultSlot.getAppName();
    }

    public String getAppKey() {
        return defaultSlot == null ? null : defaultSlot.getAppKey();
    }

    /** The source's extras as JSON ("isExpressAd", "isFullScreenVideo", "fetchAdTimeout"). */
    public String getExtraInfo() {
        return defaultSlot == null ? null : defaultSlot.getExtraInfo();
    }

    /** The trace id sent with reward loads: the user the reward is for. */
    public String getUserId() {
        return String.valueOf(AppConfig.getUserId());
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public String getCreativeId() {
        return creativeId;
    }

    /** The requested size in px; 0 when not given. */
    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getRenderType() {
        return renderType;
    }

    public boolean isPreload() {
        return preload;
    }

    /** No request here runs in test mode. */
    public boolean isTestMode() {
        return false;
    }

    /** No request here names a page, an ad title, a custom render or a top colour. */
    public String getPageName() {
        return null;
    }

    public String getTitle() {
        return null;
    }

    public AbstractNativeRender getCustomRender() {
        return null;
    }

    public int getTopBgColor() {
        return 0;
    }

    public static class Builder {

        private final AdConfig config = new AdConfig();

        /**
         * @param format the ad format code ("11" native, "12" banner, "13" interstitial, "14"
         *               reward); the request's load method already names the format, and its
         *               sources come from its placement alone
         */
        public Builder(String format) {
        }

        public Builder setPlacementId(String placementId) {
            config.placementId = placementId;
            return this;
        }

        public Builder setSlotId(String slotId) {
            config.slotId = slotId;
            return this;
        }

        public Builder setSlotName(String slotName) {
            config.slotName = slotName;
            return this;
        }

        public Builder setPreload(boolean preload) {
            config.preload = preload;
            return this;
        }

        public Builder setAdType(String adType) {
            config.adType = adType;
            return this;
        }

        public Builder setCreativeId(String creativeId) {
            config.creativeId = creativeId;
            return this;
        }

        public Builder setAppId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder setRequestId(String requestId) {
            config.requestId = requestId;
            return this;
        }

        public Builder setWidth(int width) {
            config.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            config.height = height;
            return this;
        }

        public Builder setRenderType(int renderType) {
            config.renderType = renderType;
            return this;
        }

        /**
         * Gives the request the sources the cloud config lists for its placement, the first one
         * current, and a request id when it has none.
         */
        public AdConfig build() {
            config.slotConfigs = new ArrayList<>(ConfigManager.getSlotConfigs(config.placementId));
            config.defaultSlot = config.slotConfigs.isEmpty() ? null : config.slotConfigs.get(0);
            if (TextUtils.isEmpty(config.requestId)) {
                config.requestId = AdEventReporter.createRequestId();
            }
            return config;
        }
    }
}
