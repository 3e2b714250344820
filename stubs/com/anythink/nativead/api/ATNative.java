// Stand-in for the AnyThink (TopOn) ad SDK, written for this project (not the real SDK).
// ATNative: requests a native ad for a placement and hands it out once as a NativeAd.
package com.anythink.nativead.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;

import java.util.Map;

/**
 * Native ad requests for one placement; the listener is fixed by the constructor. makeAdRequest()
 * answers onNativeAdLoaded (or onNativeAdLoadFail for an empty placement id) after it returns.
 * getNativeAd() then hands the loaded ad out once.
 */
public class ATNative {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final String placementId;
    private final ATNativeNetworkListener listener;

    /** The extras of the next request (expected size), as the caller gave them. */
    private Map<String, Object> localExtra;

    private ATAdInfo adInfo;
    private NativeAd loadedAd;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.context = context;
        this.placementId = placementId;
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
        this.localExtra = localExtra;
    }

    /** Never null; ready from a successful request until getNativeAd() hands the ad out. */
    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(loadedAd != null, adInfo);
    }

    /** Requests an ad; the result reaches the listener after this returns. */
    public void makeAdRequest() {
        mainHandler.post(() -> {
            if (TextUtils.isEmpty(placementId)) {
                if (listener != null) {
                    listener.onNativeAdLoadFail(new AdError("4001", "no ad: placement id is empty"));
                }
                return;
            }
            adInfo = new ATAdInfo(placementId);
            loadedAd = new NativeAd(context, placementId, adInfo);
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
