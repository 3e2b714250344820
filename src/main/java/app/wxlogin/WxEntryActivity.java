/*
 * Activity that receives the OpenSDK auth result and completes the login. onCreate hands the
 * launching intent to the SDK, which calls onResp. When the result succeeds and its state matches,
 * the activity shows a progress dialog and chains three requests: fetchAccessToken exchanges the
 * code, fetchUserInfo loads the profile, and bindUser sends it to the backend through
 * AppConfig.requestBindUser. Each outcome is reported to WxLoginManager before the activity
 * finishes. Failures after the code exchange also dismiss the progress dialog and send an
 * ErrorReport.
 */
package app.wxlogin;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.WindowManager;

import app.sdk.account.AccountCache;
import app.sdk.common.http.HttpCallback;
import app.sdk.common.http.HttpUtil;
import app.sdk.common.net.AppConfig;
import app.sdk.common.net.ErrorReport;
import app.sdk.common.net.ResultCallback;
import app.sdk.common.net.UserProfile;
import app.util.Logger;
import app.util.Tracer;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import core.lib.data.account.AccountManager;
import core.lib.data.config.ConfigHolder;

import org.json.JSONException;
import org.json.JSONObject;

public class WxEntryActivity extends Activity implements IWXAPIEventHandler {
    /**
     * Created in onCreate with the configured app id and used to parse the launching intent.
     */
    private IWXAPI wxApi;
    /**
     * Set when fetchUserInfo succeeds and read by bindUser; it may be null when the response was
     * empty or not JSON.
     */
    private WxUserInfo userInfo;
    private ProgressDialog progressDialog;
    
    /**
     * Requires a non-null userInfo with non-empty openId and unionId; otherwise the login fails
     * with ERR_EMPTY_USER_INFO. For example, an empty userinfo body makes fromJson return null and
     * lands here.
     */
    private void bindUser() {
        if (userInfo == null || TextUtils.isEmpty(userInfo.getOpenId()) || TextUtils.isEmpty(userInfo.getUnionId())) {
            dismissProgress();
            WxLoginManager.getInstance().notifyFailure(WxErrorCodes.ERR_EMPTY_USER_INFO, "");
            finish();
            Tracer.record("");
            ErrorReport.Builder builder = new ErrorReport.Builder();
            builder.setCode("");
            builder.setEvent("err_get_user_info");
            builder.setMessage("用户信息为空或OpenId为空或UnionId为空");
            AppConfig.report(AccountManager.getInstance().getAccountId(), builder.build());
            return;
        }
        // Sends the current account's app key and user id together with the profile fields; the
        // callback carries out the final step of the login.
        AppConfig.requestBindUser(
                AccountManager.getInstance().getAppKey(),
                String.valueOf(AccountManager.getInstance().getUserId()),
                
                userInfo.getHeadImgUrl(),
                userInfo.getNickname(),
                userInfo.getOpenId(),
                userInfo.getUnionId(),
                userInfo.getSex(),
                
                new ResultCallback<String>() {
                    @Override
                    public void onFailure(int code, String msg) {
                        dismissProgress();
                        WxLoginManager.getInstance().notifyFailure(code, msg);
                        finish();

                        Tracer.record(msg);
                        String reportCode = 10040 == code ? "" : 100004 == code ? "" : "";
                        ErrorReport.Builder builder = new ErrorReport.Builder();
                        builder.setCode(reportCode);
                        builder.setEvent("err_do_bind_user");
                        builder.setMessage(msg);
                        AppConfig.report(AccountManager.getInstance().getAccountId(), builder.build());
                    }
                    
                    @Override
                    public void onSuccess(int code, String data) {
                        // Success is still notified when the profile cannot be parsed; only the
                        // save is skipped.
                        UserProfile userProfile = UserProfile.fromJson(data);
                        if (userProfile != null) {
                            AccountManager.getInstance().saveUser(userProfile);
                        }

                        dismissProgress();
                        WxLoginManager.getInstance().notifySuccess();
                        finish();

                        AccountCache.getInstance().clear();
                        // Reaches receivers registered with LocalBroadcastManager for the
                        // "action_wx_login" action.
                        LocalBroadcastManager.getInstance(WxEntryActivity.this).sendBroadcast(new Intent("action_wx_login"));
                    }
                });
    }
    
