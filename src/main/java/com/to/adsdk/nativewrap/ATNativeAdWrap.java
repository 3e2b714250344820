/*
 * Wraps an ATNative loader so that one native ad can be rendered into an ATNativeAdView and
 * reported. render gets the NativeAd lazily through getNativeAd and hooks impression, click and
 * download callbacks. It then builds a NativeAdRenderer whose close callbacks feed back into this
 * wrapper. Impression info is kept in adInfo, so a later close report carries the same ATAdInfo as
 * the impression.
 */
package com.to.adsdk.nativewrap;

import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeEventListener;
import com.anythink.nativead.api.NativeAd;
import com.to.adsdk.AdConfig;
import com.to.adsdk.download.AtDownloadListener;
import com.to.adsdk.loader.ATEventReporter;
import com.to.tosdk.AdReport;

import app.util.Logger;

import core.sdk.ad.AdError2;

public class ATNativeAdWrap extends NativeAdWrap {

    private NativeAd nativeAd;
    private ATNativeAdView adView;
    private NativeAdRenderer renderer;
    private ATAdInfo adInfo;
    private ATNative atNative;

    public ATNativeAdWrap(ATNative atNative, AdConfig config) {
        super(config);
        this.atNative = atNative;
    }

    /**
     * Builds the event through the shared ATEventReporter with the fixed "11" tag and this ad's
     * config. The track URL is "2" only when isNoButtonShown has been set by the renderer's
     * onNoButtonShown callback; otherwise it is null.
     */
    private void reportAdEvent(String eventId, ATAdInfo info) {

        String extra = isNoButtonShown()?"2":null;
        AdReport.Builder builder = ATEventReporter.getInstance().buildEventBuilder(eventId, "11", adData, info);
        builder.setTrackUrl(extra);
        AdReport event = builder.build();
        ATEventReporter.getInstance().report(event);
    }

    @Override
    public void render(Context context, NativeAdListener listener) {

        Logger.info("ToSdk","ATNativeAdWrap","renderView", adData, atNative == null);
        // getNativeAd may fetch the ad here. When it yields null, because there is no loader or
        // isValid is false, the listener gets the render error instead.
        if(getNativeAd() != null){

            Logger.info("ToSdk","ATNativeAdWrap","mNativeAd not null");
            nativeAd.setNativeEventListener(new ATNativeEventListener() {
                @Override
                public void onAdImpressed(ATNativeAdView view, ATAdInfo entity) {
                    // Kept so that the close report in onAdClose can use the impression's
                    // ATAdInfo, which that callback does not receive. It stays null if the ad
                    // closes before any impression.
                    adInfo = entity;
                    reportAdEvent("", adInfo);
                }

                @Override
                public void onAdClicked(ATNativeAdView view, ATAdInfo entity) {

                    reportAdEvent("", entity);
                    if(listener != null){
                        listener.onClicked(view);
                    }
                }

                @Override
                public void onAdVideoStart(ATNativeAdView view) {

                }

                @Override
                public void onAdVideoEnd(ATNativeAdView view) {

                }

                @Override
                public void onAdVideoProgress(ATNativeAdView view, int progress) {

                }
            });

            nativeAd.setAdDownloadListener(new AtDownloadListener(adData));

            // The ATNativeAdView is created once and reused on later render calls, while a new
            // renderer and new listeners are built each time.
            if(adView == null){
                adView = new ATNativeAdView(context);
            }

            renderer = new NativeAdRenderer(context, nativeAd, adData);
            renderer.setCloseListener(new NativeAdRenderer.CloseListener() {

                @Override
                public void onNoButtonShown() {
                    setNoButtonShown(true);
                }

                @Override
                public void onAdClose() {
                    reportAdEvent("", adInfo);
                    if(listener != null){
                        listener.onClose();
                    }
                }
            });

            // Render exceptions are caught, so the caller gets onError instead of a crash, and
            // prepare and onRendered are skipped.
            try {
                nativeAd.renderAdView(adView, renderer);
            }catch (Exception e){
                Logger.error("ToSdk","ATNativeAdWrap","renderAdView", e);
                e.printStackTrace();
                if(listener != null)
                    listener.onError(new AdError2(1, String.valueOf(-9991), "ad render error"));
                return;
            }

            // Must run after renderAdView, because the renderer's clickable views come from the
            // template it builds while rendering; before that, getAdViews returns null.
            nativeAd.prepare(adView, renderer.getAdViews(), null);

            if(listener != null){
                listener.onRendered(adView, adPosition);
            }
        }else {
            Logger.error("ToSdk","ATNativeAdWrap","renderAdView error");
            if(listener != null)
                listener.onError(new AdError2(1, String.valueOf(-9991), "ad render error"));
        }
    }

    /**
     * Once a non-null NativeAd is cached, later calls return it without checking isValid or asking
     * atNative again.
     */
    public NativeAd getNativeAd() {

        if(nativeAd == null && atNative != null && isValid()){
            nativeAd = atNative.getNativeAd();
        }
        return nativeAd;
    }
}
