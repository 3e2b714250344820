package com.to.adsdk.e.tt;

import android.content.Context;

import app.util.Logger;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.to.adsdk.AdConfig;
import com.to.adsdk.AdManager;
import com.to.adsdk.loader2.AdLoadListener;
import com.to.adsdk.nativewrap.TTFeedAdWrap;

import core.sdk.ad.AdError2;

import java.util.List;

/**
 * Loads a single TT feed ad for the native slot and reports it to an AdLoadListener. startRequest
 * passes the request to AdManager's native path. requestFromNetwork asks the SDK for one feed ad
 * at a 640 by 320 image size and then signals onAdRequested. The feed listener later logs and
 * reports either an AdError2 or a TTFeedAdWrap around the first returned ad.
 */
public class TtFeedLoader extends TtBaseLoader<TTFeedAdWrap> {

    public TtFeedLoader(final Context context, final AdConfig config, final AdLoadListener listener) {
        super(context, config, listener);
    }

    @Override
    protected void startRequest(final Context context, final AdConfig config, final AdLoadListener listener) {
        AdManager.getInstance().loadNative(context, config, listener);
    }

    @Override
    protected void requestFromNetwork(final AdLoadListener listener) {
        final String placementId = getPlacementTag();
        // The request asks for exactly one ad, so only list element 0 is ever used.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(placementId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setImageAcceptedSize(640, 320)
                .build();
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(context);
        adNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int errorCode, String message) {
                Logger.error("ToSdk", "ToTTNativeFeedAdLoader", "loadFeedAd onAdError", errorCode, message, getPlacementTag());
                listener.onAdError(new AdError2(3, String.valueOf(errorCode), message), createResult());
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> list) {
                Logger.debug("ToSdk", "ToTTNativeFeedAdLoader", "loadFeedAd onFeedAdLoad", getPlacementTag());
                // A null or empty list returns early, so the listener receives neither onAdLoaded
                // nor onAdError for that request.
                if (list == null || list.isEmpty()) {
                    return;
                }
                TTFeedAd ad = list.get(0);
                listener.onAdLoaded(new TTFeedAdWrap(context, config, ad), createResult(), false);
            }
        });
        // The requested signal goes out right after loadFeedAd is started, without waiting for
        // either callback.
        listener.onAdRequested(createResult());
    }
}
