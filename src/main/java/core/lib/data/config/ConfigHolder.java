/*
 * Keeps process-wide config state in volatile static fields: the parsed SDK settings and a
 * credential pair that fetchAppId fills from an asynchronous server reply. Readers get empty
 * strings until that reply has been parsed.
 */
package core.lib.data.config;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import app.sdk.common.net.AppConfig;
import app.sdk.common.net.ResultCallback;
import lib.common.base.config.SdkConfig;

/**
 * The SDK's settings and this app's WeChat credentials, once the SDK server has given them.
 */
public class ConfigHolder {

    /** Null until the cloud config arrives. */
    public static volatile SdkConfig sdkConfig;

    private static volatile String appId = "";
    private static volatile String appSecret = "";

    /** The app's WeChat app id; "" until fetched. */
    public static String getAppId() {
        return appId;
    }

    public static String getAppSecret() {
        return appSecret;
    }

    /**
     * Fetches the WeChat app id and secret from the SDK server and keeps them.
     */
    public static void fetchAppId(Context context, final ResultCallback<String> callback) {
        AppConfig.requestWxConfig(new ResultCallback<String>() {
            @Override
            public void onSuccess(int code, String data) {
                // Both values are stored before the callback runs, so the callback can read
                // getAppSecret at once. A key missing from the JSON becomes an empty string
                // through optString.
                try {
                    JSONObject wx = new JSONObject(data);
                    appId = wx.optString("wxAppId");
                    appSecret = wx.optString("wxAppSecret");
                    callback.onSuccess(code, appId);
                } catch (JSONException e) {
                    // On malformed JSON the previous values are kept and the caller gets code -1.
                    callback.onFailure(-1, "bad WeChat config");
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                callback.onFailure(code, msg);
            }
        });
    }
}
