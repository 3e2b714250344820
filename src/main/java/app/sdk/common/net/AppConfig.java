/*
 * body builds the identity fields every call shares, each call adds its own fields, and post sends
 * the result through HttpUtil. post then unwraps the server envelope, passing the server's code on
 * failure or -1 for transport and parse errors. request also stores the answer as app state
 * (ConfigManager, the login fields and the saved user) before its caller's callback runs. While
 * baseUrl is unset, calls fail at once on the calling thread rather than on the main thread.
 */
package app.sdk.common.net;

import android.app.Application;

import com.to.tosdk.AdReport;
import com.to.tosdk.SdkVersion;

import org.json.JSONException;
import org.json.JSONObject;

import app.activity.ActivityTracker;
import app.config.ConfigManager;
import app.sdk.common.config.ConfigCallback;
import app.sdk.common.http.HttpCallback;
import app.sdk.common.http.HttpUtil;
import app.util.Logger;
import core.lib.data.account.AccountManager;
import sdk.core.util.report.AdRecord;

/**
 * The SDK server's gateway and the app's state at that server. Every call posts JSON to
 * baseUrl + path; the server answers {"code":0,"msg":"","data":...}. A code other than 0, an HTTP
 * error or no answer fails the call. Callbacks run on the main thread.
 */
public final class AppConfig {

    /** The SDK server, a setting of the start. */
    public static volatile String baseUrl;
    /** The app's id and key at the SDK server, and the SDK's build tag; set by the start. */
    public static String appId;
    public static String appKey;
    public static String sdkTag;
    /** 1: WeChat login is off. */
    public static volatile int loginMode;
    /** Below 0 until the server answers; 0 log in through WeChat; 1 the account is already bound. */
    public static volatile int wxLoginState = -1;

    private AppConfig() {
    }

    public static long getUserId() {
        // Read from AccountManager on each call, so it reflects the last saved user.
        return AccountManager.getInstance().getUserId();
    }

    /**
     * Asks for the cloud config and the app's status. The config is kept in ConfigManager, the
     * login settings and the account here, before the callback hears of it.
     */
    public static void request(final ConfigCallback<String> callback) {
        post("/sdk/config", body(), new ResultCallback<String>() {
            @Override
            public void onSuccess(int code, String data) {
                try {
                    // data is the envelope's data field as text. If it is not JSON, the error is
                    // logged and the callback still hears success with the raw data.
                    JSONObject config = new JSONObject(data);
                    // The config is stored first. A hook that ConfigManager.update runs through
                    // onNextUpdate therefore sees the new config but still the old loginMode and
                    // wxLoginState.
                    ConfigManager.update(config);
                    loginMode = config.optInt("loginMode");
                    // optInt gives 0 when the field is absent, and 0 reads as logging in through
                    // WeChat.
                    wxLoginState = config.optInt("wxLoginState");
                    // A missing or invalid user section gives null, and the saved account is left
                    // as it was.
                    UserProfile user = UserProfile.fromJson(config.optString("user"));
                    if (user != null) {
                        AccountManager.getInstance().saveUser(user);
                    }
                } catch (JSONException e) {
                    Logger.error("ToSdk", "AppConfig", "bad config", e.getMessage());
                }
                // Unlike in post, callback is called here without a null check, so callers of
                // request must pass one.
                callback.onSuccess(code, data);
            }

            @Override
            public void onFailure(int code, String msg) {
                // Login does not wait for an answer that will not come.
                wxLoginState = 0;
                callback.onError(code, msg);
            }
        });
    }

    public static void requestBindUser(String appKey, String userId, String headImgUrl, String nickname,
                                       String openId, String unionId, int sex, ResultCallback<String> callback) {
        // JSONObject.put overwrites, so the appKey and userId given here replace the ones body()
        // put. userId becomes the string passed in rather than getUserId().
        JSONObject body = body();
        put(body, "appKey", appKey);
        put(body, "userId", userId);
        put(body, "headImgUrl", headImgUrl);
        put(body, "nickname", nickname);
        put(body, "openId", openId);
        put(body, "unionId", unionId);
        put(body, "sex", sex);
        post("/sdk/user/bindWx", body, callback);
    }

    /**
     * The WeChat app id and secret of this app: {"wxAppId":"","wxAppSecret":""}.
     */
    public static void requestWxConfig(ResultCallback<String> callback) {
        post("/sdk/wx/config", body(), callback);
    }

