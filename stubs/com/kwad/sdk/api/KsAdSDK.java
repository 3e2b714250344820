// Stand-in for the Kuaishou (KS) ad SDK, written for this project (not the real SDK):
// the SDK's entry point, handing out the load manager and the stand-in's version.
package com.kwad.sdk.api;

/** Static entry point of the SDK. */
public final class KsAdSDK {

    /** Version string of this stand-in (what remote configs match against). */
    private static final String SDK_VERSION = "1.0.0-standin";

    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager();

    private KsAdSDK() {
    }

    /** The one load manager; never null. */
    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }

    /** The stand-in's fixed version, "1.0.0-standin". */
    public static String getSDKVersion() {
        // The real SDK reports its own installed version; this stub always gives the same fixed
        // string.
        return SDK_VERSION;
    }
}
