/*
 * Base type for interstitial wrappers. The only member it adds is show, which takes the Activity
 * to display on and the listener for that display's events.
 */
package com.to.adsdk.f.interstitial;

import android.app.Activity;

import app.interstitial.InterstitialListener;

import com.to.adsdk.AdConfig;
import com.to.adsdk.f.base.BaseAdWrap;

public abstract class InterstitialAdWrap extends BaseAdWrap {

    public InterstitialAdWrap(AdConfig adData) {
        super(adData);
    }

    public abstract void show(Activity activity, InterstitialListener listener);


}