    public static void report(String accountId, ErrorReport report) {
        JSONObject body = body();
        put(body, "accountId", accountId);
        put(body, "code", report.getCode());
        put(body, "event", report.getEvent());
        put(body, "message", report.getMessage());
        // The device clock in epoch milliseconds at the moment of sending.
        put(body, "time", System.currentTimeMillis());
        // With no callback, post drops both the answer and any error.
        post("/sdk/report/error", body, null);
    }

    /**
     * Sends an event report; "" stands for the current account. The callback may be null.
     */
    public static void upload(String accountId, AdReport event, ResultCallback<String> callback) {
        JSONObject body = body();
        // Only the empty string is swapped for the current account. accountId itself must not be
        // null.
        put(body, "accountId", accountId.isEmpty() ? AccountManager.getInstance().getAccountId() : accountId);
        // Some keys differ from the getters that feed them: eventId takes the placement id, pos
        // takes the image url, and value takes the report url.
        put(body, "eventId", event.getPlacementId());
        put(body, "pos", event.getImageUrl());
        put(body, "appId", event.getAppId());
        put(body, "adUnitId", event.getAdUnitId());
        put(body, "sourceName", event.getSourceName());
        put(body, "landingUrl", event.getLandingUrl());
        put(body, "subtitle", event.getSubtitle());
        put(body, "pageName", event.getPageName());
        put(body, "content", event.getContent());
        put(body, "iconUrl", event.getIconUrl());
        put(body, "clickUrl", event.getClickUrl());
        put(body, "type", event.getType());
        put(body, "value", event.getReportUrl());
        put(body, "source", event.getSource());
        put(body, "token", event.getToken());
        put(body, "delayMillis", event.getDelayMillis());
        put(body, "width", event.getWidth());
        put(body, "ecpmLevel", event.getEcpmLevel());
        post("/sdk/report/event", body, callback);
    }

    public static void reportRecord(AdRecord record, ResultCallback<String> callback) {
        JSONObject body = body();
        put(body, "advertiserName", record.advertiserName);
        put(body, "appName", record.appName);
        put(body, "appPackage", record.appPackage);
        put(body, "adTitle", record.adTitle);
        put(body, "adDescribe", record.adDescribe);
        put(body, "sourceName", record.sourceName);
        put(body, "subtitle", record.subtitle);
        put(body, "landingUrl", record.landingUrl);
        put(body, "adUnitId", record.adUnitId);
        put(body, "positionId", record.positionId);
        post("/sdk/report/advertiser", body, callback);
    }

    /** What every call sends. */
    private static JSONObject body() {
        // JSONObject.put with a null value removes the key. An unset appId, appKey, sdkTag or
        // packageName is therefore left out of the body rather than sent as null.
        JSONObject body = new JSONObject();
        Application application = ActivityTracker.getApplication();
        put(body, "appId", appId);
        put(body, "appKey", appKey);
        put(body, "sdkTag", sdkTag);
        put(body, "versionCode", SdkVersion.getVersionCode());
        put(body, "userId", getUserId());
        put(body, "packageName", application == null ? null : application.getPackageName());
        return body;
    }

    private static void put(JSONObject body, String key, Object value) {
        try {
            body.put(key, value);
        } catch (JSONException e) {
            // This wraps JSONException, which put throws for a non-finite number such as NaN, in
            // an unchecked exception so callers need no try block.
            throw new IllegalArgumentException(e);
        }
    }

    private static void post(String path, JSONObject body, final ResultCallback<String> callback) {
        if (baseUrl == null) {
            Logger.error("ToSdk", "AppConfig", "no SDK server set", path);
            if (callback != null) {
                callback.onFailure(-1, "no SDK server");
            }
            return;
        }
        HttpUtil.post(baseUrl + path, body.toString(), new HttpCallback<String>() {
            @Override
            public void onSuccess(String answer) {
                if (callback == null) {
                    return;
                }
                try {
                    JSONObject envelope = new JSONObject(answer);
                    // A missing code counts as -1, so an envelope without one fails. For example,
                    // {"code":3,"msg":"x"} reaches onFailure(3, "x").
                    int code = envelope.optInt("code", -1);
                    if (code == 0) {
                        // optString passes an object or array in data as its JSON text, and gives
                        // "" when data is absent.
                        callback.onSuccess(code, envelope.optString("data"));
                    } else {
                        callback.onFailure(code, envelope.optString("msg"));
                    }
                } catch (JSONException e) {
                    // An answer that is not a JSON object fails with -1.
                    callback.onFailure(-1, "bad answer");
                }
            }

            @Override
            public void onFailure(String error) {
                if (callback != null) {
                    callback.onFailure(-1, error);
                }
            }
        });
    }
}
