// Stand-in for the WeChat OpenSDK, written for this project (not the real SDK):
// test control of the simulated WeChat app: whether it is installed and what the user does.
package com.tencent.mm.opensdk.openapi;

/**
 * The simulated WeChat app on this device (a stand-in control, not part of the real SDK).
 * Tests set these fields before a sign-in; {@link #reset()} puts the defaults back.
 */
public final class WeChatApp {

    /** What the user does on WeChat's sign-in page. */
    public enum Answer {
        /** Approves: ERR_OK with a fresh auth code. */
        APPROVE,
        /** Backs out: ERR_USER_CANCEL. */
        CANCEL,
        /** Refuses: ERR_AUTH_DENIED. */
        DENY
    }

    /** Whether the WeChat app is installed (default true). */
    public static volatile boolean installed = true;

    /** What the user answers to the next sign-in requests (default APPROVE). */
    public static volatile Answer answer = Answer.APPROVE;

    /** When true, the answer carries a state other than the request's. */
    public static volatile boolean tamperState;

    private WeChatApp() {
    }

    public static void reset() {
        installed = true;
        answer = Answer.APPROVE;
        tamperState = false;
    }
}
