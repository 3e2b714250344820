// Stand-in for the ByteDance/Pangle "TT" ad SDK, written for this project (not the real SDK).
// Who advertises what in one ad: a reward video ad keeps one in its private field "advertiser".
package com.bytedance.sdk.openadsdk;

/** The advertiser, the advertised app and the ad's texts, built from the request. */
final class Advertiser {

    private final String name;
    private final String appName;
    private final String packageName;
    private final String title;
    private final String description;

    Advertiser(String codeId, String title) {
        this.name = "Advertiser " + codeId;
        this.appName = "App " + codeId;
        this.packageName = "com.bytedance.standin.app" + codeId;
        this.title = title;
        this.description = title + " shown for code id " + codeId;
    }
}
