/*
 * Loads a TT native express ad and reports it to an AdLoadListener. startRequest passes the
 * request to AdManager's native path. requestFromNetwork builds a one-ad slot whose express view
 * size comes straight from the config, logs the start, begins the load and then signals
 * onAdRequested. On success the first ad is wrapped in TTNativeExpressAdWrap; on error the code
 * and message are logged and passed on as AdError2.
 */
package com.to.adsdk.e.tt;

import android.content.Context;

import app.util.Logger;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.to.adsdk.AdConfig;
import com.to.adsdk.AdManager;
import com.to.adsdk.loader2.AdLoadListener;
import com.to.adsdk.nativewrap.TTNativeExpressAdWrap;

import core.sdk.ad.AdError2;

import java.util.List;

public class TtNativeExpressLoader extends TtBaseLoader<TTNativeExpressAdWrap> {

    public TtNativeExpressLoader(final Context context, final AdConfig config, final AdLoadListener listener) {
        super(context, config, listener);
    }

    @Override
    protected void startRequest(final Context context, final AdConfig config, final AdLoadListener listener) {
        AdManager.getInstance().loadNative(context, config, listener);
    }

    @Override
    protected void requestFromNetwork(final AdLoadListener listener) {
        final String placementId = getPlacementTag();
        // Unlike the interstitial loaders, the express size here is config width and height passed
        // as they are, with no dp-to-pixel conversion.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(placementId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(config.getWidth(), config.getHeight()) //期望模板广告view的size
                .setImageAcceptedSize(640, 320)
                .build();
        final TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(context);
        Logger.info("ToSdk", "ToTTNativeExpressAdLoader", "开始加载 原生广告", getPlacementTag());
        adNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int errorCode, String message) {
                Logger.error("ToSdk", "ToTTNativeExpressAdLoader", "loadNativeExpressAd onAdError", errorCode, message, getPlacementTag());
                listener.onAdError(new AdError2(3, String.valueOf(errorCode), message), createResult());
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // A null or empty list ends the callback early, so neither success nor error
                // reaches the listener.
                if (list == null || list.size() == 0) {
                    return;
                }
                Logger.info("ToSdk", "ToTTNativeExpressAdLoader", "loadNativeExpressAd onNativeAdLoad", getPlacementTag());
                TTNativeExpressAd ad = list.get(0);
                // Each callback builds a new config-only result rather than one based on the
                // returned ad.
                listener.onAdLoaded(new TTNativeExpressAdWrap(config, ad), createResult(), false);
            }
        });
        // onAdRequested goes out right after the load is started, before either SDK callback.
        listener.onAdRequested(createResult());
    }
}
