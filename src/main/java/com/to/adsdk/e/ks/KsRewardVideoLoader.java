/*
 * Loads a rewarded video through the KsAdSDK load manager with reward callback data attached.
 * requestFromNetwork puts the user ids into a map and builds a scene from the position id with
 * that map. It then starts the load with a callback and reports the request. The first returned ad
 * is wrapped in KsRewardAd, and errors become AdError2.
 */
package com.to.adsdk.e.ks;

import android.content.Context;

import app.sdk.common.net.AppConfig;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.to.adsdk.AdConfig;
import com.to.adsdk.AdManager;
import com.to.adsdk.reward.KsRewardAd;
import com.to.adsdk.reward.RewardAdBase;
import com.to.adsdk.loader2.AdLoadListener;
import core.sdk.ad.AdError2;
import app.util.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KsRewardVideoLoader extends KsBaseLoader<KsRewardAd> {

    public KsRewardVideoLoader(Context context, AdConfig config, AdLoadListener listener) {
        super(context, config, listener);
    }

    @Override
    protected void startRequest(Context activity, AdConfig config, AdLoadListener listener) {
        AdManager.getInstance().loadRewardVideo(activity, config, listener);
    }

    @Override
    protected void requestFromNetwork(final AdLoadListener listener) {
        // Two keys go into the reward callback data: thirdUserId holds AppConfig's user id, and
        // extraData holds a trace JSON built from the loader's own getUserId, so two separate user
        // id sources are sent.
        Map<String,String> customData = new HashMap<>();
        customData.put("thirdUserId",String.valueOf(AppConfig.getUserId()));
        customData.put("extraData",RewardAdBase.buildTraceJson(getUserId()));
        KsScene scene = new KsScene.Builder(getPosId())
                .rewardCallbackExtraData(customData)
                .build();
        KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                Logger.debug("ToSdk","ToKSRewardVideoAdLoader","loadRewardVideoAd","onError",code,msg,getPlacementTag());
                listener.onAdError(new AdError2(3, String.valueOf(code), msg),buildResult());
            }

            @Override
            public void onRequestResult(int i) {

            }

            @Override
            public void onRewardVideoAdLoad(List<KsRewardVideoAd> adList) {
                // Only the first ad is wrapped; a null or empty list leads to no listener call.
                if (adList != null && adList.size() > 0) {
                    KsRewardVideoAd rewardVideoAd = adList.get(0);
                    listener.onAdLoaded(new KsRewardAd(rewardVideoAd,config),buildResult(),false);
                }
            }
        });

        // Sent right after the load is started, whatever the later result.
        listener.onAdRequested(buildResult());
    }


}
