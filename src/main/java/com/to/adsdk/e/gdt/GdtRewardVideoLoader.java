/*
 * Loads a rewarded video through RewardVideoAD and forwards its lifecycle to a GdtRewardAd
 * wrapper. requestFromNetwork creates the wrapper and one result, registers a callback, attaches
 * the SDK object to the wrapper, sets server-side verification data, then starts the load and
 * reports the request. Load success hands the wrapper to the listener. Show, click, reward, close
 * and completion events go to the wrapper with the shared result, and errors go to the listener as
 * AdError2.
 */
package com.to.adsdk.e.gdt;

import android.content.Context;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.comm.util.AdError;
import com.to.adsdk.AdConfig;
import com.to.adsdk.AdManager;
import com.to.adsdk.reward.GdtRewardAd;
import com.to.adsdk.reward.RewardAdBase;
import com.to.adsdk.loader2.AdLoadListener;
import core.sdk.ad.AdError2;
import core.sdk.ad.AdResult;
import app.util.Logger;
import app.sdk.common.net.AppConfig;

import java.util.Map;

public class GdtRewardVideoLoader extends GdtBaseLoader<GdtRewardAd> {


    public GdtRewardVideoLoader(Context context, AdConfig config, AdLoadListener listener) {
        super(context, config, listener);
    }

    @Override
    protected void startRequest(Context activity, AdConfig config, AdLoadListener listener) {
        AdManager.getInstance().loadRewardVideo(activity, config, listener);
    }

    @Override
    protected void requestFromNetwork(final AdLoadListener listener) {
        final GdtRewardAd rewardAd = new GdtRewardAd(config);
        // Captured once, so every playback callback reports with the same result object; the error
        // path builds a new one instead.
        final AdResult result = buildResult();
        RewardVideoAD rewardVideoAD = new RewardVideoAD(context, getPlacementTag(), new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                Logger.info("ToSdk","ToGDTRewardVideoAdLoader","loadRewardVideoAd onRewardVideoAdLoad",getPlacementTag());
                listener.onAdLoaded(rewardAd,result,false);
            }

            @Override
            public void onVideoCached() {
                //素材缓存成功
            }

            @Override
            public void onADShow() {
                // A show event is recorded both as an ad show and as the start of playback.
                rewardAd.onAdShow(result);
                rewardAd.onPlayStart(result);
            }

            @Override
            public void onADExpose() {

            }

            @Override
            public void onADClick() {
                rewardAd.onPlayClicked(result);
            }

            @Override
            public void onReward(Map<String, Object> map) {
                // The reward map from the SDK is not read; only the event itself is forwarded.
                rewardAd.onReward(result);
            }

            @Override
            public void onADClose() {
                rewardAd.onClosed(result);
            }

            @Override
            public void onVideoComplete() {
                rewardAd.onPlayEnd(result);
            }

            @Override
            public void onError(AdError error) {
                Logger.error("ToSdk","ToGDTRewardVideoAdLoader","loadRewardVideoAd onAdError",error.getErrorCode(),error.getErrorMsg(),getPlacementTag());
                listener.onAdError(new AdError2(3, String.valueOf(error.getErrorCode()), error.getErrorMsg()),buildResult());
            }
        });

        // The wrapper receives the SDK object before loading, so it already holds it when onADLoad
        // hands the wrapper out.
        rewardAd.setRewardVideoAd(rewardVideoAD);
        // Verification carries the user id from AppConfig and a trace JSON built from the loader's
        // getUserId.
        ServerSideVerificationOptions options = new ServerSideVerificationOptions.Builder()
                .setUserId(String.valueOf(AppConfig.getUserId()))
                .setCustomData(RewardAdBase.buildTraceJson(getUserId())).build();
        rewardVideoAD.setServerSideVerificationOptions(options);

        //加载广告
        rewardVideoAD.loadAD();
        listener.onAdRequested(buildResult());
    }


}
