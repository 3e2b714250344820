/*
 * Parses the ad policy JSON into a tree. Per-platform ClassInfoGroup objects hold lists of
 * ReflectGroup entries, one per SDK version, and each ReflectGroup holds lists of ReflectItem
 * class, method and field names. A lookup goes from a ClassInfoGroup, by ad type code and SDK
 * version, to a ReflectGroup, and then by class name to a ReflectItem. Only the top-level parse
 * returns null, for empty or malformed input; the lower levels handle missing keys by leaving
 * lists null.
 */
package app.config;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdPolicyConfig {
    public boolean enabled;
    /**
     * Each platform group is null when its key is missing or does not hold a JSON object, so
     * callers must check it before use.
     */
    public ClassInfoGroup atConfig;
    public ClassInfoGroup gdtConfig;
    public ClassInfoGroup jrttConfig;
    public ClassInfoGroup ksConfig;

    /**
     * Returns null for empty or unparsable text. Otherwise it returns a config whose platform
     * groups are filled from the jrtt, gdt, ks and at objects.
     */
    public static AdPolicyConfig parse(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            AdPolicyConfig config = new AdPolicyConfig();
            // optInt reads a missing or non-numeric value as 0 and converts numeric text, so "1"
            // and 1 both enable, while 0, 2 or a missing key do not.
            config.enabled = jsonObject.optInt("is_switch_on") == 1;
            BaiduConfig.parse(jsonObject.optJSONObject("baidu"));
            config.jrttConfig = ClassInfoGroup.parse(jsonObject.optJSONObject("jrtt"));
            config.gdtConfig = ClassInfoGroup.parse(jsonObject.optJSONObject("gdt"));
            config.ksConfig = ClassInfoGroup.parse(jsonObject.optJSONObject("ks"));
            config.atConfig = ClassInfoGroup.parse(jsonObject.optJSONObject("at"));
            return config;
        } catch (JSONException e) {
            return null;
        }
    }

    public static class ClassInfoGroup {
        public List<ReflectGroup> splashClassInfos;
        public List<ReflectGroup> nativeClassInfos;
        public List<ReflectGroup> rewardVideoClassInfos;
        public List<ReflectGroup> interstitialClassInfos;
        public List<ReflectGroup> videoClassInfos;

        /**
         * Builds up to five lists, one per ad type key, and a missing key leaves its list null.
         * Every element of a present array adds a non-null ReflectGroup, because
         * ReflectGroup.parse returns an empty group for a non-object element.
         */
        public static ClassInfoGroup parse(JSONObject json) {
            if (json == null) {
                return null;
            }
            ClassInfoGroup group = new ClassInfoGroup();
            JSONArray array = json.optJSONArray("video_class_info_list");
            if (array != null) {
                group.videoClassInfos = new ArrayList<>();
                for (int i = 0; i < array.length(); ++i) {
                    group.videoClassInfos.add(ReflectGroup.parse(array.optJSONObject(i)));
                }
            }
            array = json.optJSONArray("splash_class_info_list");
            if (array != null) {
                group.splashClassInfos = new ArrayList<>();
                for (int i = 0; i < array.length(); ++i) {
                    group.splashClassInfos.add(ReflectGroup.parse(array.optJSONObject(i)));
                }
            }
            array = json.optJSONArray("native_class_info_list");
            if (array != null) {
                group.nativeClassInfos = new ArrayList<>();
                for (int i = 0; i < array.length(); ++i) {
                    group.nativeClassInfos.add(ReflectGroup.parse(array.optJSONObject(i)));
                }
            }
            array = json.optJSONArray("reward_video_class_info_list");
            if (array != null) {
                group.rewardVideoClassInfos = new ArrayList<>();
                for (int i = 0; i < array.length(); ++i) {
                    group.rewardVideoClassInfos.add(ReflectGroup.parse(array.optJSONObject(i)));
                }
            }
            array = json.optJSONArray("interstitial_class_info_list");
            if (array != null) {
                group.interstitialClassInfos = new ArrayList<>();
                for (int i = 0; i < array.length(); ++i) {
                    group.interstitialClassInfos.add(ReflectGroup.parse(array.optJSONObject(i)));
                }
            }
            return group;
        }

        /**
         * Returns the first splash group whose sdkVersion equals the argument exactly, so later
         * duplicates of the same version are never reached. An empty argument, or a list that is
         * missing or empty, gives null.
         */
        public ReflectGroup findSplash(String sdkVersion) {
            if (TextUtils.isEmpty(sdkVersion) || splashClassInfos == null || splashClassInfos.isEmpty()) {
                return null;
            }
            for (ReflectGroup group : splashClassInfos) {
                if (sdkVersion.equals(group.sdkVersion)) {
                    return group;
                }
            }
            return null;
        }

        /**
         * Applies the same first-exact-match rule as findSplash, over the native list.
         */
        public ReflectGroup findNative(String sdkVersion) {
            if (TextUtils.isEmpty(sdkVersion) || nativeClassInfos == null || nativeClassInfos.isEmpty()) {
                return null;
            }
            for (ReflectGroup group : nativeClassInfos) {
                if (sdkVersion.equals(group.sdkVersion)) {
                    return group;
                }
            }
            return null;
        }

        /**
         * Applies the same first-exact-match rule as findSplash, over the reward video list.
         */
        public ReflectGroup findRewardVideo(String sdkVersion) {
            if (TextUtils.isEmpty(sdkVersion) || rewardVideoClassInfos == null || rewardVideoClassInfos.isEmpty()) {
                return null;
            }
            for (ReflectGroup group : rewardVideoClassInfos) {
                if (sdkVersion.equals(group.sdkVersion)) {
                    return group;
                }
            }
            return null;
        }

        /**
         * Applies the same first-exact-match rule as findSplash, over the interstitial list.
         */
        public ReflectGroup findInterstitial(String sdkVersion) {
            if (TextUtils.isEmpty(sdkVersion) || interstitialClassInfos == null || interstitialClassInfos.isEmpty()) {
                return null;
            }
            for (ReflectGroup group : interstitialClassInfos) {
                if (sdkVersion.equals(group.sdkVersion)) {
                    return group;
                }
            }
            return null;
        }

        /**
         * Dispatches on the type string: "10" to splash, "11" to native, "13" to interstitial and
         * "14" to reward video. Any other code, such as "12" or null, returns null, since equals
         * is called on the literal.
         */
        public ReflectGroup findReflectGroup(String sdkVersion, String type) {
            if ("10".equals(type)) return findSplash(sdkVersion);
            if ("11".equals(type)) return findNative(sdkVersion);
            if ("13".equals(type)) return findInterstitial(sdkVersion);
            if ("14".equals(type)) return findRewardVideo(sdkVersion);
            return null;
        }
    }

    /**
     * Holds one SDK version's reflection entries in three lists, each null when its key is
     * missing.
     */
    public static class ReflectGroup {
        public String sdkVersion;
        public List<ReflectItem> reflectList;
        public List<ReflectItem> reflectExList;
        public List<ReflectItem> reflectExxList;

        public static ReflectGroup parse(JSONObject json) {
            ReflectGroup group = new ReflectGroup();
            // A list element that is no JSON object gives a group with no version, which no lookup
            // matches.
            if (json == null) {
                return group;
            }
            // A missing key gives an empty string. The ClassInfoGroup find methods reject empty
            // arguments, so such a group can never match a lookup.
            group.sdkVersion = json.optString("sdk_version");
            JSONArray array = json.optJSONArray("reflect_list");
            if (array != null) {
                group.reflectList = new ArrayList<>();
                for (int i = 0; i < array.length(); ++i) {
                    group.reflectList.add(ReflectItem.parse(array.optJSONObject(i)));
                }
            }
            array = json.optJSONArray("reflect_ex_list");
            if (array != null) {
                group.reflectExList = new ArrayList<>();
                for (int i = 0; i < array.length(); ++i) {
                    group.reflectExList.add(ReflectItem.parse(array.optJSONObject(i)));
                }
            }
            array = json.optJSONArray("reflect_exx_list");
            if (array != null) {
                group.reflectExxList = new ArrayList<>();
                for (int i = 0; i < array.length(); ++i) {
                    group.reflectExxList.add(ReflectItem.parse(array.optJSONObject(i)));
                }
            }
            return group;
        }

        /**
         * Searches only reflectExList and returns the first item whose className equals the
         * argument. A missing or empty list, or an empty name, gives null.
         */
        public ReflectItem findExByClassName(String className) {
            if (reflectExList == null || reflectExList.isEmpty() || TextUtils.isEmpty(className)) {
                return null;
            }
            for (ReflectItem item : reflectExList) {
                if (className.equals(item.className)) {
                    return item;
                }
            }
            return null;
        }
    }

    public static class ReflectItem {
        public String className;
        public String methodName;
        public String fieldName;

        /**
         * Returns null for a non-object element, so the lists in ReflectGroup can hold null
         * entries. Within an object, missing keys become empty strings.
         */
        public static ReflectItem parse(JSONObject json) {
            if (json == null) {
                return null;
            }
            ReflectItem item = new ReflectItem();
            item.className = json.optString("c_name");
            item.methodName = json.optString("m_name");
            item.fieldName = json.optString("f_name");
            return item;
        }
    }

    /**
     * parse gives null for a missing object and an empty instance otherwise, because the class has
     * no fields to fill.
     */
    public static class BaiduConfig {
        private static BaiduConfig parse(JSONObject json) {
            if (json == null) {
                return null;
            }
            return new BaiduConfig();
        }
    }
}
