/*
 * Extracts advertiser details from KS ad objects by following a reflection path that config
 * supplies for each SDK version. Each capture method unwraps the SDK ad from its wrapper and
 * passes it to createAdRecord. createAdRecord looks up the ReflectGroup for the running KsAdSDK
 * version. It then has walkFieldPath follow that path to an AdTemplate or AdInfo and copies five
 * base-info fields into a new AdRecord. Missing config, an empty path, a wrapper without an SDK
 * ad, or a walk ending on another type all yield null.
 */
package ad.adapter;

import android.text.TextUtils;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;

import app.config.AdPolicyConfig;
import app.config.ConfigManager;
import core.sdk.ad.AdResult;
import sdk.core.ad.captor.AdCaptor;
import app.util.Logger;
import sdk.core.util.report.AdRecord;
import com.to.adsdk.f.interstitial.KSInterstitialAdWrap;
import com.to.adsdk.nativewrap.KsNativeAdWrap;
import com.to.adsdk.reward.KsRewardAd;
import com.to.adsdk.splash.KsSplashAdWrap;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

/**
 * 抓取KS广告反射信息
 */
public class KsCaptor implements AdCaptor<KsSplashAdWrap, KsNativeAdWrap, KsRewardAd, KSInterstitialAdWrap> {

    /**
     * 构建广告记录
     *
     * @param groupId 组序号
     * @param target  反射目标
     * @return 广告记录
     */
    private AdRecord createAdRecord(String groupId, Object target) {
        // This is the same policy the dispatcher checks, but only its ksConfig section matters
        // here; without that section nothing is captured.
        AdPolicyConfig captureConfig = ConfigManager.getAdvertiserInfoCapture();
        if (captureConfig == null || captureConfig.ksConfig == null) {
            return null;
        }
        String sdkVersion = KsAdSDK.getSDKVersion();
        // The group is keyed by SDK version and group id, and all four capture methods pass the
        // same group id, so they share one reflection path per SDK version.
        AdPolicyConfig.ReflectGroup reflectGroup = captureConfig.ksConfig.findReflectGroup(sdkVersion, groupId);
        if (reflectGroup == null) {
            return null;
        }
        // An empty path is rejected because walking it would just hand back the input object
        // unchanged.
        if (reflectGroup.reflectList == null || reflectGroup.reflectList.isEmpty()) {
            return null;
        }
        Object reflectTarget = walkFieldPath(target, reflectGroup.reflectList);
        AdInfo adInfo = null;
        // The path may end at a template or directly at an AdInfo. For a template only the first
        // adInfoList entry is used, so a list of two infos yields the first.
        if (reflectTarget instanceof AdTemplate) {
            AdTemplate model = (AdTemplate) reflectTarget;
            if (model.adInfoList != null && !model.adInfoList.isEmpty()) {
                adInfo = model.adInfoList.get(0);
            }
        } else if (reflectTarget instanceof AdInfo) {
            adInfo = (AdInfo) reflectTarget;
        }
        // This also catches a walk that failed partway and returned an intermediate object of some
        // other type.
        if (adInfo == null) {
            return null;
        }
        AdInfo.AdBaseInfo baseInfo = adInfo.adBaseInfo;
        AdRecord advertiser = new AdRecord();
        advertiser.advertiserName = baseInfo.corporationName; // 广告公司名称
        advertiser.adTitle = baseInfo.productName; // 广告标题
        advertiser.adDescribe = baseInfo.adDescription; // 广告描述
        advertiser.appName = baseInfo.appName; // 应用名称
        advertiser.appPackage = baseInfo.appPackageName;// 应用包名
        return advertiser;
    }

    /**
     * 逐级查找广告信息
     *
     * @param target      反射目标
     * @param reflectList 反射字段路径
     * @return 反射结果
     */
    static Object walkFieldPath(Object target, List<AdPolicyConfig.ReflectItem> reflectList) {
        // Each item is applied to the current value. The class is the named one if given,
        // otherwise the value's runtime class. If a method name is set, that no-argument method is
        // invoked; otherwise the named declared field is read. The result becomes the input for
        // the next item. For example, a two-item path of field then method reads a field from the
        // ad and then calls the method on what it got.
        try {
            for (AdPolicyConfig.ReflectItem item : reflectList) {
                Class<?> findClass;
                if (TextUtils.isEmpty(item.className)) {
                    findClass = target.getClass();
                } else {
                    findClass = Class.forName(item.className);
                }
                if (TextUtils.isEmpty(item.methodName)) {
                    // getDeclaredField sees only fields declared on that exact class, so reaching
                    // an inherited field needs className set to the declaring class.
                    Field declaredField = findClass.getDeclaredField(item.fieldName);
                    declaredField.setAccessible(true);
                    target = declaredField.get(target);
                } else {
                    // Unlike the field branch, getMethod finds public methods, including inherited
                    // ones.
                    Method declaredMethod = findClass.getMethod(item.methodName);
                    declaredMethod.setAccessible(true);
                    target = declaredMethod.invoke(target);
                }
            }
        } catch (Exception e) {
            // Any failure ends the walk, including a null intermediate value, which throws on
            // getClass or on reading an instance field. The value reached so far is returned and
            // is then kept only if it happens to be an AdTemplate or AdInfo.
            Logger.debug("ToSdk", "KsCaptorImpl", e.getMessage());
        }
        return target;
    }

    @Override
    public AdRecord captureInterstitial(String positionCode, AdResult result, KSInterstitialAdWrap object) {
        KsFullScreenVideoAd fullScreenVideoAd = object.getFullScreenAd();
        // A wrapper without an SDK ad returns null before any config lookup; the other three
        // capture methods follow the same unwrap-and-check pattern.
        if (fullScreenVideoAd == null) {
            return null;
        }
        return createAdRecord("", fullScreenVideoAd);
    }

    @Override
    public AdRecord captureNative(String positionCode, AdResult result, KsNativeAdWrap object) {
        KsNativeAd ksNativeAd = object.getKsNativeAd();
        if (ksNativeAd == null) {
            return null;
        }
        return createAdRecord("", ksNativeAd);
    }

    @Override
    public AdRecord captureRewardVideo(String positionCode, AdResult result, KsRewardAd object) {
        KsRewardVideoAd rewardVideoAd = object.getRewardVideoAd();
        if (rewardVideoAd == null) {
            return null;
        }
        return createAdRecord("", rewardVideoAd);
    }

    @Override
    public AdRecord captureSplash(String positionCode, AdResult result, KsSplashAdWrap object) {
        KsSplashScreenAd splashAd = object.getSplashAd();
        if (splashAd == null) {
            return null;
        }
        return createAdRecord("", splashAd);
    }
}
