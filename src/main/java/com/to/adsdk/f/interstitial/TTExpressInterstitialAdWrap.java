/*
 * Wraps a com.bytedance express interstitial. show stores the caller's listener, attaches
 * interaction, dismiss and download listeners, then renders and shows the ad. Show, click and
 * dismiss each notify the listener and report with "13"; render outcomes are ignored.
 */
package com.to.adsdk.f.interstitial;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import app.interstitial.InterstitialListener;

import com.to.adsdk.AdConfig;
import com.to.adsdk.download.TtDownloadListener;
import com.to.adsdk.loader.TTAdLoader;

import core.sdk.ad.AdResult;

public class TTExpressInterstitialAdWrap extends InterstitialAdWrap {

    private TTNativeExpressAd expressAd;
    /**
     * Set by show before binding, so the callbacks read the listener from the latest show.
     */
    private InterstitialListener listener;

    public TTExpressInterstitialAdWrap(AdConfig adData, TTNativeExpressAd expressAd) {
        super(adData);
        this.expressAd = expressAd;
    }

    private void bindExpressAd(TTNativeExpressAd expressAd) {
        expressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {

            @Override
            public void onAdClicked(View view, int i) {
                if (listener != null) {
                    listener.onClicked(buildResult());
                }
                reportEvent("9000000042");
            }

            @Override
            public void onAdShow(View view, int i) {
                if (listener != null) {
                    listener.onShow(buildResult());
                }
                reportEvent("9000000041");
            }

            @Override
            public void onRenderFail(View view, String s, int i) {

            }

            @Override
            public void onRenderSuccess(View view, float v, float v1) {

            }
        });
        expressAd.setAdDismissListener(() -> {
            // Dismiss reports before notifying, as close does in the other wrappers that report
            // first.
            reportEvent("9000000043");
            if (listener != null) {
                listener.onClose(buildResult());
            }
        });
        expressAd.setDownloadListener(new TtDownloadListener(adData));
    }

    private void reportEvent(String eventName) {
        TTAdLoader.getInstance().reportEvent(eventName, "13", adData);
    }


    @Override
    public boolean isValid() {
        // Any held ad counts as valid; there is no SDK readiness check or age check.
        return expressAd != null;
    }

    @Override
    public void show(Activity activity, InterstitialListener listener) {
        this.listener = listener;
        if (expressAd != null) {
            bindExpressAd(expressAd);
            // Rendering happens only at show time, within the same call that displays the ad.
            expressAd.render();
            expressAd.showInteractionExpressAd(activity);
        }
    }

    public AdResult buildResult() {
        return TTAdLoader.createAdInfo(adData);
    }
}
