/*
 * Singleton that drives a login request. login stores the callback and calls dispatchLogin. That
 * call fails when AppConfig.loginMode is 1, succeeds at once when an account is logged in, and
 * otherwise branches on AppConfig.wxLoginState. State 0 makes sure an app id is present and sends
 * an OpenSDK auth request carrying a random state, which WxEntryActivity later checks with
 * consumeAuthState. State 1 succeeds. Any other value starts a 15-second timer that re-runs
 * dispatchLogin every 200 ms once the state is non-negative, until a notify call cancels the timer
 * or it expires and fails with ERR_TIMEOUT.
 */
package app.wxlogin;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;

import java.math.BigInteger;
import java.security.SecureRandom;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.to.tosdk.R;

import app.sdk.common.net.AppConfig;
import app.sdk.common.net.ResultCallback;
import app.util.Logger;
import core.lib.data.account.AccountManager;
import core.lib.data.config.ConfigHolder;

public class WxLoginManager {
    private static final SecureRandom STATE_RANDOM = new SecureRandom();
    private WxLoginCallback callback;
    /**
     * Set when an auth request is sent and cleared by every consumeAuthState call.
     */
    private String authState;
    private CountDownTimer timeoutTimer;
    /**
     * Set by dispatchLogin's default branch and read by login after dispatchLogin returns, so only
     * the call from login starts the timer; ticks that reach that branch just set the flag.
     */
    private boolean shouldStartTimer;
    
    /**
     * One-shot check: the state is cleared before comparing. For example, with "abc" stored, "abc"
     * returns true, and a repeat call returns false because nothing is stored any more.
     */
    boolean consumeAuthState(String state) {
        String expected = authState;
        authState = null;
        return expected != null && expected.equals(state);
    }
    
    private void cancelTimer() {
        if (null != timeoutTimer) {
            timeoutTimer.cancel();
            timeoutTimer = null;
        }
    }
    
    private void fetchAppIdThenRegister(Context context) {
        // Stops polling, since this branch starts a request of its own; when no app id is
        // configured it fetches one first and registers on success.
        cancelTimer();
        Logger.debug("ToSdk", "ToWXEntryManager", "", "getWXAppId", ConfigHolder.getAppId());
        if (TextUtils.isEmpty(ConfigHolder.getAppId())) {
            ConfigHolder.fetchAppId(context, new ResultCallback<String>() {
                @Override
                public void onFailure(int code, String error) {
                    notifyFailure(code, error);
                }
                
                @Override
                public void onSuccess(int code, String data) {
                    registerToWx(context);
                }
            });
        } else {
            registerToWx(context);
        }
    }
    
    private void dispatchLogin(Context context) {
        if (AppConfig.loginMode == 1) {
            notifyFailure(WxErrorCodes.ERR_LOGIN_DISABLED, "");
            return;
        }

        if (AccountManager.getInstance().isLoggedIn()) {
            notifySuccess();
            return;
        }
        
        switch (AppConfig.wxLoginState) {
            case 0:
                fetchAppIdThenRegister(context);
                break;
            case 1:
                notifySuccess();
                break;
            default:
                // state not settled yet: start timer and poll
                shouldStartTimer = true;
                break;
        }
    }
    
    private void registerToWx(Context context) {
        Logger.debug("ToSdk", "ToWXEntryManager", "registerToWx");
        if (!TextUtils.isEmpty(ConfigHolder.getAppId())) {
            IWXAPI api = WXAPIFactory.createWXAPI(context, ConfigHolder.getAppId(), false);
            api.registerApp(ConfigHolder.getAppId());
            if (!api.isWXAppInstalled()) {
                notifyFailure(
                        WxErrorCodes.ERR_WX_NOT_INSTALLED,
                        context.getString(R.string.to_wd_wx_not_install)
                );
                return;
            }
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            // 130 random bits written in base 32 give at most 26 characters; the value is kept so
            // the response can be matched.
            authState = new BigInteger(130, STATE_RANDOM).toString(32);
            req.state = authState;
            api.sendReq(req);
            Logger.debug("ToSdk", "ToWXEntryManager", "sendReq");
        } else {
            notifyFailure(WxErrorCodes.ERR_CONFIG, "配置错误,appId为空");
        }
    }
    
    private void startTimeoutTimer(final Context context) {
        Logger.debug("ToSdk", "ToWXEntryManager", "startTimeoutTimer");
        cancelTimer();
        // Runs for 15000 ms and ticks every 200 ms, so there are about 75 polls before onFinish.
        timeoutTimer = new CountDownTimer(15 * 1000, 200) {
            @Override
            public void onFinish() {
                Logger.debug("ToSdk", "ToWXEntryManager", "onFinish");
                notifyFailure(WxErrorCodes.ERR_TIMEOUT, "");
            }
            
            @Override
            public void onTick(long millisUntilFinished) {
                Logger.debug("ToSdk", "ToWXEntryManager", "onTick", millisUntilFinished);
                if (AppConfig.wxLoginState >= 0) {
                    dispatchLogin(context);
                }
            }
        }.start();
    }
    
    public void login(Context context, WxLoginCallback callback) {
        Logger.debug("ToSdk", "ToWXEntryManager", "login");
        // Reset so that a flag left from an earlier login does not start a timer for this one.
        shouldStartTimer = false;
        cancelTimer();
        // Replaces any previous callback without notifying it.
        this.callback = callback;
        dispatchLogin(context);
        if (shouldStartTimer) {
            startTimeoutTimer(context);
        }
    }
    
    /**
     * Cancels the timer first, then calls the callback once and clears it; with no callback only
     * the timer is cancelled.
     */
    public void notifyFailure(int code, String error) {
        cancelTimer();
        if (null != callback) {
            Logger.debug("ToSdk", "ToWXEntryManager", "onWxLoginFailed", code, error);
            callback.onFailure(code, error);
            callback = null;
        }
    }
    
    public void notifySuccess() {
        if (null != callback) {
            Logger.debug("ToSdk", "ToWXEntryManager", "onWxLoginSuccess");
            callback.onSuccess();
            callback = null;
        }
        cancelTimer();
    }
    
    private WxLoginManager() {
    }
    
    private static class InstanceHolder {
        /**
         * Created by class initialization on the first getInstance call.
         */
        private static final WxLoginManager instance = new WxLoginManager();
    }
    
    public static WxLoginManager getInstance() {
        return InstanceHolder.instance;
    }
}
