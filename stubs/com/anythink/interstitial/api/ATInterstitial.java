// Stand-in for the AnyThink (TopOn) ad SDK, written for this project (not the real SDK).
// ATInterstitial: loads an interstitial video for a placement and plays it to a simulated viewer.
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.standin.PlacementAd;

/**
 * An interstitial ad. load() answers onInterstitialAdLoaded (or onInterstitialAdLoadFail for an
 * empty placement id) after it returns, to the listener set at load time. show() plays the ad to
 * the listener set at show time: Show, (Clicked), VideoStart, VideoEnd, Close; when
 * standin.Viewer.leavesEarly the video is closed before it ends (no VideoEnd).
 */
public class ATInterstitial extends PlacementAd {

    private ATInterstitialListener listener;

    public ATInterstitial(Context context, String placementId) {
        super(placementId);
    }

    /** null detaches the listener: later events then reach no one. */
    public void setAdListener(ATInterstitialListener listener) {
        this.listener = listener;
    }

    /** Requests an ad; the result goes, after this returns, to the listener set now. */
    public void load() {
        fill.load(placementId, listener, ATInterstitialListener::onInterstitialAdLoadFail,
                ATInterstitialListener::onInterstitialAdLoaded);
    }

    /** Plays the loaded ad once; an ad that is not ready gets onInterstitialAdVideoError. */
    public void show(Activity activity) {
        fill.show(listener, downloadListener, "AnyThink interstitial " + placementId,
                ATInterstitialListener::onInterstitialAdVideoError,
                ATInterstitialListener::onInterstitialAdShow, ATInterstitialListener::onInterstitialAdClicked,
                (l, info, leftEarly) -> {
                    l.onInterstitialAdVideoStart(info);
                    if (!leftEarly) {
                        l.onInterstitialAdVideoEnd(info);
                    }
                    l.onInterstitialAdClose(info);
                });
    }
}
