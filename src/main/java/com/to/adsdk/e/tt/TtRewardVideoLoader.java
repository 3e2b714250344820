/*
 * Loads a TT reward video and reports it to an AdLoadListener. startRequest passes the request to
 * AdManager's reward video path. requestFromNetwork builds a slot that carries the app user id, a
 * trace payload from RewardAdBase and a fixed orientation, starts the load and then signals
 * onAdRequested. On load the SDK ad is wrapped in a TtRewardAd for the listener; errors are logged
 * and passed on as AdError2.
 */
package com.to.adsdk.e.tt;

import android.content.Context;

import app.util.Logger;
import app.util.TtAdSizeUtil;

import app.sdk.common.net.AppConfig;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.to.adsdk.AdConfig;
import com.to.adsdk.AdManager;
import com.to.adsdk.loader2.AdLoadListener;
import com.to.adsdk.reward.RewardAdBase;
import com.to.adsdk.reward.TtRewardAd;

import core.sdk.ad.AdError2;

public class TtRewardVideoLoader extends TtBaseLoader<TtRewardAd> {

    public TtRewardVideoLoader(final Context context, final AdConfig config, final AdLoadListener listener) {
        super(context, config, listener);
    }

    @Override
    protected void startRequest(final Context context, final AdConfig config, final AdLoadListener listener) {
        AdManager.getInstance().loadRewardVideo(context, config, listener);
    }

    @Override
    protected void requestFromNetwork(final AdLoadListener listener) {
        final String placementId = getPlacementTag();
        // This slot sets no ad count or image size. The user id comes from AppConfig, while the
        // media extra is built from this loader's getUserId. The express size is converted from
        // TtAdSizeUtil's dp values to pixels.
        AdSlot adSlot;
        // 创建TTAdNative对象
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(context);
        // 创建广告请求参数AdSlot
        adSlot = new AdSlot.Builder()
                .setCodeId(placementId)
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(TtAdSizeUtil.dpToPx(TtAdSizeUtil.width), TtAdSizeUtil.dpToPx(TtAdSizeUtil.height))
                .setUserID(String.valueOf(AppConfig.getUserId()))
                .setMediaExtra(RewardAdBase.buildTraceJson(getUserId()))
                .setOrientation(1)
                .build();
        // 请求广告
        adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int errorCode, String message) {
                Logger.error("ToSdk", "ToTTRewardVideoAdLoader", "loadAdFromPlatform onAdError", errorCode, message, getPlacementTag());
                listener.onAdError(new AdError2(3, String.valueOf(errorCode), message), createResult());
            }

            // The cache callbacks do nothing, so delivery happens at load time, not after the
            // video is cached.
            @Override
            public void onRewardVideoCached() {
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                Logger.info("ToSdk", "ToTTRewardVideoAdLoader", "loadAdFromPlatform onRewardVideoAdLoad", getPlacementTag());
                // Each loaded video gets its own TtRewardAd, built with this loader's config.
                TtRewardAd rewardAd = new TtRewardAd(ttRewardVideoAd, config);
                listener.onAdLoaded(rewardAd, createResult(), false);
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
            }
        });
        // The requested signal is sent right after the load starts, with a config-only result.
        listener.onAdRequested(createResult());
    }
}
