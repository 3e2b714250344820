// Stand-in for the AnyThink (TopOn) ad SDK, written for this project (not the real SDK).
// ATNative: requests a native ad for a placement and hands it out once as a NativeAd.
package com.anythink.nativead.api;

import android.content.Context;

import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.standin.AdFill;

import java.util.Map;

/**
 * Native ad requests for one placement; the listener is fixed by the constructor. makeAdRequest()
 * answers onNativeAdLoaded (or onNativeAdLoadFail for an empty placement id) after it returns.
 * getNativeAd() then hands the loaded ad out once.
 */
public class ATNative {

    private final AdFill fill = new AdFill();
    private final Context context;
    private final String placementId;
    private final ATNativeNetworkListener listener;

    /** The extras of the next request (expected size), as the caller gave them. */
    private Map<String, Object> localExtra;

    private NativeAd loadedAd;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.context = context;
        this.placementId = placementId;
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
        // Only stored and never read here, while AnyThink sends these extras with the request.
        this.localExtra = localExtra;
    }

    /** Never null; ready from a successful request until getNativeAd() hands the ad out. */
    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(loadedAd != null, fill.getAdInfo());
    }

    /** Requests an ad; the result reaches the listener after this returns. */
    public void makeAdRequest() {
        fill.load(placementId, e -> {
            if (listener != null) {
                listener.onNativeAdLoadFail(e);
            }
        }, () -> {
            loadedAd = new NativeAd(context, placementId, fill.getAdInfo());
            if (listener != null) {
                listener.onNativeAdLoaded();
            }
        });
    }

    /** The loaded ad, handed out once; null before a load and after it was taken. */
    public NativeAd getNativeAd() {
        NativeAd ad = loadedAd;
        loadedAd = null;
        return ad;
    }
}
