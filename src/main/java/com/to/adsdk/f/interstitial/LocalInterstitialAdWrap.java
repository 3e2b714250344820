/*
 * Provides an interstitial that needs no SDK ad. It is always valid, and show at once reports a
 * close built from the ad type and slot id, with no show or click events.
 */
package com.to.adsdk.f.interstitial;

import android.app.Activity;

import app.interstitial.InterstitialListener;

import com.to.adsdk.AdConfig;
import com.to.adsdk.loader.AdEventFactory;

public class LocalInterstitialAdWrap extends InterstitialAdWrap {

    public LocalInterstitialAdWrap(AdConfig adData) {
        super(adData);
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public void show(Activity activity, InterstitialListener listener) {
        if (listener != null) {
            listener.onClose(AdEventFactory.createAdResult(getAdType(), getSlotId()));
        }
    }
}
