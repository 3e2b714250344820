// Stand-in for the WeChat OpenSDK, written for this project (not the real SDK):
// makes the IWXAPI handle; its sendReq answers as the WeChat app would, by starting the
// app's <package>.wxapi.WXEntryActivity with the answer in the intent's extras.
package com.tencent.mm.opensdk.openapi;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.math.BigInteger;
import java.security.SecureRandom;

/** Makes {@link IWXAPI} handles. */
public final class WXAPIFactory {

    private static final String TAG = "WXApiStandIn";

    // Extras of the answer intent (this stand-in's own names).
    private static final String EXTRA_PREFIX = "com.tencent.mm.opensdk.standin.";
    private static final String EXTRA_TYPE = EXTRA_PREFIX + "type";
    private static final String EXTRA_ERR_CODE = EXTRA_PREFIX + "errCode";
    private static final String EXTRA_ERR_STR = EXTRA_PREFIX + "errStr";
    private static final String EXTRA_STATE = EXTRA_PREFIX + "state";
    private static final String EXTRA_CODE = EXTRA_PREFIX + "code";
    private static final String TYPE_SEND_AUTH = "sendAuth";

    private static final SecureRandom RANDOM = new SecureRandom();

    private WXAPIFactory() {
    }

    /**
     * @param context    a context of the app (its package name names the entry activity)
     * @param appId      the app's WeChat app id
     * @param checkSignature unused by the stand-in
     */
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        // checkSignature is dropped here; in the real SDK it decides whether the WeChat app's
        // signature is verified.
        return new Api(context, appId);
    }

    /** The handle: talks to the simulated app described by {@link WeChatApp}. */
    private static final class Api implements IWXAPI {
        private final Context context;
        private String appId;

        Api(Context context, String appId) {
            this.context = context;
            this.appId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            this.appId = appId;
            Log.d(TAG, "registerApp " + appId);
            return true;
        }

        @Override
        public boolean isWXAppInstalled() {
            // Reads the test flag, where the real SDK checks the device's installed packages.
            return WeChatApp.installed;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            // Only SendAuth.Req is delivered, unlike the real SDK, which also sends message and
            // other requests; the answer is started at once, with no WeChat screen or user in
            // between.
            if (!WeChatApp.installed || context == null || !(req instanceof SendAuth.Req)) {
                Log.w(TAG, "sendReq not delivered: " + req);
                return false;
            }
            SendAuth.Req auth = (SendAuth.Req) req;
            Intent answer = answerTo(auth);
            try {
                context.startActivity(answer);
            } catch (ActivityNotFoundException e) {
                Log.w(TAG, "no entry activity " + answer.getComponent(), e);
                return false;
            }
            Log.d(TAG, "sendReq answered for app " + appId + ": errCode "
                    + answer.getIntExtra(EXTRA_ERR_CODE, 0));
            return true;
        }

        /** Builds the intent the WeChat app sends back for the user's answer. */
        private Intent answerTo(SendAuth.Req req) {
            int errCode;
            String errStr;
            String code = null;
            switch (WeChatApp.answer) {
                case CANCEL:
                    errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
                    errStr = "user cancelled the sign-in";
                    break;
                case DENY:
                    errCode = BaseResp.ErrCode.ERR_AUTH_DENIED;
                    errStr = "user denied the authorization";
                    break;
                default:
                    errCode = BaseResp.ErrCode.ERR_OK;
                    errStr = null;
                    code = new BigInteger(128, RANDOM).toString(16);
                    break;
            }
            String state = req.state;
            if (WeChatApp.tamperState) {
                state = "tampered-" + new BigInteger(64, RANDOM).toString(32);
            }
            String pkg = context.getPackageName();
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(pkg, pkg + ".wxapi.WXEntryActivity"));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(EXTRA_TYPE, TYPE_SEND_AUTH);
            intent.putExtra(EXTRA_ERR_CODE, errCode);
            intent.putExtra(EXTRA_ERR_STR, errStr);
            intent.putExtra(EXTRA_STATE, state);
            intent.putExtra(EXTRA_CODE, code);
            return intent;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            // Only auth answers in this stub's extras are read, and onReq is never called, whereas
            // the real SDK also passes requests from WeChat to onReq.
            if (intent == null || handler == null
                    || !TYPE_SEND_AUTH.equals(intent.getStringExtra(EXTRA_TYPE))
                    || !intent.hasExtra(EXTRA_ERR_CODE)) {
                return false;
            }
            SendAuth.Resp resp = new SendAuth.Resp();
            resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_AUTH_DENIED);
            resp.errStr = intent.getStringExtra(EXTRA_ERR_STR);
            resp.state = intent.getStringExtra(EXTRA_STATE);
            resp.code = intent.getStringExtra(EXTRA_CODE);
            handler.onResp(resp);
            return true;
        }
    }
}
