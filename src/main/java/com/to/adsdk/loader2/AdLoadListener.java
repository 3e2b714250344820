package com.to.adsdk.loader2;

import core.sdk.ad.AdError2;
import core.sdk.ad.AdResult;

/**
 * Callbacks for one load; in BaseAdLoader, onAdRequested marks the key as in flight, and onAdError
 * or onAdLoaded ends it.
 */
public interface AdLoadListener<T> {

    /**
     * 广告请求事件回调
     *
     * @param adResult 广告平台信息
     */
    void onAdRequested(AdResult adResult);

    /**
     * 广告加载失败
     *
     * @param adError 错误
     */
    void onAdError(AdError2 adError, AdResult errorResult);

    /**
     * 广告加载成功回调
     *
     * @param ad      广告
     * @param adResult 广告平台信息
     * @param isAdCacheUsed  是否使用了广告缓存
     */
    void onAdLoaded(T ad, AdResult adResult, boolean isAdCacheUsed);

}
