// Stand-in for the WeChat OpenSDK, written for this project (not the real SDK):
// the app's handle on the WeChat app.
package com.tencent.mm.opensdk.openapi;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;

/** Made by {@link WXAPIFactory#createWXAPI}. */
public interface IWXAPI {

    /** Registers the app id with WeChat; answers true. */
    boolean registerApp(String appId);

    /** Whether the WeChat app is on the device ({@link WeChatApp#installed}). */
    boolean isWXAppInstalled();

    /** Hands a request to the WeChat app; false when it could not be handed over. */
    boolean sendReq(BaseReq req);

    /** Reads an answer of the WeChat app out of the intent; false when it carries none. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
