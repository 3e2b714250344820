/*
 * Static front for the game's ad calls: each method passes straight to the Banner, Video,
 * Interstitial or Native class of this package, and those classes hold all ad state themselves.
 * init starts each type's preload through AppActivity.appActivity, so that field must be set
 * before it runs.
 */
package com.cocos.game.Ad;

/**
 * @brief 广告管理
 */
public class AdManager {

    /**
     * @brief 初始化广告
     */
    public static void init(){
        Banner.init();
        Video.init();
        Interstitial.init();
        Native.init();
    }

    /**
     * @brief 销毁所有广告
     */
    public static void destroyAll(){
        destroyNativeAd();
        destroyBanner();
    }

    public static void destroyNativeAd(){
        Native.destroyNativeAd();
    }

    public static void destroyBanner(){
        Banner.destroyBanner();
    }

    /**
     * @brief 隐藏所有广告
     */
    public static void hideAll(){
        hideBanner();
        // Native ads have no hide step, so hiding them destroys the presenter, and the next
        // showNativeAd loads a new one.
        destroyNativeAd();
    }
    
    /**
     * @brief 展示banner
     */
    public static void showBanner(String name){
        Banner.showBanner(name);
    }
    
    public static void hideBanner(){
        Banner.hideBanner();
    }

    /**
     * @brief 展示信息流
     */
    public static void showNativeAd(String name){
        Native.showNative(name);
    }

    public static void showInterstitialPicAd(String name){
        // Only requests a load: the ad is shown from the load callback, and the call is ignored
        // while another interstitial is showing.
        Interstitial.loadInterstitialPicAd(name);
    }

    public static void showInterstitialVideoAd(String name){
        Interstitial.loadInterstitialVideoAd(name);
    }

    /**
     * @brief 播放视频广告
     */
    public static void playVideo(String adName){
        Video.loadVideoAd(adName);
    }

}