    /**
     * Builds the OAuth2 token URL from the configured app id and secret plus the auth code. On
     * success the access_token and openid go to fetchUserInfo.
     */
    private void fetchAccessToken(String code) {
        Logger.debug("ToSdk", "WX_LOGIN", "getAccessToken code = " + code);
        StringBuilder tokenUrl = new StringBuilder();
        tokenUrl.append("https://api.weixin.qq.com/sns/oauth2/access_token");
        tokenUrl.append("?appid=");
        tokenUrl.append(ConfigHolder.getAppId());
        tokenUrl.append("&secret=");
        tokenUrl.append(ConfigHolder.getAppSecret());
        tokenUrl.append("&code=");
        tokenUrl.append(code);
        tokenUrl.append("&grant_type=authorization_code");
        // The secret is replaced with *** by matching the exact "&secret=" text appended above
        // before the URL is logged.
        Logger.debug("ToSdk", "WX_LOGIN", "tokenUrl = "
                + tokenUrl.toString().replace("&secret=" + ConfigHolder.getAppSecret(), "&secret=***"));
        HttpUtil.get(tokenUrl.toString(), new HttpCallback<String>() {
            @Override
            public void onSuccess(String res) {
                Logger.debug("ToSdk", "WX_LOGIN", "getAccessToken success");
                String accessToken = null;
                String openId = null;
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    // optString returns "" for a missing key, so a response without these fields
                    // still goes on to fetchUserInfo with empty values.
                    accessToken = jsonObject.optString("access_token");
                    openId = jsonObject.optString("openid");
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A parse error is routed to this callback's own onFailure, so it is reported
                    // as ERR_ACCESS_TOKEN, the same as a network failure.
                    onFailure(e.getMessage());
                    return;
                }
                fetchUserInfo(accessToken, openId);
            }
            
            @Override
            public void onFailure(String error) {
                Logger.debug("ToSdk", "WX_LOGIN", "getAccessToken fail = " + error);
                dismissProgress();
                WxLoginManager.getInstance().notifyFailure(WxErrorCodes.ERR_ACCESS_TOKEN, error);
                finish();

                Tracer.record("");
                ErrorReport.Builder builder = new ErrorReport.Builder();
                builder.setCode("");
                builder.setEvent("err_get_access_token");
                builder.setMessage(error);
                AppConfig.report(AccountManager.getInstance().getAccountId(), builder.build());
            }
        });
    }
    
    /**
     * Requests the profile for the token and openid, then passes the parsed result to bindUser,
     * which does the null and empty checks.
     */
    private void fetchUserInfo(String accessToken, String openId) {
        Logger.debug(
                "ToSdk",
                "WX_LOGIN",
                "getUserInfo", "openId = " + openId
        );
        StringBuilder userInfoUrl = new StringBuilder();
        userInfoUrl.append("https://api.weixin.qq.com/sns/userinfo");
        userInfoUrl.append("?access_token=");
        userInfoUrl.append(accessToken);
        userInfoUrl.append("&openid=");
        userInfoUrl.append(openId);
        // The token value is masked with *** before the URL is logged.
        Logger.debug("ToSdk", "WX_LOGIN", "userInfoUrl = "
                + userInfoUrl.toString().replace("access_token=" + accessToken, "access_token=***"));
        HttpUtil.get(userInfoUrl.toString(), new HttpCallback<String>() {
            @Override
            public void onSuccess(String res) {
                Logger.debug("ToSdk", "WX_LOGIN", "getUserInfo success = " + res);
                userInfo = WxUserInfo.fromJson(res);
                bindUser();
            }
            
            @Override
            public void onFailure(String error) {
                Logger.debug("ToSdk", "WX_LOGIN", "getUserInfo fail = " + error);
                dismissProgress();
                WxLoginManager.getInstance().notifyFailure(WxErrorCodes.ERR_USER_INFO, error);
                finish();

                Tracer.record("");
                ErrorReport.Builder builder = new ErrorReport.Builder();
                builder.setCode("");
                builder.setEvent("err_get_user_info");
                builder.setMessage(error);
                AppConfig.report(AccountManager.getInstance().getAccountId(), builder.build());
            }
        });
    }
    
    /**
     * Does nothing when no dialog was created or it is no longer showing, so any exit path can
     * call it.
     */
    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
    }
    
    /**
     * Used on the onResp paths that run before any request, when no progress dialog exists yet.
     */
    private void finishWithError(int errCode) {
        WxLoginManager.getInstance().notifyFailure(errCode, "");
        finish();
    }
    
    /**
     * Not cancelable and not closed by outside touches while the requests run; only
     * dismissProgress closes it.
     */
    private void showProgress() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setTitle("");
        progressDialog.setMessage("登录中，请稍后");
        progressDialog.show();
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        wxApi = WXAPIFactory.createWXAPI(this, ConfigHolder.getAppId(), false);
        // The SDK parses the intent and dispatches to onReq or onResp on this activity.
        wxApi.handleIntent(getIntent(), this);
        Logger.debug("ToSdk", "WX_LOGIN", "ToWXEntryActivity onCreate", this);
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.debug("ToSdk", "WX_LOGIN", "ToWXEntryActivity onDestroy");
    }
    
    @Override
    public void onReq(BaseReq baseReq) {
        Logger.debug("ToSdk", "WX_LOGIN", "onReq");
    }
    
    @Override
    public void onResp(BaseResp baseResp) {
        Logger.debug(
                "ToSdk",
                "WX_LOGIN",
                "onResp",
                "errCode = " + baseResp.errCode,
                "errStr = " + baseResp.errStr,
                this
        );
        // event stays null on the success, state-mismatch and default paths, so only the denied
        // and cancel cases send a report below.
        String event = null;
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                finishWithError(baseResp.errCode);
                event = "";
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                finishWithError(baseResp.errCode);
                event = "";
                break;
            case BaseResp.ErrCode.ERR_OK:
                // An ERR_OK response is cast to the auth response type to read its code and state.
                SendAuth.Resp resp = (SendAuth.Resp) baseResp;
                // consumeAuthState clears the stored state whether or not it matches, so a second
                // or mismatched response fails with ERR_AUTH_DENIED.
                if (!WxLoginManager.getInstance().consumeAuthState(resp.state)) {
                    finishWithError(BaseResp.ErrCode.ERR_AUTH_DENIED);
                    break;
                }
                String code = resp.code;
                Logger.debug("ToSdk", "WX_LOGIN", "code = " + code);
                showProgress();
                fetchAccessToken(code);
                break;
            default:
                finishWithError(baseResp.errCode);
                break;
        }

        if (event != null) {
            ErrorReport.Builder builder = new ErrorReport.Builder();
            builder.setCode("");
            builder.setEvent(event);
            builder.setMessage(baseResp.errStr);
            AppConfig.report(AccountManager.getInstance().getAccountId(), builder.build());
        }
    }
    
    /**
     * Profile fields read by bindUser, filled from the userinfo JSON by fromJson.
     */
    private static class WxUserInfo {
        private String openId;
        
        private String nickname;
        private int sex;
        private String headImgUrl;
        private String unionId;
    
        /**
         * Returns null for empty input or invalid JSON. Keys that are missing become "" for
         * strings or 0 for ints through the opt getters.
         */
        public static WxUserInfo fromJson(String strJson) {
            if (TextUtils.isEmpty(strJson)) {
                return null;
            }

            try {
                JSONObject jsonObject = new JSONObject(strJson);
                WxUserInfo wxUserInfo = new WxUserInfo();
                wxUserInfo.setOpenId(jsonObject.optString("openid"));
                wxUserInfo.setNickname(jsonObject.optString("nickname"));
                wxUserInfo.setSex(jsonObject.optInt(""));
                wxUserInfo.setLanguage(jsonObject.optString("language"));
                wxUserInfo.setCity(jsonObject.optString("city"));
                wxUserInfo.setProvince(jsonObject.optString("province"));
                wxUserInfo.setCountry(jsonObject.optString("country"));
                wxUserInfo.setHeadImgUrl(jsonObject.optString("headimgurl"));
                wxUserInfo.setUnionId(jsonObject.optString("unionid"));
                return wxUserInfo;
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }
    
        public String getHeadImgUrl() {
            return headImgUrl;
        }
    
        public void setHeadImgUrl(String headImgUrl) {
            this.headImgUrl = headImgUrl;
        }
    
        public String getNickname() {
            return nickname;
        }
    
        public void setNickname(String nickname) {
            this.nickname = nickname;
        }
    
        public void setCountry(String country) {
        }
    
        public void setCity(String city) {
        }
    
        public String getOpenId() {
            return openId;
        }
    
        public void setOpenId(String openId) {
            this.openId = openId;
        }
    
        public void setLanguage(String language) {
        }
    
        public int getSex() {
            return sex;
        }
    
        public void setSex(int sex) {
            this.sex = sex;
        }
    
        public void setProvince(String province) {
        }
    
        public String getUnionId() {
            return unionId;
        }
    
        public void setUnionId(String unionId) {
            this.unionId = unionId;
        }
    }
}
