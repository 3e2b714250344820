/*
 * Renders a NativeExpressADData2 ad and turns its event callbacks into NativeAdListener calls,
 * with reports through GDTEventReporter. render stores the listener, attaches one AdEventListener
 * and then asks the ad to render. The view is handed out only in onRenderSuccess, and a failed
 * render becomes onError. Clicks and closes are both reported and forwarded, while exposures are
 * only reported.
 */
package com.to.adsdk.nativewrap;

import android.content.Context;

import com.qq.e.ads.nativ.express2.AdEventListener;
import com.qq.e.ads.nativ.express2.NativeExpressADData2;
import com.to.adsdk.AdConfig;
import com.to.adsdk.loader.GDTEventReporter;

import app.util.Logger;

import core.sdk.ad.AdError2;

public class GDTExpressNativeAdWrap extends NativeAdWrap {

    private NativeExpressADData2 expressAd;
    private NativeAdListener listener;

    public GDTExpressNativeAdWrap(AdConfig config, NativeExpressADData2 ad) {
        super(config);
        expressAd = ad;
    }

    /**
     * Every event goes out with the fixed "11" tag and this wrapper's ad config.
     */
    private void reportEvent(String event) {
        GDTEventReporter.getInstance().reportEvent(event, "11", adData);
    }

    @Override
    public void render(Context context, NativeAdListener listener) {

        // With no ad nothing happens, so the listener gets neither onRendered nor onError.
        if(expressAd == null)
            return;
        // Stored in a field, so the callbacks read whichever listener the latest render call
        // supplied.
        this.listener = listener;
        expressAd.setAdEventListener(new AdEventListener() {
            @Override
            public void onClick() {
                Logger.debug("ToSdk","GDTNativeAdWrap", "onClick: "+String.valueOf(expressAd));
                reportEvent("");
                if(GDTExpressNativeAdWrap.this.listener != null){
                    // The view passed on is the ad's own view from getAdView, because the SDK
                    // callback supplies none.
                    GDTExpressNativeAdWrap.this.listener.onClicked(expressAd.getAdView());
                }
            }

            @Override
            public void onExposed() {
                Logger.debug("ToSdk","GDTNativeAdWrap", "onExposed: "+String.valueOf(expressAd));
                reportEvent("");
            }

            @Override
            public void onAdClosed() {
                Logger.debug("ToSdk","GDTNativeAdWrap", "onAdClosed: "+String.valueOf(expressAd));
                reportEvent("");
                if(GDTExpressNativeAdWrap.this.listener != null){
                    GDTExpressNativeAdWrap.this.listener.onClose();
                }
            }

            @Override
            public void onRenderSuccess() {
                Logger.debug("ToSdk","GDTNativeAdWrap", "onRenderSuccess: "+String.valueOf(expressAd));
                if(GDTExpressNativeAdWrap.this.listener != null){
                    GDTExpressNativeAdWrap.this.listener.onRendered(expressAd.getAdView(), adPosition);
                }
            }

            @Override
            public void onRenderFail() {
                Logger.debug("ToSdk","GDTNativeAdWrap", "onRenderFail: "+String.valueOf(expressAd));
                if(GDTExpressNativeAdWrap.this.listener != null){
                    GDTExpressNativeAdWrap.this.listener.onError(new AdError2(1, String.valueOf(-9991), "ad render error"));
                }
            }
        });

        expressAd.render();
    }

}
