/*
 * Supplies ReflectCaptor with the GDT settings, namely the gdtConfig group and the integration SDK
 * version, and forwards each ad kind's inner SDK ad object with its type code to createAdRecord.
 * The positionCode and result arguments are unused here.
 */
package ad.adapter;

import com.qq.e.comm.managers.status.SDKStatus;
import com.to.adsdk.f.interstitial.GDTInterstitialAdWrap;
import com.to.adsdk.nativewrap.GDTNativeAdWrap;
import com.to.adsdk.reward.GdtRewardAd;
import com.to.adsdk.splash.GdtSplashAdWrap;

import app.config.AdPolicyConfig;
import core.sdk.ad.AdResult;
import sdk.core.util.report.AdRecord;

/**
 * 抓取GDT(优量汇)广告反射信息
 */
public class GdtCaptor extends ReflectCaptor<GdtSplashAdWrap, GDTNativeAdWrap, GdtRewardAd, GDTInterstitialAdWrap> {

    @Override
    protected AdPolicyConfig.ClassInfoGroup configGroup(AdPolicyConfig config) {
        return config.gdtConfig;
    }

    @Override
    protected String sdkVersion() {
        // The integration version picks the reflect group in gdtConfig. A version the cloud config
        // does not list makes every capture return null.
        return SDKStatus.getIntegrationSDKVersion();
    }

    @Override
    public AdRecord captureSplash(String positionCode, AdResult result, GdtSplashAdWrap object) {
        return createAdRecord("10", object.getSplashAd());
    }

    @Override
    public AdRecord captureNative(String positionCode, AdResult result, GDTNativeAdWrap object) {
        // Native and interstitial both hand over getUnifiedAd(). Only the type codes "11" and "13"
        // keep their reflect paths apart.
        return createAdRecord("11", object.getUnifiedAd());
    }

    @Override
    public AdRecord captureRewardVideo(String positionCode, AdResult result, GdtRewardAd object) {
        // A null reward video ad makes createAdRecord return null.
        return createAdRecord("14", object.getRewardVideoAd());
    }

    @Override
    public AdRecord captureInterstitial(String positionCode, AdResult result, GDTInterstitialAdWrap object) {
        return createAdRecord("13", object.getUnifiedAd());
    }
}
