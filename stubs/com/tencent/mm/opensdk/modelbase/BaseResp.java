// Stand-in for the WeChat OpenSDK, written for this project (not the real SDK):
// the base type of the WeChat app's answer, with its result code and text.
package com.tencent.mm.opensdk.modelbase;

/** The WeChat app's answer to a request. */
public abstract class BaseResp {

    /** Result codes of an answer (distinct compile-time constants). */
    public interface ErrCode {
        /**
         * Unlike the real SDK, this stub lacks ERR_COMM, ERR_SENT_FAILED, ERR_UNSUPPORT and
         * ERR_BAN.
         */
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
        int ERR_AUTH_DENIED = -4;
    }

    /** One of {@link ErrCode}. */
    public int errCode;

    /** A readable text for a failure; null on success. */
    public String errStr;
}
