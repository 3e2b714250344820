/*
 * Runs the shared load flow for ad loaders. load() first checks a global abnormal switch, then a
 * static cache keyed by placement id and tag, then the config's slot list, and only then asks the
 * subclass to request from the network. State shared by all loaders lives in static fields:
 * loadingKeys marks keys with a request in flight, adCache holds ads loaded for a preload or with
 * no listener, and pendingLoaders queues non-preload loaders that arrived while their key was
 * busy, waking one each time a request ends. Subclasses answer through the inner listener:
 * onAdRequested starts timing and marks the key loading, and onAdLoaded or onAdError clears it.
 */
package com.to.adsdk.loader2;

import android.content.Context;

import com.to.adsdk.AdConfig;
import com.to.adsdk.AdEventReporter;
import com.to.adsdk.AdManager;
import com.to.adsdk.f.base.BaseAdWrap;
import com.to.adsdk.f.interstitial.InterstitialAdWrap;
import com.to.adsdk.nativewrap.NativeAdWrap;
import com.to.adsdk.reward.RewardAdBase;
import com.to.tosdk.AdReport;

import core.sdk.ad.AdError2;
import core.sdk.ad.AdResult;
import core.sdk.ad.cache.AdCache;
import base.lib.ad.state.AdSwitch;
import base.lib.common.config.AdSlotConfig;
import app.util.Logger;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.Stack;

/**
 * T must extend BaseAdWrap so cached entries can be checked with isValid and given config data on
 * a hit.
 */
public abstract class BaseAdLoader<T extends BaseAdWrap> {

    /**
     * Keys with a request in flight, shared by all loaders; a second loader for a busy key waits
     * or is dropped instead of sending a duplicate request.
     */
    private static final Set<String> loadingKeys = new HashSet<>();

    protected Context context;
    protected AdConfig config;
    protected AdLoadListener listener;
    private String cacheKey;
    /**
     * One entry per key; a later load for the same key replaces the earlier entry.
     */
    private final static Map<String, CachedAd> adCache = new HashMap<>();

    // advertisement waiting to load
    private final static Stack<SoftReference<BaseAdLoader>> pendingLoaders = new Stack<>();

    /**
     * Set in onAdRequested and reset to 0 after each duration report; while it is 0 the reported
     * duration is 0.
     */
    private long requestStartTime;

    /**
     * cacheKey is computed once here, so it stays on the placement given at construction even if a
     * slot is selected later.
     */
    public BaseAdLoader(Context context, AdConfig adConfig, AdLoadListener listener) {
        this.context = context;
        this.config = adConfig;
        this.listener = listener;
        // Built from placement id and tag, e.g. "123" and "reward" give "123#reward".
        this.cacheKey = buildCacheKey(adConfig.getPlacementId(), adConfig.getPlacementTag());
    }

