/*
 * Adapts a CustomNativeAd to the NativeAdInfo contract that the renders read, forwarding every
 * accessor straight to the wrapped ad with no caching or fallback. Unlike the other adapters here,
 * it lets the ad build its own media view, and it passes the render's maxWidth through so the ad
 * can size that view. Any null the ad returns reaches NormalNativeRender unchanged, and the render
 * then decides what to hide or load instead.
 */
package com.to.adsdk.nativeinfo;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.to.adsdk.AdConfig;

public class AnythinkNativeAdInfo extends NativeAdInfo {

    private CustomNativeAd ad;

    public AnythinkNativeAdInfo(AdConfig adConfig, CustomNativeAd ad) {
        super(adConfig);
        this.ad = ad;
    }

    @Override
    public View createMediaView(Context context, ViewGroup container, int maxWidth) {
        // The container and width come from NormalNativeRender, which passes its content area and
        // that area's current width, 0 before layout.
        return ad.getAdMediaView(container, maxWidth);
    }

    @Override
    public String getSource() {
        return ad.getAdFrom();
    }

    @Override
    public View getIconView() {
        return ad.getAdIconView();
    }

    @Override
    public Bitmap getLogo() {
        return ad.getAdLogo();
    }

    @Override
    public String getChoiceIconUrl() {
        return ad.getAdChoiceIconUrl();
    }

    @Override
    public String getCtaText() {
        return ad.getCallToActionText();
    }

    @Override
    public String getDescription() {
        return ad.getDescriptionText();
    }

    @Override
    public String getIconUrl() {
        return ad.getIconImageUrl();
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
