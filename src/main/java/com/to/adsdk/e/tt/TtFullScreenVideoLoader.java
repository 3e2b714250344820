/*
 * Loads a TT full-screen video and delivers it as an interstitial to an AdLoadListener.
 * startRequest passes the request to AdManager's interstitial path. requestFromNetwork builds a
 * one-ad slot, with the express size converted from TtAdSizeUtil's dp values to pixels, starts the
 * load and then signals onAdRequested. The listener reports the ad as soon as it loads, wrapped in
 * TTFullScreenInterstitialAdWrap; failures are logged and passed on as AdError2.
 */
package com.to.adsdk.e.tt;

import android.content.Context;

import app.util.Logger;
import app.util.TtAdSizeUtil;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.to.adsdk.AdConfig;
import com.to.adsdk.AdManager;
import com.to.adsdk.f.interstitial.TTFullScreenInterstitialAdWrap;
import com.to.adsdk.loader2.AdLoadListener;

import core.sdk.ad.AdError2;

public class TtFullScreenVideoLoader extends TtBaseLoader<TTFullScreenInterstitialAdWrap> {

    public TtFullScreenVideoLoader(final Context context, final AdConfig config, final AdLoadListener listener) {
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
        // Each request creates a new TTAdNative from this loader's context and starts the
        // full-screen video load with the slot built above.
        TTAdSdk.getAdManager().createAdNative(this.context).loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int errorCode, String message) {
                Logger.error("ToSdk", "ToTTInterstitialFullScreenAdLoader", "loadAdFromPlatform onAdError", errorCode, message, getPlacementTag());
                listener.onAdError(new AdError2(3, String.valueOf(errorCode), message), createResult());
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                Logger.info("ToSdk", "ToTTInterstitialFullScreenAdLoader", "loadAdFromPlatform onFullScreenVideoAdLoad", getPlacementTag());
                listener.onAdLoaded(new TTFullScreenInterstitialAdWrap(config, ttFullScreenVideoAd), createResult(), false);
            }

            // Both cache callbacks are empty, so the listener hears of the ad at load time rather
            // than once the video is cached.
            @Override
            public void onFullScreenVideoCached() {

            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {

            }
        });
        // onAdRequested is sent right after the load starts and carries a config-only result, like
        // the later callbacks.
        listener.onAdRequested(createResult());
    }

}
