/*
 * Loads a full-screen video ad for interstitial use through the KsAdSDK load manager.
 * requestFromNetwork builds a scene from the position id, registers a callback and reports the
 * request. On success the first ad is wrapped in KSInterstitialAdWrap and passed on with a result
 * from buildResult. On error, the code and message become AdError2.
 */
package com.to.adsdk.e.ks;

import android.content.Context;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.to.adsdk.AdConfig;
import com.to.adsdk.AdManager;
import com.to.adsdk.f.interstitial.KSInterstitialAdWrap;
import com.to.adsdk.loader2.AdLoadListener;
import core.sdk.ad.AdError2;
import app.util.Logger;

import java.util.List;

public class KsInterstitialLoader extends KsBaseLoader<KSInterstitialAdWrap> {

    public KsInterstitialLoader(Context context, AdConfig config, AdLoadListener listener) {
        super(context, config, listener);
    }

    @Override
    protected void startRequest(Context activity, AdConfig config, AdLoadListener listener) {
        // Delegates to AdManager's interstitial loading with the same arguments.
        AdManager.getInstance().loadInterstitial(activity, config, listener);
    }

    @Override
    protected void requestFromNetwork(final AdLoadListener listener) {
        KsScene scene = new KsScene.Builder(getPosId())
                .build();
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(scene, new KsLoadManager.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                Logger.debug("ToSdk","ToKSInterstitialAdLoader","loadInterstitialAd","onError",code,msg,getPlacementTag());
                // The integer code is turned into a string for AdError2.
                listener.onAdError(new AdError2(3, String.valueOf(code), msg),buildResult());
            }

            @Override
            public void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> adList) {
                Logger.debug("ToSdk","ToKSInterstitialAdLoader","loadInterstitialAd","onFullScreenVideoAdLoad");
                // A null or empty list produces no listener call.
                if (adList != null && adList.size() > 0) {
                    KsFullScreenVideoAd ksFullScreenVideoAd = adList.get(0);
                    listener.onAdLoaded(new KSInterstitialAdWrap(ksFullScreenVideoAd,config),buildResult(),false);
                }
            }

            @Override
            public void onRequestResult(int i) {

            }
        });

        // Reported after the load call is issued; loadFullScreenVideoAd starts the load itself, so
        // no separate start call follows.
        listener.onAdRequested(buildResult());
    }


}
