// Stand-in for the Tencent GDT ad SDK, written for this project (not the real SDK).
// SDKStatus: tells the stand-in's version.
package com.qq.e.comm.managers.status;

/** What the SDK tells of itself; here only its version. */
public final class SDKStatus {

    private SDKStatus() {
    }

    public static String getIntegrationSDKVersion() {
        // A fixed string in this stub; the real SDK answers the version of the SDK actually
        // integrated.
        return "standin-1.0";
    }
}
