/*
 * Static entry point that returns the SDK tag from AppConfig and a fixed version code, and hands
 * login to the WxLoginManager singleton.
 */
package app.sdk;

import android.content.Context;

import app.sdk.common.net.AppConfig;
import app.wxlogin.WxLoginCallback;
import app.wxlogin.WxLoginManager;

public class SdkFacade {
    public static String getSdkTag() {
        return AppConfig.sdkTag;
    }
    
    public static int getVersionCode() {
        return 560;
    }
    
    public static void login(Context context, WxLoginCallback callback) {
        WxLoginManager.getInstance().login(context, callback);
    }
}
