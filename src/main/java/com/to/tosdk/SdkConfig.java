/*
 * Holds the settings for one ad as public fields, filled either directly or through the nested
 * Builder. Builder collects values through chained setters that each return the same Builder, and
 * build() copies its fields into a fresh SdkConfig, so later changes to the Builder do not reach a
 * config already built. The Builder's own defaults win over the field initialisers here, because
 * build() assigns every field it copies.
 */
package com.to.tosdk;

public class SdkConfig {
    public String url;
    public String imageUrl;
    public String iconUrl;
    public String clickUrl;
    public String trackUrl;
    public String reportUrl;
    public String placementId;
    public String channel;
    public String adUnitId;
    /**
     * A config made with new keeps this empty title; one from build() gets the Builder's title,
     * which is null unless setTitle was called.
     */
    public String title = "";
    public String skipText;
    public String description;
    public String detail;
    public String vendor;
    public String subtitle;
    public String badge;

    public int timeoutSeconds;
    public int durationSeconds;
    public int priority;
    public boolean cacheable;
    public boolean clickable;
    public boolean skipEnabled;
    public boolean preload;
    /**
     * Visible unless changed; the Builder also starts with visible true and has no setter for it,
     * so built configs are always visible.
     */
    public boolean visible = true;
    public boolean fullScreen;

    public static class Builder {
        private int retryCount =-1;
        private boolean visible = true;
                public Builder setPriority(int priority) {
            this.priority = priority;
            return this;
        }
              public Builder setTitle(String title) {
                    this.title = title;
                    return this;
                }



        /**
         * Creates a new SdkConfig on each call, so one Builder can produce several configs with
         * the same values.
         */
        public SdkConfig build() {
            SdkConfig config = new SdkConfig();
            config.title = title;
            config.cacheable = cacheable;
            config.clickable = clickable;
            config.visible = visible;
            config.priority = priority;
            config.url = url;
            config.imageUrl = imageUrl;
            config.iconUrl = iconUrl;
            config.clickUrl = clickUrl;
            config.trackUrl = trackUrl;
            config.reportUrl = reportUrl;
            config.placementId = placementId;
            config.channel = channel;
            config.adUnitId = adUnitId;
            config.skipText = skipText;
            config.description = description;
            config.detail = detail;
            config.vendor = vendor;
            config.subtitle = subtitle;
            config.badge = badge;
            config.skipEnabled = skipEnabled;
            config.timeoutSeconds = timeoutSeconds;
            config.durationSeconds = durationSeconds;
            config.preload = preload;
            config.fullScreen = fullScreen;
            return config;
        }
        private String url;
        private String imageUrl;
        private  float threshold = 10000f;
        private String iconUrl;
        private String clickUrl;

        private String trackUrl;
        private String reportUrl;
        private String placementId;
        public String channel;
        public String adUnitId;
        public String skipText;
        public String description;
        public String detail;
        public String vendor;
        private String subtitle;
        private String badge;
        /**
         * The Builder starts with skipping enabled, unlike a config made with new, whose
         * skipEnabled is false; no setter here changes it, so built configs allow skipping.
         */
        private boolean skipEnabled = true;
        private int timeoutSeconds;
        private int durationSeconds;
        private boolean preload;
        public boolean fullScreen;
        /**
         * Setters may be called in any order and repeated; the last value set is the one build()
         * copies.
         */
        public Builder setFullScreen(boolean fullScreen){
                    this.fullScreen  = fullScreen;
                    return this;
                }

        private int priority;
        private boolean cacheable;
        private boolean clickable;
        private String title;

        public Builder setCacheable(boolean cacheable) {
            this.cacheable = cacheable;
            return this;
        }
        public Builder setAdUnitId(String adUnitId) {
            this.adUnitId = adUnitId;
            return this;
        }

        /**
         * Sets both texts together; passing null for either one clears it.
         */
        public Builder setDescriptionAndDetail(String description, String detail) {
            this.description = description;
            this.detail = detail;
            return this;
        }

        public Builder setVendor(String vendor) {
            this.vendor = vendor;
            return this;
        }

        public Builder setClickable(boolean clickable) {
            this.clickable = clickable;
            return this;
        }
        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }
    }
}
