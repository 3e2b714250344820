/*
 * TANativeAdWrap builds one of these on each render and hands it to the template. The text and
 * image url getters read straight from the wrapped ad on every call.
 */
package com.to.adsdk.nativeinfo;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.tasdk.api.nativead.TANativeAd;
import com.to.adsdk.AdConfig;

/**
 * Adapts a TANativeAd. It has no media view, so renders show its main image; source, icon view,
 * logo and choice-icon URL are always null.
 */
public class TaNativeAdInfo extends NativeAdInfo {

    /**
     * The getters call the ad with no null check, so it must be non-null whenever any of them
     * runs.
     */
    private TANativeAd ad;

    /**
     * The config is kept by the base class; TANativeAdWrap passes its adData here.
     */
    public TaNativeAdInfo(AdConfig adConfig, TANativeAd ad) {
        super(adConfig);
        this.ad = ad;
    }

    @Override
    public View createMediaView(Context context, ViewGroup container, int maxWidth) {
        return null;
    }

    @Override
    public String getSource() {
        return null;
    }

    @Override
    public View getIconView() {
        return null;
    }

    @Override
    public Bitmap getLogo() {
        return null;
    }

    @Override
    public String getChoiceIconUrl() {
        return null;
    }

    @Override
    public String getCtaText() {
        return ad.getCtaText();
    }

    @Override
    public String getDescription() {
        return ad.getDescription();
    }

    @Override
    public String getIconUrl() {
        return ad.getIconUrl();
    }

    @Override
    public String getMainImageUrl() {
        return ad.getMainImageUrl();
    }

    @Override
    public String getTitle() {
        return ad.getTitle();
    }
}
