// Stand-in for the ByteDance/Pangle "TT" ad SDK, written for this project (not the real SDK).
// Entry point: init stores the config; the ad manager exists before init.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

/** Static entry point of the stand-in SDK. */
public final class TTAdSdk {

    private static final TTAdManager MANAGER = new TTAdManager();

    /** Context given to init; views fall back to it when a TTAdNative has none. */
    static volatile Context appContext;
    /** Config given to init. */
    static volatile TTAdConfig config;
    private static volatile boolean initialized;

    private TTAdSdk() {
    }

    /** Never null, also before init. */
    public static TTAdManager getAdManager() {
        return MANAGER;
    }

    public static boolean isInitSuccess() {
        return initialized;
    }

    /** Stores the context and config; from then on the SDK counts as initialized. */
    public static void init(Context context, TTAdConfig adConfig) {
        appContext = context;
        config = adConfig;
        initialized = true;
    }
}
