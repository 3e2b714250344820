/*
 * Base for the reward video wrappers: it passes the AdConfig on to BaseAdWrap and requires each
 * subclass to implement show, which plays the ad and drives the given callback.
 */
package com.to.adsdk.reward;

import android.app.Activity;

import com.to.adsdk.AdConfig;
import com.to.adsdk.f.base.BaseAdWrap;

import app.rewardvideo.RewardVideoCallback;
import app.sdk.common.net.AppConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 内容：结构化了广告的一般情况，做为基类
 */
public abstract class RewardAdBase extends BaseAdWrap {

    public RewardAdBase(AdConfig adConfig) {
        super(adConfig);
    }

    public abstract void show(Activity activity, RewardVideoCallback rewardVideoCallback);

    /**
     * Returns a JSON object string holding AppConfig's appId and the given trace id. If a put
     * fails, the stack trace is printed and the object is returned with whatever was already
     * added.
     */
    public static String buildTraceJson(String adTraceId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appId", AppConfig.appId);
            jsonObject.put("adTraceId", adTraceId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
