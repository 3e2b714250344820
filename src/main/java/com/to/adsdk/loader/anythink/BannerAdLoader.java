/*
 * Requests a banner through an ATBannerView and routes its callbacks. The first load, or a
 * failure, goes to the AdLoadListener. Refresh, click, show and close events go to the
 * ATBannerAdWrap that owns the view. requestFromNetwork builds the view and its wrap, sizes the
 * view from the config, attaches callbacks and starts loading. onCacheHit re-attaches callbacks to
 * a cached wrap with no AdLoadListener, and startRequest hands the request to
 * AdManager.loadBanner.
 */
package com.to.adsdk.loader.anythink;

import android.content.Context;
import android.view.ViewGroup;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.to.adsdk.AdConfig;
import com.to.adsdk.AdManager;
import com.to.adsdk.f.banner.ATBannerAdWrap;
import com.to.adsdk.loader2.AdLoadListener;
import app.util.Logger;
import core.sdk.ad.AdError2;
import core.sdk.ad.AdResult;

/**
 * TopOn Banner广告加载器
 */

public class BannerAdLoader extends AnythinkAdLoader<ATBannerAdWrap> {
    /**
     * Both fields are replaced on every requestFromNetwork call, so they hold the latest request's
     * wrap and view.
     */
    private ATBannerAdWrap bannerAd;
    private ATBannerView bannerView;

    public BannerAdLoader(Context context, AdConfig config, AdLoadListener<ATBannerAdWrap> listener) {
        super(context, config, listener);
    }

    /**
     * The width is used as is, while a height of 0 or less becomes WRAP_CONTENT. Example: width
     * 1080 and height 0 give 1080 by WRAP_CONTENT. The placement id set on the view is
     * getPlacementTag(), the same tag the log lines use.
     */
    private void configureBannerView(ATBannerView bannerView){
        int adHeight = config.getHeight();
        if(adHeight<=0){
            adHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        }


        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(config.getWidth(), adHeight);
        bannerView.setLayoutParams(layoutParams);
        bannerView.setPlacementId(getPlacementTag());
    }

    /**
     * Nothing is attached when wrap is null. listener may be null, as it is from onCacheHit; load
     * and failure events are then only logged.
     */
    private void setBannerListener(final ATBannerAdWrap wrap, final AdLoadListener listener){
        if(wrap == null){
            return;
        }

        final ATBannerView view = wrap.getView();
        view.setBannerAdListener(new ATBannerListener() {

            @Override
            public void onBannerLoaded() {
                Logger.info("ToSdk", "ToATBannerAdLoader", "onBannerLoaded", getPlacementTag());

                // The result is built from the top ad info the view reports at the moment it
                // loads.
                ATAdInfo info = view.checkAdStatus().getATTopAdInfo();

                AdResult adInfo = buildAdInfo(info);


                // For a preload, the whole listener is removed after the first load.
                // Later refresh, click, show and close callbacks then no longer reach the wrap.
                if(isPreload()){
                    view.setBannerAdListener(null);
                }

                if(listener!=null){
                    listener.onAdLoaded(wrap, adInfo, false);
                }
            }

            @Override
            public void onBannerAutoRefreshFail(AdError adError) {
                Logger.info("ToSdk", "ToATBannerAdLoader", "onBannerAutoRefreshFail", getPlacementTag(), adError.printStackTrace());
                // This failure has no ATAdInfo, so the wrap receives the default result built from
                // null.
                wrap.onAdLoadFailed(adError, buildDefaultAdInfo());
            }

            @Override
            public void onBannerAutoRefreshed(ATAdInfo atAdInfo) {
                Logger.info("ToSdk", "ToATBannerAdLoader", "onBannerAutoRefreshed", getPlacementTag(), view.getWidth(), view.getHeight());
                // A refresh is reported to the wrap, not to the AdLoadListener, and it carries the
                // refreshed ad's info.
                wrap.onAdLoaded(buildAdInfo(atAdInfo), atAdInfo);
            }

            @Override
            public void onBannerClicked(ATAdInfo atAdInfo) {
                Logger.info("ToSdk", "ToATBannerAdLoader", "onBannerClicked", getPlacementTag());
                AdResult adInfo = buildAdInfo(atAdInfo);

                wrap.onAdClicked(adInfo, atAdInfo);
            }

            @Override
            public void onBannerClose(ATAdInfo atAdInfo) {
                Logger.info("ToSdk", "ToATBannerAdLoader", "onBannerClose", getPlacementTag());
                AdResult adInfo = buildAdInfo(atAdInfo);
                wrap.onAdClosed(adInfo, atAdInfo);
            }

            @Override
            public void onBannerFailed(AdError adError) {
                Logger.info("ToSdk", "ToATBannerAdLoader", "onBannerFailed", getPlacementTag(), adError.printStackTrace());

                // Only a failure of the first load reaches the AdLoadListener, together with the
                // default, info-less result.
                if(listener!=null){
                    listener.onAdError(new AdError2(adError), buildDefaultAdInfo());
                }

            }

            @Override
            public void onBannerShow(ATAdInfo atAdInfo) {
                Logger.info("ToSdk", "ToATBannerAdLoader", "onBannerShow", getPlacementTag());
                AdResult adInfo = buildAdInfo(atAdInfo);

                wrap.onAdShown(adInfo, atAdInfo);
            }
        });
    }

    @Override
    protected void onCacheHit(ATBannerAdWrap wrap) {
        Logger.info("ToSdk", "ToATBannerAdLoader", "onAdLoadedFromCache", getPlacementTag());
        // The cached wrap gets callbacks bound to this loader, so its later events still reach the
        // wrap even though no AdLoadListener is given.
        setBannerListener(wrap, null);
    }

    @Override
    protected void startRequest(Context context, AdConfig config, AdLoadListener listener) {
        AdManager.getInstance().loadBanner(context, config, listener);
    }

    @Override
    protected void requestFromNetwork(final AdLoadListener listener) {

        // A new view and wrap are made for each request. Sizing and callbacks are set before
        // loadAd, and onAdRequested follows loadAd.
        bannerView = new ATBannerView(context);
        bannerAd = new ATBannerAdWrap(context, bannerView, config);

        configureBannerView(bannerView);
        setBannerListener(bannerAd, listener);

        bannerView.loadAd();

        if (listener != null) {
            listener.onAdRequested(buildDefaultAdInfo());
        }
    }

}
