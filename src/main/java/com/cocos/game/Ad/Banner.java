/*
 * Keeps one banner controller in static state and shows, hides or destroys it on the activity's
 * root layout. showBanner loads a new banner only when no controller is kept; otherwise it reuses
 * the kept one, and makes it visible again if hideBanner hid it. isDestroy lets a destroyBanner
 * that comes while a load is pending keep the loaded banner off screen, though the controller is
 * still kept. preloadBannerAd fills the SDK cache with an empty position id.
 */
package com.cocos.game.Ad;

import android.content.Context;
import android.util.Log;
import android.view.View;

import app.banner.BannerAdController;
import app.banner.BannerAdListener;
import core.sdk.ad.AdError2;
import core.sdk.ad.AdResult;
import sdk.ads.core.AdService;
import sdk.ads.core.AdSlot;

import com.cocos.game.AppActivity;

public class Banner {
    private static String TAG = "Ad_Banner";
    private static boolean isDestroy = false;
    private static boolean isHide = false;
    private static BannerAdController toBannerAd = null;
    private static int bannerHeight = 70;

    public static void init(){
        preloadBannerAd();
    }

    public static void loadBannerAd(String name){
        // Cleared so the coming onLoaded shows the banner; a destroyBanner before onLoaded sets it
        // again and the banner is then not shown.
        isDestroy = false;
        AdService.getInstance().loadBanner(AppActivity.appActivity, getAdParam(name), new BannerAdListener() {
            @Override
            public void onShowError(AdError2 adError, AdResult adResult) {
                Log.d(TAG, "onBannerFailed: 展示失败"+" msg:"+adError.getMessage()+"  code:"+adError.getCode());
            }

            @Override
            public void onRefreshed(AdResult adResult) {
            }

            @Override
            public void onRewarded(AdResult adResult) {
                Log.d(TAG, "onBannerDestroy: 销毁banner");
                // Starts a new preload so a later load can come from cache.
                Banner.preloadBannerAd();
            }

            @Override
            public void onLoaded(BannerAdController bannerAd, AdResult adResult, boolean fromCache) {
                Log.d(TAG, "onBannerLoaded: 加载banner成功");
                if(!isDestroy){
                    Log.d(TAG, "onBannerLoaded: 加载banner成功 nor destroy");
                    bannerAd.show(AppActivity.getRootLay());
                    isHide = false;
                }
                // Kept even when a destroy came first, so a later showBanner shows this controller
                // instead of loading another.
                toBannerAd = bannerAd;
            }
        });
    }

    public static void preloadBannerAd(){
        Log.d(TAG, "preloadBannerAd: 预加载banner");
        AdService.getInstance().preloadBanner(AppActivity.appActivity,getAdParam(""));
    }

    public static void destroyBanner(){
        isDestroy = true;
        if(toBannerAd!=null){
            // Closing and clearing the controller makes the next showBanner load a fresh banner.
            toBannerAd.close();
            toBannerAd = null;
        }
    }


    public static void hideBanner(){
        // The flag changes at once, but the view change runs later on the UI thread, on the
        // controller kept now, which a destroyBanner in between may have cleared.
        isHide = true;
        if(toBannerAd!=null){
            final BannerAdController bannerAd = toBannerAd;
            AppActivity.appActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    bannerAd.setVisibility(View.INVISIBLE);
                }
            });
        }
    }

    public static void showBanner(String name){
        if(toBannerAd!=null){
            // A hidden banner only has its visibility switched back; one that is not hidden is
            // shown on the root layout again.
            if (isHide){
                final BannerAdController bannerAd = toBannerAd;
                AppActivity.appActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        bannerAd.setVisibility(View.VISIBLE);
                        // Cleared on the UI thread, not at once, so a second showBanner before
                        // this runs posts another visibility change.
                        isHide=false;
                    }
                });
            }else{
                toBannerAd.show(AppActivity.getRootLay());
            }
        }else{
            Banner.loadBannerAd(name);
        }
    }

    private static int dp2px(Context context, int dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to nearest: at density 2.0, 70 dp gives 140.5, so 140
        // px; at density 1.5 it gives 105.5, so 105 px.
        return (int) (dpValue * scale + 0.5f);
    }

    public static AdSlot getAdParam(String positionId){
        AdSlot.Builder build = new AdSlot.Builder();
        build.setAdId("YOUR_BANNER_AD_ID");
        build.setPositionId(positionId);
        // Full screen width in pixels, with the height from bannerHeight in dp converted to
        // pixels.
        build.setSize(AppActivity.appActivity.getResources().getDisplayMetrics().widthPixels, dp2px(AppActivity.appActivity, bannerHeight));
        return build.build();
    }


}
