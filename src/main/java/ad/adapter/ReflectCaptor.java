/*
 * Shared base of the per-SDK captors. Subclasses name their config group and SDK version.
 * createAdRecord looks up the reflect group for that version and type code, walks from the ad
 * object to the advertiser object, and fills one AdRecord from up to five single-step reads.
 */
package ad.adapter;

import java.util.List;

import app.config.AdPolicyConfig;
import app.config.ConfigManager;
import sdk.core.ad.captor.AdCaptor;
import sdk.core.util.report.AdRecord;

/**
 * 按配置的反射路径抓取广告商信息（无模型类的SDK共用）: the group for the SDK version and ad type
 * walks, by its reflectList, from the SDK's ad object to the object that holds the advertiser;
 * its reflectExList then reads from that object, one step each, the advertiser's name, app name,
 * app package, ad title and ad description, in this order.
 */
abstract class ReflectCaptor<S, N, R, I> implements AdCaptor<S, N, R, I> {

    /** 本SDK的配置组 */
    protected abstract AdPolicyConfig.ClassInfoGroup configGroup(AdPolicyConfig config);

    /**
     * Combined with the type code to select the reflect group, so it must be the version string
     * the config groups are keyed by.
     */
    protected abstract String sdkVersion();

    /**
     * 构建广告记录
     *
     * @param type   广告类型 ("10" splash, "11" native, "13" interstitial, "14" reward)
     * @param target SDK的广告对象
     * @return 广告记录
     */
    protected AdRecord createAdRecord(String type, Object target) {
        // Read from ConfigManager's current cloud config on every call, so a config update applies
        // to the next capture.
        AdPolicyConfig captureConfig = ConfigManager.getAdvertiserInfoCapture();
        if (target == null || captureConfig == null || configGroup(captureConfig) == null) {
            return null;
        }
        AdPolicyConfig.ReflectGroup reflectGroup = configGroup(captureConfig).findReflectGroup(sdkVersion(), type);
        // Any missing piece yields null rather than a partial record. An empty reflectExList still
        // passes and gives a record whose five fields are all null.
        if (reflectGroup == null || reflectGroup.reflectList == null || reflectGroup.reflectList.isEmpty()
                || reflectGroup.reflectExList == null) {
            return null;
        }
        Object info = KsCaptor.walkFieldPath(target, reflectGroup.reflectList);
        List<AdPolicyConfig.ReflectItem> fields = reflectGroup.reflectExList;
        AdRecord advertiser = new AdRecord();
        // Positions are fixed. For example, a reflectExList of three steps fills advertiserName,
        // appName and appPackage, and leaves adTitle and adDescribe null.
        advertiser.advertiserName = read(info, fields, 0);
        advertiser.appName = read(info, fields, 1);
        advertiser.appPackage = read(info, fields, 2);
        advertiser.adTitle = read(info, fields, 3);
        advertiser.adDescribe = read(info, fields, 4);
        return advertiser;
    }

    /** The text the index-th step reads from info; null when there is none. */
    private static String read(Object info, List<AdPolicyConfig.ReflectItem> fields, int index) {
        // This guard keeps the subList below from throwing when the config has fewer steps than
        // fields.
        if (index >= fields.size()) {
            return null;
        }
        // subList(index, index + 1) is a one-element view. Each field is therefore read from info
        // by its own single step, and the steps are not chained.
        Object value = KsCaptor.walkFieldPath(info, fields.subList(index, index + 1));
        // Any non-String result, including null, becomes null.
        return value instanceof String ? (String) value : null;
    }
}
