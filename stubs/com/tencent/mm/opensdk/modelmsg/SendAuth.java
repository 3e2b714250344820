// Stand-in for the WeChat OpenSDK, written for this project (not the real SDK):
// the sign-in ("auth") request and its answer.
package com.tencent.mm.opensdk.modelmsg;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

/** Holder of the sign-in request and answer types; never instantiated. */
public final class SendAuth {

    private SendAuth() {
    }

    /** Asks the WeChat app to sign the user in. */
    public static class Req extends BaseReq {
        /** The permissions asked for, e.g. "snsapi_userinfo". */
        public String scope;
        /** A value the app chooses; the answer carries it back. */
        public String state;
    }

    /** The WeChat app's answer to a {@link Req}. */
    public static class Resp extends BaseResp {
        /** The state of the request answered. */
        public String state;
        /** The auth code to exchange for a token; null unless the user approved. */
        public String code;
    }
}