    /**
     * 调用该方法会优先从缓存中找，若缓存中找不到，则从广告平台重新请求
     * 1.listener 为空时， 广告不从缓存中提取，而是加载成功后被动存入缓存
     * 2.listener 不为空时， 广告若在缓存中找得到，则回调出去，否则从广告平台重新请求，加载成功后会直接回调出去
     */
    public void load() {

        // 若广告已是异常状态，则回调错误，不走以下逻辑
        if (AdSwitch.getInstance().isAbnormal()) {
            // The error goes only to the listener; nothing is reported and no pending loader is
            // woken.
            if (listener != null) {
                listener.onAdError(new AdError2(1, "-9990", "ad abnormal")
                        , AdManager.buildResult(config));
            }
            return;
        }

        // 若有缓存，直接回调给外部
        if (tryLoadFromCache()) {
            // A hit returns true even for a preload or with a null listener; then
            // nothing is delivered and no request is made.
            return;
        }

        // 广告列表里是否有存在广告位置有缓存的广告，存在则以该配置请求广告，不存在则以顶层配置广告请求
        if (config.slotConfigs != null && !config.slotConfigs.isEmpty()) {
            // Slots are tried in list order and the first with a valid cached ad wins;
            // getValidCache removes invalid entries it meets on the way.
            for (AdSlotConfig slotConfig : config.slotConfigs) {
                CachedAd cachedAd = getValidCache(slotConfig);
                if (cachedAd != null) {
                    Logger.debug("ToSdk", "ToBaseAdLoader", "广告配置列表里是存在相同广告位缓存,以该广告位进行加载");
                    config.selectSlot(slotConfig);
                    // The cached ad is not handed out here; the subclass's startRequest runs with
                    // the selected slot instead of requestFromNetwork.
                    startRequest(context, config, listener);
                    return;
                }
            }
        }

        // 若正在加载同key的广告，则放入等待队列中
        if (loadingKeys.contains(cacheKey)) {
            Logger.debug("ToSdk", "ToBaseAdLoader", "load", "是否预加载: " + isPreload()
                    , "当前相同id正在加载中...", getPlacementTag());
            // 非预加载时入队列，等待下次加载
            if (!isPreload()) {
                // Only non-preload loaders wait; a preload for a busy key ends with no callback at
                // all.
                enqueueLoader(this);
            }
            return;
        }

        // 从广告平台加载
        Logger.debug("ToSdk", "ToBaseAdLoader", "load", "没匹配到缓存，从广告平台加载", getPlacementTag());
        // Subclasses call this inner listener, which updates the shared state and chooses between
        // caching and delivering before the caller's listener hears anything.
        requestFromNetwork(new AdLoadListener<T>() {

            @Override
            public void onAdRequested(AdResult adResult) {
                Logger.debug("ToSdk", "ToBaseAdLoader", "onAdRequest", getPlacementTag());
                // 记录开始请求的时间
                requestStartTime = System.currentTimeMillis();
                reportEvent("9000000038");
                // The key is marked only once the subclass reports the request, so until then
                // another loader for the same key can still start its own.
                loadingKeys.add(cacheKey);
                // 广告平台请求信息
                if (listener != null) {
                    listener.onAdRequested(adResult);
                }
            }

            @Override
            public void onAdError(AdError2 adError, AdResult errorResult) {
                Logger.debug("ToSdk", "ToBaseAdLoader", "onAdError", adError, getPlacementTag());
                // 上报广告错误
                reportError(adError);
                // Each error is reported and the key cleared even when another entry will be tried
                // next.
                loadingKeys.remove(cacheKey);
                // 广告加载出错
                if (config.hasNext()) {
                    // While the config has more entries, the retry uses the caller's listener and
                    // no pending loader is woken yet.
                    startRequest(context, config, listener);
                } else {
                    if (listener != null) {
                        listener.onAdError(adError, errorResult);
                    }
                    // The request has ended, so one queued loader is woken, as after a load.
                    loadNextPending();
                }
            }

            @Override
            public void onAdLoaded(T ad, AdResult adResult, boolean loadedFromCache) {
                Logger.debug("ToSdk", "ToBaseAdLoader", "onAdLoaded", getPlacementTag());
                // The ad is stored in AdCache by creative id whether it is then delivered or kept.
                dispatchAd(ad, adResult);
                reportLoadDuration(adResult);
                loadingKeys.remove(cacheKey);

                // Kept in the static cache only for a preload or when nobody listens; a
                // directly delivered ad is not cached.
                if (isPreload() || listener == null) {
                    Logger.debug("ToSdk", "ToBaseAdLoader", "onAdLoaded", "广告缓存起来", getPlacementTag());
                    CachedAd cachedAd = new CachedAd<>(ad, adResult);
                    adCache.put(cacheKey, cachedAd);
                } else {
                    Logger.debug("ToSdk", "ToBaseAdLoader", "onAdLoaded", "广告直接回调", getPlacementTag());
                    listener.onAdLoaded(ad, adResult, loadedFromCache);
                }

                // Runs after the ad is cached or delivered, so a woken loader can find it in the
                // cache.
                loadNextPending();
            }


        });

    }

    /**
     * 根据广告来源开始请求
     * @param context 上下文
     * @param adConfig 广告配置
     * @param adLoadListener 广告回调
     */
    protected abstract void startRequest(Context context, AdConfig adConfig, AdLoadListener adLoadListener);


    /**
     * 从广告平台加载广告
     */
    protected abstract void requestFromNetwork(AdLoadListener listener);

    protected void onCacheHit(T adWrap) {
    }

    /**
     * Example: request reported at 1000 ms and loaded at 3500 ms gives 2500; the start time is
     * then reset, so a second report with no new request gives 0.
     */
    private void reportLoadDuration(AdResult adResult) {
        AdReport.Builder reportBuilder = createReport("9000000039");
        long usedTime = 0L;
        if (requestStartTime != 0) {
            usedTime = System.currentTimeMillis() - requestStartTime;
            requestStartTime = 0;
        }
        reportBuilder.setDelayMillis(usedTime);
        onReportFilled(reportBuilder, adResult);
        sendReport(reportBuilder);
    }


