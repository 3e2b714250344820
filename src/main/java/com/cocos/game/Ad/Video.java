/*
 * Loads a rewarded video for a position, shows it as soon as it loads, and reports the outcome to
 * the game through TSCallBack. onReward only records the SDK's ids and sets isReward; the result
 * is sent on close: videoReward with those ids if a reward came, videoFail otherwise, followed by
 * a new preload. Load errors and play failures call videoFail when they occur.
 */
package com.cocos.game.Ad;

import android.util.Log;

import app.rewardvideo.RewardVideoListener;
import app.rewardvideo.RewardVideoPresenter;
import core.sdk.ad.AdError2;
import core.sdk.ad.AdResult;
import sdk.ads.core.AdService;
import sdk.ads.core.AdSlot;

import com.cocos.game.AppActivity;
import com.cocos.game.TSCallBack;

public class Video {
    private static String TAG = "Ad_Video";
    private static boolean isReward = false;
    /**
     * These three hold the ids from the last onReward until onClosed passes them on, and are
     * emptied after each report.
     */
    private static String adTraceId = "Ad_Video";
    private static String sourceAdId = "Ad_Video";
    private static String callbackAdTraceId = "Ad_Video";

    public static void init(){
        preloadVideoAd();
    }

    /**
     * @brief 预加载视屏
     */
    public static void preloadVideoAd(){
        Log.d(TAG, "preloadVideoAd: 预加载视屏");
        AdService.getInstance().preloadRewardVideo(AppActivity.appActivity,getAdParam(""));
    }

    /**
     * @param positionId
     * @brief 加载视屏
     */
    public static void loadVideoAd(String positionId){
        // Reset for each load, so a reward from an earlier video does not count for this one.
        isReward = false;
        AdService.getInstance().loadRewardVideo(AppActivity.appActivity, getAdParam(positionId), new RewardVideoListener() {
            @Override
            public void onAdError(AdError2 adError, AdResult adResult) {
                TSCallBack.videoFail();
            }

            @Override
            public void onAdLoaded(RewardVideoPresenter rewardVideoAd, AdResult adResult, boolean fromCache) {
                // 激励视频加载完成后根据需求展示激励视频
                rewardVideoAd.show(AppActivity.appActivity);
            }

            @Override
            public void onAdShow(AdResult adResult) {
                super.onAdShow(adResult);
            }

            @Override
            public void onReward(AdResult adResult) {
                super.onReward(adResult);
                // Stored in static fields because the reward is only reported in onClosed.
                adTraceId = adResult.getAdTraceId();
                sourceAdId = adResult.getSourceAdId();
                callbackAdTraceId = adResult.getCallbackAdTraceId();
                isReward = true;
            }

            @Override
            public void onPlayFailed(AdResult adResult, AdError2 adError) {
                TSCallBack.videoFail();
            }

            @Override
            public void onPlayEnd(AdResult adResult) {
                super.onPlayEnd(adResult);
            }

            @Override
            public void onClosed(AdResult adResult) {
                Log.d(TAG, "视频 onReward: 激励视频关闭");
                if(isReward){
                    TSCallBack.videoReward(adTraceId,sourceAdId,callbackAdTraceId);
                    // Emptied after reporting, so they only ever hold the ids of a reward not yet
                    // passed on.
                    adTraceId = "";
                    sourceAdId = "";
                    callbackAdTraceId = "";
                }else{
                    TSCallBack.videoFail();
                }
                // Runs after every close, rewarded or not, so the next play can come from cache.
                preloadVideoAd();
            }
        });
    }


    public static AdSlot getAdParam(String positionId){
        AdSlot.Builder build = new AdSlot.Builder();
        build.setAdId("YOUR_REWARD_VIDEO_AD_ID");
        build.setPositionId(positionId);
        return build.build();
    }

}
