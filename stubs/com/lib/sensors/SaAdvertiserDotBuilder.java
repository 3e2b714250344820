// Stand-in for the Sensors analytics SDK, written for this project (not the real SDK):
// builds the advertiser record that SensorsTracker.trackAdvertiserEvent takes.
package com.lib.sensors;

/** Fluent builder of a {@link SaAdvertiserDot}. */
public class SaAdvertiserDotBuilder {
    private String advertiserName;
    private String advertiserAppName;
    private String advertiserAppPackage;
    private String advertiserAdTitle;
    private String advertiserAdDescribe;

    public SaAdvertiserDotBuilder advertiserName(String value) {
        advertiserName = value;
        return this;
    }

    public SaAdvertiserDotBuilder advertiserAppName(String value) {
        advertiserAppName = value;
        return this;
    }

    public SaAdvertiserDotBuilder advertiserAppPackage(String value) {
        advertiserAppPackage = value;
        return this;
    }

    public SaAdvertiserDotBuilder advertiserAdTitle(String value) {
        advertiserAdTitle = value;
        return this;
    }

    public SaAdvertiserDotBuilder advertiserAdDescribe(String value) {
        advertiserAdDescribe = value;
        return this;
    }

    public SaAdvertiserDot build() {
        return new SaAdvertiserDot(this);
    }

    /** What is known of the advertiser of an ad that was shown. */
    public static class SaAdvertiserDot {
        private final String advertiserName;
        private final String advertiserAppName;
        private final String advertiserAppPackage;
        private final String advertiserAdTitle;
        private final String advertiserAdDescribe;

        SaAdvertiserDot(SaAdvertiserDotBuilder b) {
            advertiserName = b.advertiserName;
            advertiserAppName = b.advertiserAppName;
            advertiserAppPackage = b.advertiserAppPackage;
            advertiserAdTitle = b.advertiserAdTitle;
            advertiserAdDescribe = b.advertiserAdDescribe;
        }

        @Override
        public String toString() {
            return "SaAdvertiserDot{name=" + advertiserName
                    + ", appName=" + advertiserAppName
                    + ", appPackage=" + advertiserAppPackage
                    + ", adTitle=" + advertiserAdTitle
                    + ", adDescribe=" + advertiserAdDescribe + "}";
        }
    }
}
