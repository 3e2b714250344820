/*
 * Loads one native ad through the TA ad SDK with size and optional dislike extras. startRequest
 * passes the request to AdManager's native path. requestFromNetwork stores a new TANativeAd in a
 * field, attaches extras, starts the load and then signals onAdRequested. On success it wraps that
 * field's ad in a new TANativeAdWrap.
 */
package com.to.adsdk.e.tasdk;

import android.content.Context;

import com.tasdk.api.TAAdError;
import com.tasdk.api.TAAdInfo;
import com.tasdk.api.TAAdLoadListener;
import com.tasdk.api.nativead.TANativeAd;
import com.to.adsdk.AdConfig;
import com.to.adsdk.AdManager;
import com.to.adsdk.loader2.AdLoadListener;
import com.to.adsdk.nativewrap.TANativeAdWrap;

import app.config.BlockConfig;
import app.config.ConfigManager;
import app.util.Logger;
import core.sdk.ad.AdError2;

import java.util.HashMap;
import java.util.Map;

public class TaNativeLoader extends TaBaseLoader<TANativeAdWrap> {

    /**
     * This field holds the most recent native ad; each call to requestFromNetwork overwrites it.
     */
    private TANativeAd nativeAd;

    public TaNativeLoader(final Context context, final AdConfig config, final AdLoadListener<TANativeAdWrap> listener) {
        super(context, config, listener);
    }

    @Override
    protected void startRequest(final Context context, final AdConfig config, final AdLoadListener listener) {
        AdManager.getInstance().loadNative(context, config, listener);
    }

    @Override
    protected void requestFromNetwork(final AdLoadListener listener) {
        // The success callback reads the field at the moment it fires, so the wrapper gets
        // whatever ad the field holds at that time.
        nativeAd = new TANativeAd(context, getPlacementTag(), new TAAdLoadListener() {
            @Override
            public void onAdLoadSuccess(TAAdInfo taAdInfo, Object... objects) {
                listener.onAdLoaded(new TANativeAdWrap(config, nativeAd), createResult(taAdInfo), false);
            }

            @Override
            public void onAdLoadFail(TAAdError taAdError) {
                listener.onAdError(new AdError2(3, String.valueOf(taAdError.getCode()), taAdError.getMessage()), createDefaultResult());
            }
        });
        Logger.info("ToSdk", "ToTANativeAdLoader", "ATNativeAdWrap", config.getWidth(), config.getHeight());
        // The width and height from config go to the SDK as size_width and size_height.
        final Map<String, Object> localExtra = new HashMap<>();
        localExtra.put("size_width", config.getWidth());
        localExtra.put("size_height", config.getHeight());

        final BlockConfig blockConfig = ConfigManager.getNativeAdConfig();
        // use_dislike is added only when a native BlockConfig exists and its skipEnabled flag is
        // true; otherwise the key is absent.
        if (blockConfig != null) {
            if (blockConfig.skipEnabled) {
                localExtra.put("use_dislike", true);
            }
        }
        // The extras are set before loadAd so that they apply to this load.
        nativeAd.setExtra(localExtra);
        nativeAd.loadAd();
        listener.onAdRequested(createDefaultResult());
    }
}