    /**
     * 填充广告加载时长上报
     */
    protected void onReportFilled(AdReport.Builder builder, AdResult adResult) {
    }


    /**
     * Only these three wrapper kinds are stored in AdCache; other BaseAdWrap types are not stored.
     */
    private void dispatchAd(T ad, AdResult adResult) {
        if (ad instanceof NativeAdWrap) {
            AdCache.getInstance().putNativeAd(ad.getCreativeId(), adResult, (NativeAdWrap) ad);
        } else if (ad instanceof RewardAdBase) {
            AdCache.getInstance().putRewardAd(ad.getCreativeId(), adResult, (RewardAdBase) ad);
        } else if (ad instanceof InterstitialAdWrap) {
            AdCache.getInstance().putInterstitialAd(ad.getCreativeId(), adResult, (InterstitialAdWrap) ad);
        }
    }


    /**
     * 上报广告错误
     * @param error 错误
     */
    public void reportError(AdError2 error) {
        AdReport.Builder builder = createReport("9000000040");

        if (error != null) {
            String value;
            // For error type 3 the message fills the report-url field; for any other type the
            // message is set as the type and the code fills that field.
            if (error.getErrorType() == 3) {
                value = error.getMessage();
            } else {
                builder.setType(error.getMessage());
                value = error.getCode();
            }
            builder.setReportUrl(value);
        }

        // A null error still sends a report carrying only the common fields.
        sendReport(builder);
    }


    private void sendReport(AdReport.Builder reportBuilder) {
        AdEventReporter.report(reportBuilder.build());
    }


    /**
     * Copies config values into the builder; the placement tag goes to the click-url field in test
     * mode and to the source-name field otherwise.
     */
    private AdReport.Builder buildReport(String logCode) {
        AdReport.Builder report = new AdReport.Builder();
        report.setPlacementId(logCode);
        report.setImageUrl(getRequestId());
        report.setAppId(getUserId());
        report.setLandingUrl(getPlacementId());
        report.setSubtitle(getSlotName());
        report.setPageName(getSourceType());
        report.setContent(getAppKey());
        if (config != null) {
            if (config.isTestMode()) {
                report.setClickUrl(getPlacementTag());
            } else {
                report.setSourceName(getPlacementTag());
            }
        }

        return report;
    }

    /**
     * fillReport runs after the common fields are set, so a subclass's values replace any of them.
     */
    private AdReport.Builder createReport(String logCode) {
        AdReport.Builder report = buildReport(logCode);
        fillReport(report);
        return report;
    }

    /**
     * 上报事件
     */
    protected void reportEvent(String logCode) {
        AdReport.Builder builder = createReport(logCode);
        sendReport(builder);
    }


    /**
     * 后置填充上报字段
     * @param report 上报内容
     */
    protected abstract void fillReport(AdReport.Builder report);


    // 获取appKey
    public String getAppKey() {
        return config == null ? null : config.getAppKey();
    }

    public String getSourceType() {
        return config == null ? null : config.getSourceType();
    }

    public String getPlacementId() {
        return config == null ? null : config.getPlacementId();
    }

    // 获取广告位Tag
    public String getPlacementTag() {
        return config == null ? null : config.getPlacementTag();
    }

    public String getUserId() {
        return config == null ? null : config.getUserId();
    }

    public String getRequestId() {
        return config == null ? null : config.getRequestId();
    }

    public String getSlotName() {
        return config == null ? null : config.getSlotName();
    }

    /**
     * False when config is null.
     */
    public boolean isPreload() {
        return config != null && config.isPreload();
    }

    private void removeFromCache(String cacheKey) {
        if (adCache.containsKey(cacheKey)) {
            adCache.remove(cacheKey);
        }
    }

    /**
     * Cleared references are dropped until a loader is found; null when none is left.
     */
    private BaseAdLoader popPendingLoader() {
        // Stack order, so the most recently queued loader is woken first.
        while (!pendingLoaders.isEmpty()) {
            SoftReference<BaseAdLoader> reference = pendingLoaders.pop();
            if (reference != null) {
                BaseAdLoader loader = reference.get();
                Logger.debug("ToSdk", "ToBaseAdLoader", "popAdLoadListener", "reference.get() == null", loader == null, getPlacementTag());
                if (loader != null) {
                    return loader;
                }
            }
        }
        return null;
    }


