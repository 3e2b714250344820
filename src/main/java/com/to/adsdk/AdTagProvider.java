/*
 * Reads AppConfig.sdkTag on each call, so it sees the value GameApplication assigns at start.
 */
package com.to.adsdk;

import app.sdk.common.net.AppConfig;

/**
 * The tag reports are made under: the SDK's build tag.
 */
public class AdTagProvider {

    public static String getCurrentTag() {
        return AppConfig.sdkTag;
    }
}
