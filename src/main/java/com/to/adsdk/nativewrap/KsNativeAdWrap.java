/*
 * Pairs a KsNativeAd with the AdConfig passed to the base wrapper, and getKsNativeAd returns the
 * same ad object the constructor received.
 */
package com.to.adsdk.nativewrap;

import android.content.Context;

import com.kwad.sdk.api.KsNativeAd;
import com.to.adsdk.AdConfig;

public class KsNativeAdWrap extends NativeAdWrap {

    private KsNativeAd ksAd;

    public KsNativeAdWrap(AdConfig config, KsNativeAd ksNativeAd) {
        super(config);
        ksAd = ksNativeAd;
    }

    @Override
    public void render(Context context, NativeAdListener adListener) {
    }

    public KsNativeAd getKsNativeAd() {
        return ksAd;
    }
}
