// Stand-in for the AnyThink (TopOn) ad SDK, written for this project (not the real SDK).
// AdError: an error code and description; not a Throwable (printStackTrace answers a String).
package com.anythink.core.api;

/**
 * An SDK error. The stand-in uses code "4001" for "no ad" (empty placement id, or an ad shown
 * before it is ready).
 */
public class AdError {

    private final String code;
    private final String desc;

    public AdError(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    /** A one-line description of the error, for logs. */
    public String printStackTrace() {
        return "AdError code[" + code + "] desc[" + desc + "]";
    }

    @Override
    public String toString() {
        return printStackTrace();
    }
}
