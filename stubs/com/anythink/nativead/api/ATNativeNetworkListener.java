// Stand-in for the AnyThink (TopOn) ad SDK, written for this project (not the real SDK).
// ATNativeNetworkListener: the load result of an ATNative request.
package com.anythink.nativead.api;

import com.anythink.core.api.AdError;

/** Told whether an ATNative request filled an ad. */
public interface ATNativeNetworkListener {

    void onNativeAdLoaded();

    void onNativeAdLoadFail(AdError adError);
}
