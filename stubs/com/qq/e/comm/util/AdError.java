// Stand-in for the Tencent GDT ad SDK, written for this project (not the real SDK).
// An error the stand-in ads report: a code and a message.
package com.qq.e.comm.util;

/** An ad error: a numeric code and a message. */
public class AdError {

    private final int errorCode;
    private final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    @Override
    public String toString() {
        return "AdError(" + errorCode + ", " + errorMsg + ")";
    }
}