    /**
     * 获取有效广告位缓存
     */
    private CachedAd<T> getValidCache(AdSlotConfig slotConfig) {
        if (slotConfig == null) {
            return null;
        }
        String placementId = slotConfig.getPlacementId();
        String placementTag = slotConfig.getPlacementTag();
        // The key is rebuilt from the slot, so it can differ from this loader's cacheKey.
        String cacheKey = buildCacheKey(placementId, placementTag);
        CachedAd cachedAd = adCache.get(cacheKey);
        // 能先从缓存中找到，才去校验范围是否能用
        Logger.debug("ToSdk", "ToBaseAdLoader", "getValidCache", "缓存里是否有值", (cachedAd != null), placementTag);
        // An entry whose ad is null or no longer valid is removed by getCachedAd and counts as a
        // miss.
        if (cachedAd != null) {
            // 获取有效缓存
            T cachedAdWrap = getCachedAd(cacheKey);
            Logger.debug("ToSdk", "ToBaseAdLoader", "getValidCache", "缓存是否存在有效广告", (cachedAdWrap != null), placementTag);
            if (cachedAdWrap != null) {
                return cachedAd;
            }
        }
        return null;
    }

    /**
     * 获取有效广告缓存
     * @return 广告对象
     */
    private T getCachedAd(String key) {
        CachedAd cachedAd = adCache.get(key);
        if (cachedAd != null) {
            BaseAdWrap appAdWrap = (BaseAdWrap) cachedAd.getAd();
            // 有效
            if (appAdWrap != null && appAdWrap.isValid()) {
                return (T) appAdWrap;
            } else {
                // 无效
                adCache.remove(key);
            }
        }
        return null;
    }

    /**
     * 尝试从缓存中加载
     * @return true 表示已从缓存命中，无需再请求
     */
    private boolean tryLoadFromCache() {
        // Only the config's default slot is checked here; the other slots are checked later in
        // load().
        CachedAd cachedAd = getValidCache(config.defaultSlot);
        if (cachedAd != null) {
            BaseAdWrap adWrap = (BaseAdWrap) cachedAd.getAd();
            // For a preload or a null listener the entry stays cached and the load simply ends.
            if (!isPreload() && listener != null) {
                Logger.debug("ToSdk", "ToBaseAdLoader", "checkLoadFromCache", "缓存回调", getPlacementTag());
                // 保存广告数据
                adWrap.setAdData(config);
                // onCacheHit runs before delivery so the subclass can bind SDK callbacks to the
                // wrapper first.
                onCacheHit((T) adWrap);
                listener.onAdLoaded(adWrap, cachedAd.result, true);
                // Removed by this loader's cacheKey after delivery, so a delivered ad is not
                // handed out again from that entry.
                removeFromCache(cacheKey);
            }
            return true;
        }
        return false;
    }

    /**
     * 加载下一个等待中的广告
     */
    private void loadNextPending() {
        // One loader is woken per finished request; its load() runs the whole flow again and may
        // be served from the cache just filled.
        BaseAdLoader next = popPendingLoader();
        if (next != null) {
            Logger.debug("ToSdk", "ToBaseAdLoader", "checkToLoadNext", getPlacementTag());
            next.load();
        }
    }

    private void enqueueLoader(BaseAdLoader loader) {
        Logger.debug("ToSdk", "ToBaseAdLoader", "addAdLoader", loader == null, getPlacementTag());
        if (loader == null) {
            return;
        }
        // Held through a SoftReference, so a queued loader can be cleared by the garbage collector
        // and then skipped by popPendingLoader.
        pendingLoaders.add(new SoftReference(loader));
    }

    /**
     * A null part becomes the text null, e.g. id "123" with a null tag gives "123#null".
     */
    private static String buildCacheKey(String placementId, String placementTag) {
        return placementId + "#" + placementTag;
    }

    /**
     * A loaded ad kept for a later request, with the result its load gave.
     */
    private static class CachedAd<T> {
        private final T ad;
        /**
         * On a cache hit this stored result goes to the listener in place of a new one.
         */
        private final AdResult result;

        CachedAd(T ad, AdResult result) {
            this.ad = ad;
            this.result = result;
        }

        T getAd() {
            return ad;
        }
    }


}
