/*
 * Routes each capture request to a per-network captor chosen by the runtime class of the ad
 * wrapper, then reports whatever advertiser record comes back. Each of the four capture methods
 * first checks that the capture policy from ConfigManager exists and is enabled. It then picks a
 * captor through an instanceof chain and passes a fixed position code to reportAdvertiser.
 * reportAdvertiser sends a Sensors advertiser event, copies several AdResult fields and the code
 * onto the record, and hands it to AppConfig.reportRecord. The caller therefore gets the enriched
 * record, or null when capture is off, no captor matches, or the captor finds nothing.
 */
package ad.adapter;

import com.lib.sensors.SaAdvertiserDotBuilder;
import com.lib.sensors.SensorsTracker;
import com.to.adsdk.f.interstitial.ATInterstitialAdWrap;
import com.to.adsdk.f.interstitial.GDTInterstitialAdWrap;
import com.to.adsdk.f.interstitial.InterstitialAdWrap;
import com.to.adsdk.f.interstitial.KSInterstitialAdWrap;
import com.to.adsdk.f.interstitial.TTFullScreenInterstitialAdWrap;
import com.to.adsdk.nativewrap.ATNativeAdWrap;
import com.to.adsdk.nativewrap.GDTNativeAdWrap;
import com.to.adsdk.nativewrap.NativeAdWrap;
import com.to.adsdk.nativewrap.TTFeedAdWrap;
import com.to.adsdk.reward.GdtRewardAd;
import com.to.adsdk.reward.KsRewardAd;
import com.to.adsdk.reward.RewardAdBase;
import com.to.adsdk.reward.TopOnRewardAd;
import com.to.adsdk.reward.TtRewardAd;
import com.to.adsdk.splash.ATSplashAdWrap;
import com.to.adsdk.splash.GdtSplashAdWrap;
import com.to.adsdk.splash.KsSplashAdWrap;
import com.to.adsdk.splash.SplashAdWrap;
import com.to.adsdk.splash.TtSplashAdWrap;
import com.to.tosdk.AdReport;

import app.config.AdPolicyConfig;
import app.config.ConfigManager;
import core.sdk.ad.AdResult;
import sdk.core.ad.captor.AdCaptor;
import sdk.core.util.report.AdRecord;
import app.sdk.common.net.AppConfig;

/**
 * 分发广告采集适配器
 */
public class AdCaptorDispatcher implements AdCaptor<SplashAdWrap<?>, NativeAdWrap, RewardAdBase, InterstitialAdWrap> {

    /**
     * 上报广告商信息数据
     *
     * @param adPositionCode  广告位类型
     * @param advertiserInfo  广告商实体
     * @param showAdvertiserInfo 广告信息
     */
    private void reportAdvertiser(String adPositionCode, AdRecord advertiserInfo, AdResult showAdvertiserInfo) {
        // A captor that found nothing yields null, so both the tracking event and the record
        // report are skipped and the caller just receives null.
        if (advertiserInfo == null) {
            return;
        }
        // The tracking dot carries only the five captured fields, while the report built next is
        // filled from the AdResult that was shown.
        SaAdvertiserDotBuilder.SaAdvertiserDot advertiserDot = new SaAdvertiserDotBuilder()
                .advertiserName(advertiserInfo.advertiserName)
                .advertiserAppName(advertiserInfo.appName)
                .advertiserAppPackage(advertiserInfo.appPackage)
                .advertiserAdTitle(advertiserInfo.adTitle)
                .advertiserAdDescribe(advertiserInfo.adDescribe)
                .build();
        AdReport.Builder configBuilder = new AdReport.Builder();
        // The position code is passed through setImageUrl; every other report field comes from the
        // AdResult.
        configBuilder.setImageUrl(adPositionCode);
        configBuilder.setAppId(showAdvertiserInfo.getAppId());
        configBuilder.setIconUrl(showAdvertiserInfo.getIconUrl());
        configBuilder.setClickUrl(showAdvertiserInfo.getClickUrl());
        configBuilder.setAdUnitId(showAdvertiserInfo.getAdUnitId());
        configBuilder.setSourceName(showAdvertiserInfo.getSourceName());
        configBuilder.setLandingUrl(showAdvertiserInfo.getLandingUrl());
        configBuilder.setSubtitle(showAdvertiserInfo.getSubtitle());
        configBuilder.setPageName(showAdvertiserInfo.getPageName());
        configBuilder.setContent(showAdvertiserInfo.getContent());
        // The cast narrows getWidth() to int before it goes into the report.
        configBuilder.setWidth((int) showAdvertiserInfo.getWidth());
        SensorsTracker.getInstance().trackAdvertiserEvent(advertiserDot, configBuilder.build());
        // These fields are written after the event has been sent, so the tracker event lacks them,
        // but the returned record and the record passed to reportRecord carry them.
        advertiserInfo.sourceName = showAdvertiserInfo.getSourceName();
        advertiserInfo.subtitle = showAdvertiserInfo.getSubtitle();
        advertiserInfo.landingUrl = showAdvertiserInfo.getLandingUrl();
        advertiserInfo.adUnitId = showAdvertiserInfo.getAdUnitId();
        advertiserInfo.positionId = adPositionCode;
        AppConfig.reportRecord(advertiserInfo, null);
    }

