// Stand-in for the Tencent GDT ad SDK, written for this project (not the real SDK).
// The user id and custom data a rewarded ad passes back with its reward.
package com.qq.e.ads.rewardvideo;

/** User id and custom data attached to a rewarded ad, made by {@link Builder}. */
public class ServerSideVerificationOptions {

    private final String userId;
    private final String customData;

    private ServerSideVerificationOptions(Builder builder) {
        this.userId = builder.userId;
        this.customData = builder.customData;
    }

    String userId() {
        return userId;
    }

    String customData() {
        return customData;
    }

    /** Builds ServerSideVerificationOptions. */
    public static class Builder {
        private String userId;
        private String customData;

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder setCustomData(String customData) {
            this.customData = customData;
            return this;
        }

        public ServerSideVerificationOptions build() {
            return new ServerSideVerificationOptions(this);
        }
    }
}
