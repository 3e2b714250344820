/*
 * Loads a TT interaction express ad and delivers it as an interstitial to an AdLoadListener.
 * startRequest passes the request to AdManager's interstitial path. requestFromNetwork asks for
 * one ad sized from TtAdSizeUtil's dp width and height, converted to pixels, starts the load and
 * then signals onAdRequested. On success the first returned ad is wrapped in
 * TTExpressInterstitialAdWrap; errors are logged and passed on as AdError2.
 */
package com.to.adsdk.e.tt;

import android.content.Context;

import app.util.Logger;
import app.util.TtAdSizeUtil;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.to.adsdk.AdConfig;
import com.to.adsdk.AdManager;
import com.to.adsdk.f.interstitial.TTExpressInterstitialAdWrap;
import com.to.adsdk.loader2.AdLoadListener;

import core.sdk.ad.AdError2;

import java.util.List;

public class TtInteractionExpressLoader extends TtBaseLoader<TTExpressInterstitialAdWrap> {

    public TtInteractionExpressLoader(final Context context, final AdConfig config, final AdLoadListener<TTExpressInterstitialAdWrap> listener) {
        super(context, config, listener);
    }

    @Override
    protected void startRequest(final Context context, final AdConfig config, final AdLoadListener listener) {
        AdManager.getInstance().loadInterstitial(context, config, listener);
    }

    @Override
    protected void requestFromNetwork(final AdLoadListener listener) {
        // 创建AdSlot对象
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(getPlacementTag())
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(TtAdSizeUtil.dpToPx(TtAdSizeUtil.width), TtAdSizeUtil.dpToPx(TtAdSizeUtil.height))
                .setImageAcceptedSize(640, 320)
                .build();
        // A new TTAdNative is created from this loader's context for each request, and the slot
        // above goes to loadInteractionExpressAd.
        TTAdSdk.getAdManager().createAdNative(this.context).loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int errorCode, String message) {
                Logger.error("ToSdk", "ToTTInterstitialExpressAdLoader", "loadInteractionExpressAd onAdError", errorCode, message, getPlacementTag());
                listener.onAdError(new AdError2(3, String.valueOf(errorCode), message), createResult());
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ttNativeExpressAds) {
                // A null or empty list returns before logging, so the listener receives no
                // callback for that request.
                if (ttNativeExpressAds == null || ttNativeExpressAds.size() == 0) {
                    return;
                }
                Logger.info("ToSdk", "ToTTInterstitialExpressAdLoader", "loadInteractionExpressAd onNativeExpressAdLoad", getPlacementTag());
                // Only the first ad is used, which matches the ad count of one set on the slot.
                TTNativeExpressAd ttNativeExpressAd = ttNativeExpressAds.get(0);
                listener.onAdLoaded(new TTExpressInterstitialAdWrap(config, ttNativeExpressAd), createResult(), false);
            }
        });
        // The requested signal goes out at once, before the SDK answers, and uses the same
        // config-only result.
        listener.onAdRequested(createResult());
    }
}
