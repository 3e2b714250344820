/*
 * Supplies ReflectCaptor with the TT settings, namely the jrttConfig group and the ad manager's
 * SDK version, and forwards each ad kind's inner SDK ad object with its type code to
 * createAdRecord. The positionCode and result arguments are unused here.
 */
package ad.adapter;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.to.adsdk.f.interstitial.TTFullScreenInterstitialAdWrap;
import com.to.adsdk.nativewrap.TTFeedAdWrap;
import com.to.adsdk.reward.TtRewardAd;
import com.to.adsdk.splash.TtSplashAdWrap;

import app.config.AdPolicyConfig;
import core.sdk.ad.AdResult;
import sdk.core.util.report.AdRecord;

/**
 * 抓取TT(穿山甲)广告反射信息
 */
public class JrttCaptor extends ReflectCaptor<TtSplashAdWrap, TTFeedAdWrap, TtRewardAd, TTFullScreenInterstitialAdWrap> {

    @Override
    protected AdPolicyConfig.ClassInfoGroup configGroup(AdPolicyConfig config) {
        return config.jrttConfig;
    }

    @Override
    protected String sdkVersion() {
        // The version comes from the SDK's ad manager and selects the reflect group in jrttConfig.
        // An unlisted version yields no record.
        return TTAdSdk.getAdManager().getSDKVersion();
    }

    @Override
    public AdRecord captureSplash(String positionCode, AdResult result, TtSplashAdWrap object) {
        return createAdRecord("10", object.getSplashAd());
    }

    @Override
    public AdRecord captureNative(String positionCode, AdResult result, TTFeedAdWrap object) {
        // The feed ad serves as the native ad object, so the native reflect group must start its
        // path from it.
        return createAdRecord("11", object.getFeedAd());
    }

    @Override
    public AdRecord captureRewardVideo(String positionCode, AdResult result, TtRewardAd object) {
        return createAdRecord("14", object.getRewardVideoAd());
    }

    @Override
    public AdRecord captureInterstitial(String positionCode, AdResult result, TTFullScreenInterstitialAdWrap object) {
        // The interstitial is the full-screen ad object, matched under type "13".
        return createAdRecord("13", object.getFullScreenAd());
    }
}
