package com.to.adsdk.f.banner;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.tasdk.api.banner.TABannerAd;
import com.tasdk.api.banner.TABannerAdEventListener;

import com.to.adsdk.AdConfig;

/**
 * Holds a TABannerAd given through setAd. No view is ever assigned, so getView returns null.
 */
public class TABannerAdWrap extends BannerAdWrap<View> {
    private TABannerAd ad;

    public TABannerAdWrap(Context context, AdConfig adData) {
        super(context, adData);
    }


    @Override
    public boolean isValid() {
        return ad != null && ad.isAdReady();
    }

    @Override
    public void load(BannerViewListener listener) {
        // When the ad is not ready, load does nothing and the listener is not called.
        if (isValid()) {
            ad.setAdEventListener(new TABannerAdEventListener() {

            });
            // context must be an Activity here, or the cast throws ClassCastException.
            ad.show((Activity) context);
        }
    }

    @Override
    public void destroy2() {

    }

    public void setAd(TABannerAd ad) {
        this.ad = ad;
    }
}
