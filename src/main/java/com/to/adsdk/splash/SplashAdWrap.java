/*
 * Base of the splash wraps: it hands the AdConfig to BaseAdWrap and requires a show(activity,
 * container) implementation.
 */
package com.to.adsdk.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.to.adsdk.AdConfig;
import com.to.adsdk.f.base.BaseAdWrap;

public abstract class SplashAdWrap<T> extends BaseAdWrap {
    public SplashAdWrap(AdConfig adData) {
        super(adData);
    }

    public abstract void show(Activity activity, ViewGroup container);
}
