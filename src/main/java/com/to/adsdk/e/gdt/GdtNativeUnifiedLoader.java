/*
 * Loads one unified native ad through NativeUnifiedAD and reports to an AdLoadListener.
 * requestFromNetwork registers a callback with the placement tag, asks for a single ad with
 * loadData(1) and then reports the request. The callback later wraps the first ad in
 * GDTNativeAdWrap or turns the SDK error into AdError2, each with a result from buildResult.
 */
package com.to.adsdk.e.gdt;

import android.content.Context;

import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;
import com.to.adsdk.AdConfig;
import com.to.adsdk.AdManager;
import com.to.adsdk.nativewrap.GDTNativeAdWrap;
import com.to.adsdk.loader2.AdLoadListener;
import core.sdk.ad.AdError2;
import app.util.Logger;

import java.util.List;

public class GdtNativeUnifiedLoader extends GdtBaseLoader<GDTNativeAdWrap> {

    public GdtNativeUnifiedLoader(Context context, AdConfig config, AdLoadListener listener) {
        super(context, config, listener);
    }

    /**
     * Passes the request through to AdManager's native loading with the same arguments.
     */
    @Override
    protected void startRequest(Context activity, AdConfig config, AdLoadListener listener) {
        AdManager.getInstance().loadNative(activity, config, listener);
    }

    @Override
    protected void requestFromNetwork(final AdLoadListener listener) {
        NativeUnifiedAD nativeUnifiedAD = new NativeUnifiedAD(context, getPlacementTag(), new NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> adList) {
                Logger.debug("ToSdk","ToGDTNativeUnifiedAdLoader","onADLoaded");
                // A null or empty list is ignored, so the listener gets neither a load nor an
                // error callback in that case.
                if (null != adList && !adList.isEmpty()) {
                    listener.onAdLoaded(
                            new GDTNativeAdWrap(
                                    config,
                                    adList.get(0)),
                            buildResult(),
                            false);
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                Logger.debug("ToSdk","ToGDTNativeUnifiedAdLoader","onNoAD");
                listener.onAdError(new AdError2(3, String.valueOf(adError.getErrorCode()), adError.getErrorMsg()),buildResult());
            }
        });

        nativeUnifiedAD.loadData(1);
        // Sent right after loadData is issued, whatever the later outcome.
        listener.onAdRequested(buildResult());
    }


}
