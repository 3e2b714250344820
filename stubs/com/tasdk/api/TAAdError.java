// Stand-in for the TA ad SDK, written for this project (not the real SDK): the error a failed
// load reports, with the SDK's code and a message.
package com.tasdk.api;

/**
 * Why a TA load failed. The stand-in fails a load only when its placement id is empty, with
 * {@link #NO_AD}.
 */
public class TAAdError {

    /** No ad: the load had an empty (null or "") placement id. */
    public static final int NO_AD = 4001;

    private final int code;
    private final String message;

    public TAAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "TAAdError{code=" + code + ", message=" + message + "}";
    }
}
