/*
 * Loads a splash placement by reusing the interstitial wrapper, which performs the SDK load itself
 * and reports to the listener it is given.
 */
package com.to.adsdk.e.gdt;

import android.app.Activity;
import android.content.Context;

import com.to.adsdk.AdConfig;
import com.to.adsdk.AdManager;
import com.to.adsdk.f.interstitial.GDTInterstitialAdWrap;
import com.to.adsdk.loader2.AdLoadListener;

public class GdtSplashLoader extends GdtBaseLoader<GDTInterstitialAdWrap> {
    public GdtSplashLoader(Context context, AdConfig config, AdLoadListener listener) {
        super(context, config, listener);
    }

    @Override
    protected void startRequest(Context activity, AdConfig config, AdLoadListener listener) {
        AdManager.getInstance().loadInterstitial(activity, config, listener);
    }

    @Override
    protected void requestFromNetwork(AdLoadListener listener) {
        // The context must be an Activity; otherwise the cast throws ClassCastException before any
        // load starts.
        new GDTInterstitialAdWrap((Activity) context, config, listener).load();
        listener.onAdRequested(buildResult());
    }


}
