// Stand-in for the AnyThink (TopOn) ad SDK, written for this project (not the real SDK).
// ATSDK: tells the stand-in's version.
package com.anythink.core.api;

/** The SDK's entry point; here only its version. */
public final class ATSDK {

    private ATSDK() {
    }

    public static String getSDKVersionName() {
        // A fixed name, not AnyThink's real version.
        return "standin-1.0";
    }
}