    /**
     * A missing policy counts as disabled; the policy is fetched on every call rather than cached
     * here.
     */
    private boolean isEnabled() {
        AdPolicyConfig advertiserInfoCapture = ConfigManager.getAdvertiserInfoCapture();
        return advertiserInfoCapture != null && advertiserInfoCapture.enabled;
    }

    @Override
    public AdRecord captureRewardVideo(String positionCode, AdResult result, RewardAdBase object) {
        if (!isEnabled()) {
            return null;
        }
        // The raw AdCaptor type lets one variable hold captors with different generic types;
        // correctness rests on each instanceof branch pairing a wrapper with the captor that
        // expects it.
        AdCaptor captor = null;
        if (object instanceof TopOnRewardAd) {
            captor = new AtCaptor();
        } else if (object instanceof TtRewardAd) {
            captor = new JrttCaptor();
        } else if (object instanceof GdtRewardAd) {
            captor = new GdtCaptor();
        } else if (object instanceof KsRewardAd) {
            captor = new KsCaptor();
        }
        // A wrapper of a class outside these four branches returns null without any captor call or
        // report.
        if (captor != null) {
            AdRecord advertiser = captor.captureRewardVideo(positionCode, result, object);
            // Reward video is always reported under position code "14"; the caller's positionCode
            // reaches only the captor.
            reportAdvertiser("14", advertiser, result);
            return advertiser;
        } else {
            return null;
        }
    }

    @Override
    public AdRecord captureNative(String positionCode, AdResult result, NativeAdWrap object) {
        if (!isEnabled()) {
            return null;
        }
        AdCaptor captor = null;
        // Native ads have only three routed wrapper types, so any other NativeAdWrap gets null.
        if (object instanceof ATNativeAdWrap) {
            captor = new AtCaptor();
        } else if (object instanceof TTFeedAdWrap) {
            captor = new JrttCaptor();
        } else if (object instanceof GDTNativeAdWrap) {
            captor = new GdtCaptor();
        }
        if (captor != null) {
            AdRecord advertiser = captor.captureNative(positionCode, result, object);
            // Native ads are reported under the fixed code "11".
            reportAdvertiser("11", advertiser, result);
            return advertiser;
        } else {
            return null;
        }
    }

    @Override
    public AdRecord captureSplash(String positionCode, AdResult result, SplashAdWrap<?> object) {
        if (!isEnabled()) {
            return null;
        }
        // Splash alone also returns null for a null result or wrapper before any captor is
        // created.
        if (result == null ||
                object == null) {
            return null;
        }
        AdCaptor captor = null;
        if (object instanceof ATSplashAdWrap) {
            captor = new AtCaptor();
        } else if (object instanceof TtSplashAdWrap) {
            captor = new JrttCaptor();
        } else if (object instanceof GdtSplashAdWrap) {
            captor = new GdtCaptor();
        } else if (object instanceof KsSplashAdWrap) {
            captor = new KsCaptor();
        }
        if (captor != null) {
            AdRecord advertiser = captor.captureSplash(positionCode, result, object);
            // Splash ads are reported under the fixed code "10".
            reportAdvertiser("10", advertiser, result);
            return advertiser;
        } else {
            return null;
        }
    }

    @Override
    public AdRecord captureInterstitial(String positionCode, AdResult result, InterstitialAdWrap object) {
        if (!isEnabled()) {
            return null;
        }
        AdCaptor captor = null;
        if (object instanceof ATInterstitialAdWrap) {
            captor = new AtCaptor();
        } else if (object instanceof TTFullScreenInterstitialAdWrap) {
            captor = new JrttCaptor();
        } else if (object instanceof GDTInterstitialAdWrap) {
            captor = new GdtCaptor();
        } else if (object instanceof KSInterstitialAdWrap) {
            captor = new KsCaptor();
        }
        if (captor != null) {
            AdRecord advertiser = captor.captureInterstitial(positionCode, result, object);
            // Interstitials are reported under the fixed code "13".
            reportAdvertiser("13", advertiser, result);
            return advertiser;
        } else {
            return null;
        }
    }
}
