/*
 * Network adapters subclass this to expose one ad's texts, images and views to a native render.
 * The AdConfig the ad was loaded with stays fixed from construction.
 */
package com.to.adsdk.nativeinfo;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.to.adsdk.AdConfig;

/**
 * What a native render shows of an ad, whichever network it comes from.
 */
public abstract class NativeAdInfo {

    /**
     * Final and set once in the constructor; getAdConfig hands back this same instance.
     */
    private final AdConfig adConfig;

    public NativeAdInfo(AdConfig adConfig) {
        this.adConfig = adConfig;
    }

    public AdConfig getAdConfig() {
        return adConfig;
    }

    /**
     * The ad's media, or null when the render should show the main image instead.
     */
    public abstract View createMediaView(Context context, ViewGroup container, int maxWidth);

    public abstract String getTitle();

    public abstract String getDescription();

    public abstract String getCtaText();

    public abstract String getSource();

    public abstract String getIconUrl();

    public abstract String getMainImageUrl();

    public abstract String getChoiceIconUrl();

    public abstract View getIconView();

    public abstract Bitmap getLogo();
}
