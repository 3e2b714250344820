// Stand-in for the TA ad SDK, written for this project (not the real SDK): loads an interstitial
// for a placement (answered on the main looper) and "shows" it by raising its show-time callbacks.
package com.tasdk.api.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tasdk.api.TAAdError;
import com.tasdk.api.TAAdInfo;
import com.tasdk.api.TAAdLoadListener;

import standin.Viewer;

/**
 * A TA interstitial ad. loadAd() answers the load listener after it has returned; the ad is ready
 * until it is shown once.
 */
public class TAInterstitialAd {

    /** eCPM the stand-in gives every interstitial. */
    private static final double ECPM = 12.0;

    private final String placementId;
    private final TAAdLoadListener loadListener;
    private TAInterstitialAdEventListener eventListener;
    private TAAdInfo adInfo;
    private boolean loaded;
    private boolean shown;

    public TAInterstitialAd(Context context, String placementId, TAAdLoadListener loadListener) {
        this.placementId = placementId;
        this.loadListener = loadListener;
    }

    /** Loads an ad; the answer is posted to the main looper. */
    public void loadAd() {
        loaded = false;
        shown = false;
        adInfo = null;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (placementId == null || placementId.isEmpty()) {
                if (loadListener != null) {
                    loadListener.onAdLoadFail(new TAAdError(TAAdError.NO_AD, "no ad: empty placement id"));
                }
                return;
            }
            adInfo = new TAAdInfo(TAAdInfo.STAND_IN_FIRM_ID, placementId, ECPM);
            loaded = true;
            if (loadListener != null) {
                loadListener.onAdLoadSuccess(adInfo);
            }
        });
    }

    /** True after a successful load, until the ad is shown. */
    public boolean isAdReady() {
        return loaded && !shown;
    }

    public void setAdEventListener(TAInterstitialAdEventListener listener) {
        this.eventListener = listener;
    }

    /**
     * Shows the ad once: posts onAdShow, onAdClick (when the viewer clicks) and onAdClose. Does
     * nothing when the ad is not ready.
     */
    public void show(Activity activity) {
        if (!isAdReady()) {
            return;
        }
        shown = true;
        final TAInterstitialAdEventListener listener = eventListener;
        final TAAdInfo info = adInfo;
        final boolean clicks = Viewer.clicks;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            listener.onAdShow(info);
            if (clicks) {
                listener.onAdClick(info);
            }
            listener.onAdClose(info);
        });
    }
}
