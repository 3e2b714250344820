/*
 * Renders a TTNativeExpressAd once and caches the view the SDK reports. The first render binds the
 * interaction listener and starts the express render. The view reaches the listener only in
 * onRenderSuccess, which also stores it with a white background. Later render calls skip the SDK
 * and hand back the cached view straight away.
 */
package com.to.adsdk.nativewrap;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.to.adsdk.AdConfig;
import com.to.adsdk.download.TtDownloadListener;
import com.to.adsdk.loader.TTAdLoader;

import app.activity.ActivityTracker;
import app.util.Logger;

public class TTNativeExpressAdWrap extends NativeAdWrap {

    private TTNativeExpressAd expressAd;
    private NativeAdListener listener;
    private View adView;

    public TTNativeExpressAdWrap(AdConfig config, TTNativeExpressAd ad) {
        super(config);
        expressAd = ad;
    }

    private void reportEvent(String event) {
        TTAdLoader.getInstance().reportEvent(event, "11", adData);
    }

    private void bindInteraction(TTNativeExpressAd ad){
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                Logger.info("ToSdk","TTNativeAdWrap", "onAdClicked");
                if(listener != null)
                    listener.onClicked(view);

                reportEvent("");
            }
            @Override
            public void onAdShow(View view, int type) {

                Logger.info("ToSdk","TTNativeAdWrap", "");
                reportEvent("");
            }
            @Override
            public void onRenderFail(View view, String msg, int errCode){
                // Failures are only logged, and no NativeAdListener method is called.
                Logger.info("ToSdk","TTNativeAdWrap", "onRenderFail", msg, errCode);
            }
            @Override
            public void onRenderSuccess(View view, float width, float height){
                Logger.info("ToSdk","TTNativeAdWrap", "onRenderSuccess", width, height);
                // Cached so that later render calls can return this view without rendering again.
                adView = view;
                adView.setBackgroundColor(ActivityTracker.getApplication().getResources().getColor(android.R.color.white));
                if(listener != null){
                    listener.onRendered(view, adPosition);
                }
            }
        });

        //判断广告的交互类型
        if(ad.getInteractionType() != 4){
            return;
        }
        ad.setDownloadListener(new TtDownloadListener(adData));
    }

    @Override
    public void render(Context context, NativeAdListener listener) {

        this.listener = listener;
        // While adView is null, for example before the first success or after a failed render,
        // each call binds and renders again.
        if(adView == null){
            bindInteraction(expressAd);
            expressAd.render();
        }else{
            if(listener != null){
                listener.onRendered(adView, adPosition);
            }
        }
    }
}
