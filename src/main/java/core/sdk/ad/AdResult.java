/*
 * Carries the details of one ad to callbacks and reports. It has only getters. Values are set
 * through the nested Builder, which fills a single private instance and hands out clones, so a
 * built result is never changed by later setter calls on the same builder.
 */
package core.sdk.ad;

import com.anythink.core.api.ATAdInfo;

/**
 * What a callback learns of an ad: each field is named after the report field it is sent in.
 */
public class AdResult implements Cloneable {

    private String adUnitId;
    private String appId;
    private String sourceName;
    private String subtitle;
    private String landingUrl;
    private String pageName;
    private String content;
    private String iconUrl;
    private String clickUrl;
    private double width;
    /**
     * Shared by reference between every result cloned from the same builder, because clone copies
     * fields shallowly.
     */
    private ATAdInfo adInfo;
    private String adTraceId;
    private String sourceAdId;
    private String callbackAdTraceId;

    /** The network's id; for a mediated ad the network firm id. */
    public String getAdUnitId() {
        return adUnitId;
    }

    public String getAppId() {
        return appId;
    }

    /** The placement at the network. */
    public String getSourceName() {
        return sourceName;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getLandingUrl() {
        return landingUrl;
    }

    public String getPageName() {
        return pageName;
    }

    public String getContent() {
        return content;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    /** Set by no network here: always null. */
    public String getClickUrl() {
        return clickUrl;
    }

    /** The eCPM; callers truncate it into the report's width. */
    public double getWidth() {
        return width;
    }

    /** The TopOn ad info the result was built from, or null. */
    public ATAdInfo getAdInfo() {
        return adInfo;
    }

    public String getAdTraceId() {
        return adTraceId;
    }

    public String getSourceAdId() {
        return sourceAdId;
    }

    public String getCallbackAdTraceId() {
        return callbackAdTraceId;
    }

    /**
     * Setters return the builder for chaining and may be called in any order or more than once,
     * with the last value winning. Unset strings stay null and an unset width stays 0.0.
     */
    public static class Builder {

        /**
         * The one instance all setters write to. build copies it rather than returning it, so the
         * builder can be reused: set a slot, build, change one field, build again, and the first
         * result keeps the old value.
         */
        private final AdResult result = new AdResult();

        public Builder setAdUnitId(String adUnitId) {
            result.adUnitId = adUnitId;
            return this;
        }

        public Builder setAppId(String appId) {
            result.appId = appId;
            return this;
        }

        public Builder setSourceName(String sourceName) {
            result.sourceName = sourceName;
            return this;
        }

        public Builder setSubtitle(String subtitle) {
            result.subtitle = subtitle;
            return this;
        }

        public Builder setLandingUrl(String landingUrl) {
            result.landingUrl = landingUrl;
            return this;
        }

        public Builder setPageName(String pageName) {
            result.pageName = pageName;
            return this;
        }

        public Builder setContent(String content) {
            result.content = content;
            return this;
        }

        public Builder setIconUrl(String iconUrl) {
            result.iconUrl = iconUrl;
            return this;
        }

        public Builder setWidth(double width) {
            result.width = width;
            return this;
        }

        public Builder setAdInfo(ATAdInfo adInfo) {
            result.adInfo = adInfo;
            return this;
        }

        public Builder setAdTraceId(String adTraceId) {
            result.adTraceId = adTraceId;
            return this;
        }

        public Builder setSourceAdId(String sourceAdId) {
            result.sourceAdId = sourceAdId;
            return this;
        }

        public Builder setCallbackAdTraceId(String callbackAdTraceId) {
            result.callbackAdTraceId = callbackAdTraceId;
            return this;
        }

        /**
         * Each call gives a new result with the values set so far.
         */
        public AdResult build() {
            try {
                // Object.clone makes a shallow field-by-field copy, so both results point at the
                // same ad info object.
                return (AdResult) result.clone();
            } catch (CloneNotSupportedException e) {
                // This cannot happen, since the class implements Cloneable. The AssertionError
                // only satisfies the checked exception.
                throw new AssertionError(e);
            }
        }
    }
}
