/*
 * An AdReport is filled by its Builder, read through getters and uploaded by AdEventReporter. Its
 * field names say little about what the reporters store in them: network reporters put a network
 * marker in iconUrl or adUnitId, the eCPM in width and an error code in reportUrl. Only
 * delayMillis is changed when it is read.
 */
package com.to.tosdk;

/**
 * Ad description built only through Builder. After build(), extraInfo is the only field with a
 * setter; every other field keeps the value copied at build time.
 */
public class AdReport {

    private String appId;
    private String placementId;
    private String adUnitId;
    private String sourceName;
    /**
     * True once setSourceName has run on the builder. AdEventReporter calls it whenever a config
     * is given, and the AT and TA reporters call it when they have ad info.
     */
    private boolean enabled;
    private String imageUrl;
    private String title;
    private String subtitle;
    private String iconUrl;
    private String clickUrl;
    private String landingUrl;
    private String extraInfo;
    private String trackUrl;
    private String type;
    private String reportUrl;
    /**
     * Holds whatever the builder was given, which may be negative or longer than a minute; the
     * reportLoaded methods are what set it.
     */
    private long delayMillis;
    /**
     * In AT and TA reports this holds the eCPM cut down to an int.
     */
    private int width;
    private int height;
    private String pageName;
    private String content;
    private String source;
    private String token;
    private long timestamp;
    private boolean skippable;
    /**
     * The AT reporter sets this from its ad info; it is 0 whenever setEcpmLevel was not called.
     */
    private int ecpmLevel;

    public String getExtraInfo() {
        return extraInfo;
    }

    public String getTitle() {
        return title;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getContent() {
        return content;
    }

    /**
     * Clamps the stored delay to 0..60000 ms on read. For example, -5 gives 0, 2500 gives 2500 and
     * 90000 gives 60000.
     */
    public long getDelayMillis() {
        if (delayMillis <= 0) {
            return 0;
        }
        // 60 * 1000 is int arithmetic, widened to long for Math.min; a stored 0 takes the first
        // branch and gives 0.
        return Math.min(delayMillis, 60 * 1000);
    }

    public String getSource() {
        return source;
    }

    public String getIconUrl() {
        // AT and TA reports hold their network marker here, "2" or "5".
        return iconUrl;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public String getType() {
        return type;
    }

    public String getPageName() {
        return pageName;
    }

    public String getLandingUrl() {
        return landingUrl;
    }

    public String getAdUnitId() {
        // GDT and KS reports hold their fixed ad unit id here, while AT and TA reports hold the
        // network firm id when the ad's info is known.
        return adUnitId;
    }

    public String getSourceName() {
        return sourceName;
    }

    public String getReportUrl() {
        // Error reports from the AT, GDT and KS reporters carry the error code as text here.
        return reportUrl;
    }

    public String getTrackUrl() {
        return trackUrl;
    }

    public String getAppId() {
        return appId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isSkippable() {
        return skippable;
    }

    public int getEcpmLevel() {
        return ecpmLevel;
    }

    /**
     * This is the only mutator after build(). Every holder of this same instance sees the new
     * value.
     */
    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    /**
     * Fields that are never set keep Java defaults (null, 0, false) in the built config. Title,
     * extraInfo, timestamp and skippable have no setter here, so build() always copies their
     * defaults.
     */
    public static class Builder {

        /**
         * Builder fields mirror AdReport's one to one. Each setter stores its argument unchanged
         * and returns this for chaining; setSourceName is the only setter that also writes a
         * second field.
         */
        private String appId;
        private String placementId;
        private String adUnitId;
        private String sourceName;
        private boolean enabled;
        private String imageUrl;
        private String title;
        private String subtitle;
        private String iconUrl;
        private String clickUrl;
        private String landingUrl;
        private String extraInfo;
        private String trackUrl;
        private String type;
        private String reportUrl;
        private long delayMillis;
        private int width;
        private int height;
        private String pageName;
        private String content;
        private String source;
        private String token;
        private long timestamp;
        private boolean skippable;
        private int ecpmLevel;
        public Builder setPlacementId(String placementId) {
            this.placementId = placementId;
            return this;
        }

        public Builder setToken(String token) {
            this.token = token;
            return this;
        }
        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setDelayMillis(long delayMillis) {
            this.delayMillis = delayMillis;
            return this;
        }

        public Builder setSource(String source) {
            this.source = source;
            return this;
        }

        public Builder setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
            return this;
        }

        public Builder setClickUrl(String clickUrl) {
            this.clickUrl = clickUrl;
            return this;
        }

        public Builder setType(String type) {
            this.type = type;
            return this;
        }

        public Builder setPageName(String pageName) {
            this.pageName = pageName;
            return this;
        }

        public Builder setLandingUrl(String landingUrl) {
            this.landingUrl = landingUrl;
            return this;
        }


        public Builder setAdUnitId(String adUnitId) {
            this.adUnitId = adUnitId;
            return this;
        }

        /**
         * Setting a source name also turns enabled on, even when the name is null. No other setter
         * touches enabled, so a config built without this call reports isEnabled() false.
         */
        public Builder setSourceName(String sourceName) {
            this.sourceName = sourceName;
            this.enabled = true;
            return this;
        }

        public Builder setReportUrl(String reportUrl) {
            this.reportUrl = reportUrl;
            return this;
        }

        public Builder setTrackUrl(String trackUrl) {
            this.trackUrl = trackUrl;
            return this;
        }

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public Builder setSubtitle(String subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        public Builder setEcpmLevel(int ecpmLevel) {
            this.ecpmLevel = ecpmLevel;
            return this;
        }

        /**
         * Each call creates a fresh AdReport from the builder's current values. One builder can
         * produce several configs, and later setter calls leave already-built configs unchanged.
         */
        public AdReport build() {
            // The copy goes field by field, so a field added to both AdReport and the builder also
            // needs a line here, or it keeps its default in every report.
            AdReport config = new AdReport();
            config.appId = appId;
            config.placementId = placementId;
            config.adUnitId = adUnitId;
            config.sourceName = sourceName;
            // Nothing resets the flag, so once setSourceName has run on this builder, every report
            // it builds afterwards is enabled.
            config.enabled =  enabled;
            config.imageUrl = imageUrl;
            config.title = title;
            config.subtitle = subtitle;
            config.iconUrl = iconUrl;
            config.clickUrl = clickUrl;
            config.landingUrl = landingUrl;
            config.extraInfo = extraInfo;
            config.trackUrl = trackUrl;
            config.type = type;
            config.reportUrl = reportUrl;
            // The raw value is copied as given. Negative or oversized delays are clamped only in
            // getDelayMillis().
            config.delayMillis = delayMillis;
            config.width = width;
            config.height =  height;
            config.pageName = pageName;
            config.content = content;
            config.source = source;
            config.token = token;
            config.timestamp = timestamp;
            config.skippable = skippable;
            config.ecpmLevel = ecpmLevel;
            return config;
        }
    }

    /**
     * Returns whatever setToken stored, or null when it was never called.
     */
    public String getToken() {
        return token;
    }

    /**
     * Reports from AdEventReporter.eventBuilder hold the event id here, such as "9000000039" for a
     * load report.
     */
    public String getPlacementId() {
        return placementId;
    }
}
