/*
 * Loads a native feed ad, shows it through the SDK presenter and adds the rendered view at the
 * bottom of the activity content, at full width. Only one presenter is kept: a new onAdReady
 * removes the previous view first. isDestroy lets a destroyNativeAd that comes before the ad is
 * ready or rendered keep it off screen, either by not showing the presenter or by removing the
 * rendered view again. Destroying a kept presenter, removing a late render and each close all
 * start a new preload.
 */
package com.cocos.game.Ad;

import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.nativead.NativeAdListener;
import app.nativead.NativeAdPresenter;
import core.sdk.ad.AdError2;
import core.sdk.ad.AdResult;
import sdk.ads.core.AdService;
import sdk.ads.core.AdSlot;

import com.cocos.game.AppActivity;

public class Native {
    private static String TAG = "Ad_Native";
    private static NativeAdPresenter toNativeAd = null;
    private static boolean isDestroy = false;

    public static void init(){
        preloadNativeAd();
    }

    public static void preloadNativeAd(){
        AdService.getInstance().preloadNative(AppActivity.appActivity,getAdParam(""));
    }

    public static void destroyNativeAd(){
        isDestroy = true;
        if(toNativeAd!=null){
            Log.d(TAG, "hitNativeAd: 销毁信息流广告");
            toNativeAd.removeAdView();
            toNativeAd = null;
            // Preloads only when a presenter was kept; with none kept, only the flag is set, which
            // stops a pending load from staying on screen.
            Native.preloadNativeAd();
        }
    }


    public static void showNative(String positionId){
        // Cleared so this load is shown; a destroyNativeAd before onAdReady or onViewRender sets
        // it again.
        isDestroy = false;
        AdService.getInstance().loadNative(AppActivity.appActivity, getAdParam(positionId),new NativeAdListener() {

            @Override
            public void onAdError(AdError2 adError) {
                Log.d(TAG, "onAdError: 信息流广告加载失败"+adError.getCode());
                Log.d(TAG, "onAdError: 信息流广告加载失败"+adError.getMessage());
            }

            @Override
            public void onAdReady(NativeAdPresenter nativeAdPresenter, AdResult adResult, boolean fromCache) {
                Log.d(TAG, "onAdLoaded: 信息流广告加载成功");
                // Removes the view of the previous presenter so only one native ad is on screen.
                if(toNativeAd!=null){
                    Log.d(TAG, "hitNativeAd: 销毁信息流广告");
                    toNativeAd.removeAdView();
                    toNativeAd = null;
                }

                if(!isDestroy){
                    nativeAdPresenter.show(AppActivity.appActivity);
                }
                // Kept even when not shown, so a later destroyNativeAd can remove it and preload.
                toNativeAd = nativeAdPresenter;
            }

            @Override
            public void onViewRender(View view) {
                Log.d(TAG, "onAdClicked: 信息流广告渲染成功");
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
                layoutParams.gravity = Gravity.BOTTOM;
                // Full width and wrapped height, with bottom gravity placing the ad at the foot of
                // the content.
                AppActivity.appActivity.addContentView(view,layoutParams);

                // Rendering can finish after a destroy; the view's parent is set by the
                // addContentView just above, so it can be removed here.
                if(isDestroy){
                    Log.d(TAG, "hitNativeAd: 销毁信息流广告");
                    ((ViewGroup) view.getParent()).removeView(view);
                    Native.preloadNativeAd();
                }
            }

            @Override
            public void onAdClicked(View view) {

            }

            @Override
            public void onAdClosed() {
                Log.d(TAG, "onAdClosed: 信息流广告关闭");
                // Preloads with this load's position id, while other preloads pass an empty one.
                AdService.getInstance().preloadNative(AppActivity.appActivity,getAdParam(positionId));
            }

        });
    }


    public static AdSlot getAdParam(String positionId){
        AdSlot.Builder build = new AdSlot.Builder();
        build.setAdId("YOUR_NATIVE_AD_ID");
        build.setPositionId(positionId);
        build.setAdStyle(4);
        return build.build();
    }
}
