// Stand-in for the Kuaishou (KS) ad SDK, written for this project (not the real SDK):
// the description of one ad, as held in an AdTemplate.
package com.kwad.sdk.core.response.model;

/** One ad's information. */
public class AdInfo {

    /** Who advertises what; filled by the stand-in from the request. */
    public AdBaseInfo adBaseInfo;

    /** The advertiser, the ad's texts and the advertised app. */
    public static class AdBaseInfo {

        /** The advertiser's company name. */
        public String corporationName;

        /** The ad's title. */
        public String productName;

        /** The ad's description text. */
        public String adDescription;

        /** Name of the advertised app. */
        public String appName;

        /** Package name of the advertised app. */
        public String appPackageName;
    }
}
