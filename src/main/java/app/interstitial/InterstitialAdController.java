/*
 * Shows a loaded interstitial on an activity and relays each of the wrap's six display events to
 * one InterstitialListenerAdapter, logging each event. tryShow is the entry point: it checks its
 * inputs, then runs showAd on the UI thread, either directly or through runOnUiThread. showAd
 * builds a fresh InterstitialListener on each call and passes it to the wrap's show, so every
 * event it raises returns through this controller.
 */
package app.interstitial;

import android.app.Activity;

import app.util.Logger;
import app.util.ThreadUtils;

import core.sdk.ad.AdError2;
import core.sdk.ad.AdResult;

import com.to.adsdk.f.interstitial.InterstitialAdWrap;

public class InterstitialAdController {

    /**
     * May be null; every relayed event checks it, so with no adapter the ad still shows and its
     * events are only logged.
     */
    private InterstitialListenerAdapter listener;
    private InterstitialAdWrap interstitialAd;

    public InterstitialAdController(InterstitialAdWrap interstitialAdWrap, InterstitialListenerAdapter listener) {
        // May be null, in which case tryShow returns false without showing.
        this.interstitialAd = interstitialAdWrap;
        this.listener = listener;
    }

    /**
     * Must run on the UI thread, which tryShow arranges.
     */
    private void showAd(final Activity activity) {
        Logger.debug("ToSdk", "ToInterstitialAd", "showInterstitialAd");
        interstitialAd.show(activity, new InterstitialListener() {
            @Override
            public void onVideoStart(AdResult controlResult) {
                Logger.debug("ToSdk", "ToInterstitialAd", "onInterstitialAdVideoStart");
                if (listener != null) {
                    listener.onVideoStart(controlResult);
                }
            }

            @Override
            public void onClicked(AdResult controlResult) {
                Logger.debug("ToSdk", "ToInterstitialAd", "onInterstitialAdClicked");
                if (listener != null) {
                    listener.onClicked(controlResult);
                }
            }

            @Override
            public void onVideoEnd(AdResult controlResult) {
                Logger.debug("ToSdk", "ToInterstitialAd", "onInterstitialAdVideoEnd");
                if (listener != null) {
                    listener.onVideoEnd(controlResult);
                }
            }

            @Override
            public void onClose(AdResult controlResult) {
                Logger.debug("ToSdk", "ToInterstitialAd", "onInterstitialAdClose");
                if (listener != null) {
                    listener.onClose(controlResult);
                }
            }

            @Override
            public void onShow(AdResult controlResult) {
                Logger.debug("ToSdk", "ToInterstitialAd", "onInterstitialAdShow");
                if (listener != null) {
                    listener.onShow(controlResult);
                }
            }

            @Override
            public void onVideoError(AdResult controlResult, AdError2 error) {
                Logger.debug("ToSdk", "ToInterstitialAd", "onInterstitialAdVideoError");
                if (listener != null) {
                    listener.onVideoError(controlResult, error);
                }
            }
        });
    }

    /**
     * Returns false only for a null activity or ad. True means the show started or was queued
     * on the UI thread, not that the ad appeared.
     */
    public boolean tryShow(final Activity activity) {
        if (activity == null || interstitialAd == null) {
            return false;
        }
        if (ThreadUtils.isMainThread()) {
            showAd(activity);
        } else {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showAd(activity);
                }
            });
        }
        return true;
    }


}
