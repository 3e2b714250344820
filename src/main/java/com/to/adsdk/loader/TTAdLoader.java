/*
 * Loads ads from one ad SDK, one method per ad format, and sends report events about those loads.
 * Every load method except banner first calls ensureSdkReady, which initializes the SDK from the
 * config's app id and app name when it is not yet initialized. Feed, interstitial and reward video
 * then hand off to a BaseAdLoader for that format. Splash is requested here directly, with its
 * callbacks defined inline. When a splash load errors, or a banner is asked for, config.hasNext()
 * decides whether the same config goes back to AdManager or the listener gets an AdError2. All
 * report helpers build through buildEventBuilder.
 */
package com.to.adsdk.loader;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTSplashAd;

import org.json.JSONException;
import org.json.JSONObject;

import app.activity.ActivityTracker;
import app.util.Logger;
import core.sdk.ad.AdError2;
import core.sdk.ad.AdResult;
import core.sdk.ad.cache.AdCache;
import com.to.adsdk.AdConfig;
import com.to.adsdk.AdEventReporter;
import com.to.adsdk.AdManager;
import com.to.adsdk.listener.AdListener;
import com.to.adsdk.loader2.AdLoadListener;
import com.to.adsdk.loader2.BaseAdLoader;
import com.to.adsdk.e.tt.TtFeedLoader;
import com.to.adsdk.e.tt.TtFullScreenVideoLoader;
import com.to.adsdk.e.tt.TtInteractionExpressLoader;
import com.to.adsdk.e.tt.TtNativeExpressLoader;
import com.to.adsdk.e.tt.TtRewardVideoLoader;
import com.to.adsdk.splash.TtSplashAdWrap;
import com.to.tosdk.AdReport;

/**
 * TTAd广告加载器
 */
public class TTAdLoader extends AdLoader {

    /**
     * Builds the AdResult handed to listener callbacks. It starts from AdManager's builder for the
     * config and always overwrites the ad unit id with "15", the same value buildEventBuilder puts
     * on reports. Each call makes a new object.
     */
    public static AdResult createAdInfo(AdConfig config){

        AdResult.Builder builder = AdManager.resultBuilder(config);

        builder.setAdUnitId("15");

        return builder.build();
    }

    /**
     * Reachable only through SingletonHolder. It logs the SDK version reported by TTAdSdk's
     * manager.
     */
    private TTAdLoader() {
        Logger.debug("ToSdk", "TTAdLoader", "TTAdLoader", TTAdSdk.getAdManager().getSDKVersion());
    }

    public static TTAdLoader getInstance() {
        return SingletonHolder.INSTANCE;
    }


    /**
     * Initialization-on-demand holder. The JVM runs this static initializer once, on the first
     * getInstance call, so the single instance is created lazily and only once, even with
     * concurrent callers.
     */
    private static final class SingletonHolder {
        static final TTAdLoader INSTANCE = new TTAdLoader();
    }

    /**
     * Returns true at once when the SDK reports init success. Otherwise it returns initSdk's
     * result, which is true as soon as init has been called, not once init has completed.
     */
    private boolean ensureSdkReady(String appId, String appName) {
        boolean initSuccess = TTAdSdk.isInitSuccess();
        if(!initSuccess){
            return initSdk(appId, appName);
        }
        return initSuccess;
    }

    private boolean initSdk(String appId, String appName){
        // TextUtils.isEmpty is true for null as well as "". A missing app id or app name therefore
        // skips init, and every load method that calls ensureSdkReady returns early.
        if(TextUtils.isEmpty(appId) || TextUtils.isEmpty(appName)){
            return false;
        }

        Logger.debug("ToSdk", "TTAdLoader", "initTTAdSdk start", appId, appName);

        // Debug mode follows Logger.isEnabled(), and multi-process support is turned off.
        TTAdConfig config = new TTAdConfig.Builder()
                .appId(appId)
                .useTextureView(true)
                .appName(appName)
                .titleBarTheme(1)
                .allowShowNotify(true)
                .allowShowPageWhenScreenLock(true)
                .debug(Logger.isEnabled())
                .directDownloadNetworkType(4, 5)
                .supportMultiProcess(false)
                .build();

        // Initializes with the application from ActivityTracker rather than any Activity passed to
        // a load method.
        TTAdSdk.init(ActivityTracker.getApplication(), config);
        Logger.debug("ToSdk", "TTAdLoader", "initTTAdSdk end");

        return true;
    }

