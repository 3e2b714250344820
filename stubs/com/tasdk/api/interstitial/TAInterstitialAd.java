// Stand-in for the TA ad SDK, written for this project (not the real SDK): loads an interstitial
// for a placement (answered on the main looper) and "shows" it by raising its show-time callbacks.
package com.tasdk.api.interstitial;

import android.app.Activity;
import android.content.Context;

import com.tasdk.api.TAAdLoadListener;
import com.tasdk.api.TABaseAd;

/**
 * A TA interstitial ad. loadAd() answers the load listener after it has returned; the ad is ready
 * until it is shown once.
 */
public class TAInterstitialAd extends TABaseAd<TAInterstitialAdEventListener> {

    /** eCPM the stand-in gives every interstitial. */
    private static final double ECPM = 12.0;

    public TAInterstitialAd(Context context, String placementId, TAAdLoadListener loadListener) {
        super(placementId, loadListener, ECPM);
    }

    /**
     * Shows the ad once: posts onAdShow, onAdClick (when the viewer clicks) and onAdClose. Does
     * nothing when the ad is not ready.
     */
    public void show(Activity activity) {
        if (!markShown()) {
            return;
        }
        postEvents((listener, info, clicks) -> {
            listener.onAdShow(info);
            if (clicks) {
                listener.onAdClick(info);
            }
            listener.onAdClose(info);
        });
    }
}
