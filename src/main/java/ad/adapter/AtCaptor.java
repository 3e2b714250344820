/*
 * Supplies ReflectCaptor with the TopOn settings, namely the atConfig group and the running SDK
 * version, and hands each ad kind's inner SDK ad object with its type code to createAdRecord. The
 * positionCode and result arguments are unused, so every placement of one kind is captured the
 * same way.
 */
package ad.adapter;

import com.anythink.core.api.ATSDK;
import com.to.adsdk.f.interstitial.ATInterstitialAdWrap;
import com.to.adsdk.nativewrap.ATNativeAdWrap;
import com.to.adsdk.reward.TopOnRewardAd;
import com.to.adsdk.splash.ATSplashAdWrap;

import app.config.AdPolicyConfig;
import core.sdk.ad.AdResult;
import sdk.core.util.report.AdRecord;

/**
 * 抓取TopOn(AT)广告反射信息
 */
public class AtCaptor extends ReflectCaptor<ATSplashAdWrap, ATNativeAdWrap, TopOnRewardAd, ATInterstitialAdWrap> {

    @Override
    protected AdPolicyConfig.ClassInfoGroup configGroup(AdPolicyConfig config) {
        return config.atConfig;
    }

    @Override
    protected String sdkVersion() {
        // This version, with the type code, chooses the reflect group inside atConfig. If the
        // cloud config has no group for the running version, every capture returns null.
        return ATSDK.getSDKVersionName();
    }

    @Override
    public AdRecord captureSplash(String positionCode, AdResult result, ATSplashAdWrap object) {
        // The inner splash ad is passed as it is. When it is null, createAdRecord returns null and
        // no record is made.
        return createAdRecord("10", object.getSplashAd());
    }

    @Override
    public AdRecord captureNative(String positionCode, AdResult result, ATNativeAdWrap object) {
        return createAdRecord("11", object.getNativeAd());
    }

    @Override
    public AdRecord captureRewardVideo(String positionCode, AdResult result, TopOnRewardAd object) {
        return createAdRecord("14", object.getRewardVideoAd());
    }

    @Override
    public AdRecord captureInterstitial(String positionCode, AdResult result, ATInterstitialAdWrap object) {
        // The interstitial uses type "13", so it is matched to a different reflect group than the
        // native ad even under the same SDK version.
        return createAdRecord("13", object.getAd());
    }
}
