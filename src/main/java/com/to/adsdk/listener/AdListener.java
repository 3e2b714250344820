/*
 * The single listener a splash load is given: BaseInterSplashAdActivity shows the ad from
 * onAdLoaded, falls back on onAdError and finishes on onAdDismiss.
 */
package com.to.adsdk.listener;

import com.to.adsdk.splash.SplashAdWrap;

import core.sdk.ad.AdError2;
import core.sdk.ad.AdResult;

/**
 * Callbacks of a splash load and of the splash ad it shows.
 */
public interface AdListener {

    void onAdRequested(AdResult result);

    void onAdLoaded(SplashAdWrap<?> ad, AdResult result);

    void onAdError(AdError2 error, AdResult result);

    void onAdShow(AdResult result);

    void onAdClick(AdResult result);

    void onAdDismiss(AdResult result);
}
