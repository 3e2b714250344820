/*
 * Loads picture and video interstitials, each with its own ad id, through the SDK's
 * loadInterstitial, and shows each one as soon as it loads. Both kinds share one static isShow
 * flag: it is set when an ad loads and cleared when it closes or reports a video error, and while
 * it is set both load methods return at once. A close preloads the same kind again; init preloads
 * both with an empty position id.
 */
package com.cocos.game.Ad;

import android.util.Log;

import app.interstitial.InterstitialAdController;
import app.interstitial.InterstitialListenerAdapter;
import core.sdk.ad.AdError2;
import core.sdk.ad.AdResult;
import sdk.ads.core.AdService;
import sdk.ads.core.AdSlot;

import com.cocos.game.AppActivity;

public class Interstitial {
    private static String TAG = "Ad_Interstitial";
    private static boolean isShow = false;

    public static void init(){
        preloadInterstitialPicAd();
        preloadInterstitialVideoAd();
    }

    public static void preloadInterstitialPicAd(){
        AdService.getInstance().preloadInterstitial(AppActivity.appActivity,getAdParamByPic(""));
    }

    public static void preloadInterstitialVideoAd(){
        AdService.getInstance().preloadInterstitial(AppActivity.appActivity,getAdParamByVideo(""));
    }

    public static void loadInterstitialPicAd(String positionId){
        Log.d(TAG, "loadInterstitialAd: 显示插屏");
        // isShow is only set in onLoaded, so two requests made before either one loads both go
        // through.
        if(isShow){
            Log.d(TAG, "loadInterstitialAd: 插屏真在显示中");
            return;
        }
        AdService.getInstance().loadInterstitial(AppActivity.appActivity, getAdParamByPic(positionId), new InterstitialListenerAdapter() {
            @Override
            public void onClicked(AdResult adResult) {
                super.onClicked(adResult);
            }

            @Override
            public void onLoaded(InterstitialAdController interstitialAdController, AdResult adResult, boolean fromCache) {
                // Stays true until onClose or onVideoError, so every later picture or video request
                // is ignored until this one is closed or has failed to show. Set before the show, so
                // an error the show reports at once clears it.
                isShow = true;
                interstitialAdController.tryShow(AppActivity.appActivity);
            }

            @Override
            public void onVideoError(AdResult adResult, AdError2 adError) {
                // A failed show clears the flag without the preload that onClose runs.
                isShow = false;
            }

            @Override
            public void onClose(AdResult adResult) {
                isShow = false;
                // Refills the cache for picture ads only; a video close refills the video slot.
                Interstitial.preloadInterstitialPicAd();
            }
        });
    }

    public static void loadInterstitialVideoAd(String positionId){
        // Returns without a log, unlike the picture path.
        if(isShow){
            return;
        }
        Log.d(TAG, "loadInterstitialVideoAd:插屏广告 视频");
        AdService.getInstance().loadInterstitial(AppActivity.appActivity, getAdParamByVideo(positionId), new InterstitialListenerAdapter() {
            @Override
            public void onClicked(AdResult adResult) {
                super.onClicked(adResult);
            }

            @Override
            public void onLoaded(InterstitialAdController interstitialAdController, AdResult adResult, boolean fromCache) {
                // The same guard as for picture ads, blocking both kinds until this ad closes or
                // reports a video error.
                isShow = true;
                interstitialAdController.tryShow(AppActivity.appActivity);
            }

            @Override
            public void onVideoError(AdResult adResult, AdError2 adError) {
                isShow = false;
            }

            @Override
            public void onClose(AdResult adResult) {
                isShow = false;
                Interstitial.preloadInterstitialVideoAd();
            }
        });
    }

    /**
     * The position id is passed as given; preloads pass an empty one.
     */
    public static AdSlot getAdParamByPic(String positionId){
        AdSlot.Builder build = new AdSlot.Builder();
        build.setAdId("YOUR_INTERSTITIAL_PIC_AD_ID");
        build.setPositionId(positionId);
        return build.build();
    }
    public static AdSlot getAdParamByVideo(String positionId){
        AdSlot.Builder build = new AdSlot.Builder();
        build.setAdId("YOUR_INTERSTITIAL_VIDEO_AD_ID");
        build.setPositionId(positionId);
        return build.build();
    }
}
