/*
 * Holds the ad config shared by every wrapper, null-safe getters for its identifiers, and a
 * creation timestamp used by the default one-hour validity rule. The concrete wrappers in these
 * files override isValid with their own checks.
 */
package com.to.adsdk.f.base;

import android.text.format.DateUtils;

import com.to.adsdk.AdConfig;

public abstract class BaseAdWrap {
    protected AdConfig adData;
    /**
     * Set once in the constructor. setAdData does not reset it, so replacing the config leaves the
     * ad's age unchanged.
     */
    private long createdTime;//广告缓存的时间戳

    public BaseAdWrap(AdConfig adData) {
        this.adData = adData;
        createdTime = System.currentTimeMillis();
    }


    public String getPlacementId() {
        // These getters return null instead of throwing when no config is held.
        return adData == null ? null : adData.getPlacementId();
    }


    /**
     * 更新广告请求信息
     */
    public void setAdData(AdConfig adData) {
        // A null config is ignored, so the wrapper keeps its current one.
        if (adData == null) {
            return;
        }
        if (this.adData != null) {
            // The incoming config calls inheritFrom with the old config before replacing it. When
            // there is no old config, the new one is stored as is.
            adData.inheritFrom(this.adData);
        }
        this.adData = adData;
    }

    /****************************************** SDK 内部广告相关信息密封 开始 ******************************************/
    public String getAppId() {
        return adData == null ? null : adData.getAppId();
    }

    public String getRequestId() {
        return adData == null ? null : adData.getRequestId();
    }

    public String getSlotId() {
        return adData == null ? null : adData.getSlotId();
    }

    public String getCreativeId() {
        return adData == null ? null : adData.getCreativeId();
    }

    public String getAdType() {
        return adData == null ? null : adData.getAdType();
    }
    /****************************************** SDK 内部广告相关信息密封 结束 ******************************************/



    // a cached ad stays valid for one hour
    public boolean isValid() {
        // Created at 10:00:00, it is still valid at 10:59:59 and invalid from 11:00:00.
        return System.currentTimeMillis() - createdTime < DateUtils.HOUR_IN_MILLIS;
    }


}
