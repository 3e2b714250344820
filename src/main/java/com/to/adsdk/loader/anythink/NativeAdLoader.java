/*
 * Requests native ads through ATNative and reports the load result or failure to the
 * AdLoadListener. Each successful load hands over a new ATNativeAdWrap around the shared ATNative,
 * with info from its top ad. Size hints go to the network as local extras before the request is
 * made.
 */
package com.to.adsdk.loader.anythink;

import android.content.Context;
import android.view.ViewGroup;

import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.to.adsdk.AdConfig;
import com.to.adsdk.AdManager;
import com.to.adsdk.loader2.AdLoadListener;
import com.to.adsdk.nativewrap.ATNativeAdWrap;
import app.util.Logger;
import core.sdk.ad.AdError2;

import java.util.HashMap;
import java.util.Map;

/**
 * TopOn 原生广告
 */

public class NativeAdLoader extends AnythinkAdLoader<ATNativeAdWrap> {

    /**
     * Read inside the load callback, so it has to be assigned before onNativeAdLoaded runs. It is
     * assigned from the constructor call, which comes before makeAdRequest.
     */
    private ATNative nativeAd;

    public NativeAdLoader(Context context, AdConfig config, AdLoadListener<ATNativeAdWrap> listener) {
        super(context, config, listener);
    }

    @Override
    protected void startRequest(Context context, AdConfig config, AdLoadListener listener) {
        AdManager.getInstance().loadNative(context, config, listener);
    }

    @Override
    protected void requestFromNetwork(final AdLoadListener listener) {

        nativeAd = new ATNative(context, getPlacementTag(), new ATNativeNetworkListener() {
            @Override
            public void onNativeAdLoadFail(AdError adError) {
                Logger.error("ToSdk", "ToATNativeAdLoader", "loadNativeAd onNativeAdLoadFail",
                        adError.getCode(), adError.getDesc(), getPlacementTag());

                listener.onAdError(new AdError2(adError), buildDefaultAdInfo());
            }

                @Override
                public void onNativeAdLoaded() {
                    Logger.info("ToSdk", "ToATNativeAdLoader", "loadNativeAd onNativeAdLoaded", getPlacementTag());
                    listener.onAdLoaded(new ATNativeAdWrap(nativeAd, config), buildAdInfo(nativeAd.checkAdStatus().getATTopAdInfo()), false);
                }
        });

        Logger.info("ToSdk", "ToATNativeAdLoader", "ATNativeAdWrap", config.getWidth(), config.getHeight());

        // The width and height always go under key_width and key_height. Only a height of exactly
        // 0 adds the two network-specific keys below. Example: 720 by 0 gives key_width 720,
        // key_height 0, tt_image_height 0 and gdtad_height WRAP_CONTENT.
        Map<String, Object> localExtra = new HashMap<>();

        localExtra.put("key_width", config.getWidth());
        localExtra.put("key_height", config.getHeight());

        if(config.getHeight() == 0){
            // 设置高度为 0，响应自动扩展高度
            localExtra.put("tt_image_height", 0);
            localExtra.put("gdtad_height", ViewGroup.LayoutParams.WRAP_CONTENT);

        }

        nativeAd.setLocalExtra(localExtra);

        // 发起请求
        nativeAd.makeAdRequest();

        // onAdRequested is sent after makeAdRequest, with the default result because no ad info
        // exists yet.
        listener.onAdRequested(buildDefaultAdInfo());
    }
}