    /**
     * 加载信息流广告
     */
    @Override
    public void loadFeed(Context context, AdConfig config, AdLoadListener listener){
        // A null config ends the call without any listener callback.
        if(config == null){
            return;
        }

        boolean initSuccess = ensureSdkReady(config.getAppId(), config.getAppName());
        if(!initSuccess){
            Logger.debug("ToSdk", "TTAdLoader", "\u7a7f\u5c71\u7532SDK\u672a\u521d\u59cb\u5316!!!");
            return;
        }


        boolean isExpressAd = false;

        // extraInfo is read as a JSON object, and isExpressAd == 1 selects the express loader.
        // Example: {"isExpressAd":1} gives TtNativeExpressLoader. A missing key reads as 0 through
        // optInt, and bad JSON is caught and printed; either way the result is TtFeedLoader.
        String extraInfo = config.getExtraInfo();
        if(!TextUtils.isEmpty(extraInfo)){
            try {
                JSONObject jsonObject = new JSONObject(extraInfo);

                isExpressAd = jsonObject.optInt("isExpressAd") == 1;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        BaseAdLoader adLoader;
        if(isExpressAd){
            adLoader = new TtNativeExpressLoader(context, config, listener);
        }else{
            adLoader = new TtFeedLoader(context, config, listener);
        }

        // The chosen loader runs the request and its callbacks on its own; no reference to it is
        // kept here.
        adLoader.load();
    }

    /**
     * 加载开屏广告
     */
    @Override
    public void loadSplash(Activity activity, AdConfig config, ViewGroup container, AdListener listener) {
        if (config == null) {
            return;
        }

        boolean initSuccess = ensureSdkReady(config.getAppId(), config.getAppName());
        if(!initSuccess){
            Logger.debug("ToSdk", "TTAdLoader", "\u7a7f\u5c71\u7532SDK\u672a\u521d\u59cb\u5316!!!");
            return;
        }



        // The placement id serves as the SDK code id and also tags every log line in the
        // callbacks.
        final String codeId = config.getPlacementId();

        TTAdManager adManager = TTAdSdk.getAdManager();

        TTAdNative adNative = adManager.createAdNative(activity);
        // Deep links are allowed, and the config's width and height are passed as the accepted
        // image size.
        AdSlot adslot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(config.getWidth(), config.getHeight())
                .build();

        Logger.info("ToSdk", "TTAdLoader", "\u5f00\u59cb\u52a0\u8f7d \u5f00\u5c4f\u5e7f\u544a", codeId);

        // onAdRequested fires before loadSplashAd is called, so the listener hears of the request
        // before any result.
        if(listener!=null){
            listener.onAdRequested(createAdInfo(config));
        }

        // Captured just before the request. onSplashAdLoad subtracts it from the current time to
        // report the load duration in milliseconds.
        final long startTime = System.currentTimeMillis();
        // The trailing 5000 is the load timeout given to the SDK, in milliseconds; when it runs
        // out, onTimeout is called.
        adNative.loadSplashAd(
                adslot,
                new TTAdNative.SplashAdListener() {
                    // The error is reported first. If config.hasNext(), the same activity, config,
                    // container and listener go back to AdManager.loadSplash and this listener is
                    // not told of the error. Only when nothing follows does it receive an AdError2
                    // carrying the SDK code as a string and the SDK message.
                    @Override
                    public void onError(int code, String message) {
                        Logger.error("ToSdk", "TTAdLoader", "loadSplashAd onAdError", code, message, codeId);

                        reportError("10", config, code);

                        if(config.hasNext()){
                            AdManager.getInstance().loadSplash(activity, config, container, listener);
                            return;
                        }

                        if(listener!=null){
                            listener.onAdError(new AdError2(3, String.valueOf(code), message), createAdInfo(config));
                        }
                    }

                    // The ad is wrapped, cached under its creative id and passed on only when a
                    // listener exists, while the duration report is sent in both cases.
                    // createAdInfo runs twice, so the cache and the listener each get their own
                    // AdResult.
                    @Override
                    public void onSplashAdLoad(TTSplashAd ad) {

                        Logger.info("ToSdk", "TTAdLoader", "loadSplashAd onSplashAdLoad");
                        if(listener!=null){

                            TtSplashAdWrap splashAdWrap = new TtSplashAdWrap(config, ad, listener);
                            AdCache.getInstance().put(splashAdWrap.getCreativeId(), createAdInfo(config), splashAdWrap);
                            listener.onAdLoaded(splashAdWrap, createAdInfo(config));
                        }

                        reportLoadDuration("10", config, System.currentTimeMillis() - startTime);
                    }

                    // Unlike onError, this path does not check hasNext. The listener gets an
                    // AdError2 with code -9999, and the same -9999 is then reported.
                    @Override
                    public void onTimeout() {
                        Logger.error("ToSdk", "TTAdLoader", "loadSplashAd onTimeout");

                        if(listener!=null){
                            listener.onAdError(new AdError2(1, String.valueOf(-9999), "time out"), createAdInfo(config));
                        }

                        reportError("10", config, -9999);
                    }
                }, 5000);

        // Sent once loadSplashAd has been called, so this event goes out however the load later
        // ends.
        reportEvent("9000000038", "10",  config);
    }

    /**
     * 加载Banner广告
     */
    @Override
    public void loadBanner(Context context, AdConfig config, AdLoadListener listener) {

        final String placementId = config.getPlacementId();
        final String sourceType = config.getSourceType();

        Logger.debug("ToSdk", "TTAdLoader", "loadBannerAd", "no implementation", sourceType, placementId);

        // Banners are never requested from this SDK. With config.hasNext(), the config is passed
        // back to AdManager.loadBanner; otherwise the listener gets an AdError2 with code -9995.
        // No SDK init happens on this path.
        if(config.hasNext()){
            AdManager.getInstance().loadBanner(context, config, listener);
        }else if(listener != null){
            listener.onAdError(new AdError2(1, String.valueOf(-9995), "method no implementation"), createAdInfo(config));
        }
    }

    /**
     * 加载视频广告
     */
    @Override
    public void loadInterstitial(Context context, AdConfig config, AdLoadListener listener) {
        if (config == null) {
            return;
        }

        boolean initSuccess = ensureSdkReady(config.getAppId(), config.getAppName());
        if(!initSuccess){
            Logger.debug("ToSdk", "TTAdLoader", "\u7a7f\u5c71\u7532SDK\u672a\u521d\u59cb\u5316!!!");
            return;
        }

        boolean isFullScreenVideo = false;

        // Bad JSON leaves extObject null, which counts the same as no extraInfo. Only
        // isFullScreenVideo == 1 selects TtFullScreenVideoLoader, for example
        // {"isFullScreenVideo":1}. Any other value, or a missing key, selects
        // TtInteractionExpressLoader.
        JSONObject extObject = null;
        String extraInfo = config.getExtraInfo();
        if (!TextUtils.isEmpty(extraInfo)) {
            try {
                extObject = new JSONObject(extraInfo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (extObject != null) {
            isFullScreenVideo = extObject.optInt("isFullScreenVideo") == 1;
        }

        final BaseAdLoader adLoader;
        if (isFullScreenVideo) {
            adLoader = new TtFullScreenVideoLoader(context, config, listener);
        } else {
            adLoader = new TtInteractionExpressLoader(context, config, listener);
        }

        adLoader.load();
    }

    /**
     * 加载 穿山甲激励视频广告
     */
    @Override
    public void loadRewardVideo(Context context, AdConfig config, AdLoadListener listener){
        if (config == null) {
            return;
        }

        boolean initSuccess = ensureSdkReady(config.getAppId(), config.getAppName());
        if(!initSuccess){
            Logger.debug("ToSdk", "TTAdLoader", "\u7a7f\u5c71\u7532SDK\u672a\u521d\u59cb\u5316!!!");
            return;
        }

        // Reward video has no extraInfo switch, so TtRewardVideoLoader is always used.
        new TtRewardVideoLoader(context, config, listener).load();
    }





    ////////////////////////////////////////////////////////////////////////////////////////////
    ////// 数据上报
    ////////////////////////////////////////////////////////////////////////////////////////////

    public void reportError(String pos, AdConfig config, int code){

        // The numeric error code travels as its decimal string in the report's URL field; for
        // example, -9999 becomes "-9999".
        AdReport.Builder builder = buildEventBuilder("9000000040", pos, config);
        builder.setReportUrl(String.valueOf(code));

        sendReport(builder.build());
    }

    public void reportLoadDuration(String pos, AdConfig config, long delay){
        AdReport.Builder builder = buildEventBuilder("9000000039", pos, config);
        // delay is a millisecond difference taken from System.currentTimeMillis().
        builder.setDelayMillis(delay);

        sendReport(builder.build());
    }

    public void reportEvent(String eventId, String pos, AdConfig config){
        sendReport(buildEventBuilder(eventId, pos, config).build());
    }

    /**
     * reportError, reportLoadDuration and reportEvent all go through here. Each report therefore
     * carries ad unit id "15", whatever AdEventReporter.eventBuilder set before.
     */
    public AdReport.Builder buildEventBuilder(String eventId, String pos, AdConfig config){
        return AdEventReporter.eventBuilder(eventId, pos, config).setAdUnitId("15");
    }
}
