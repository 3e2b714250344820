// Stand-in for the ByteDance/Pangle "TT" ad SDK, written for this project (not the real SDK).
// The ad manager: tells its version and makes ad loaders.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

/** Made only by TTAdSdk. */
public class TTAdManager {

    TTAdManager() {
    }

    /**
     * This stub returns a fixed string; the real SDK returns its actual version.
     */
    public String getSDKVersion() {
        return "standin-1.0";
    }

    /** A loader whose ads build their views with this context (or the init context when null). */
    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
