// Stand-in for the AnyThink (TopOn) ad SDK, written for this project (not the real SDK).
// ATAdStatusInfo: the state of an ad object when checkAdStatus() was called.
package com.anythink.core.api;

/** A snapshot of an ad object's state: whether it can be shown and the info of its ad. */
public class ATAdStatusInfo {

    private final boolean ready;
    private final ATAdInfo topAdInfo;

    /** topAdInfo is null while nothing has been loaded. */
    public ATAdStatusInfo(boolean ready, ATAdInfo topAdInfo) {
        this.ready = ready;
        this.topAdInfo = topAdInfo;
    }

    /** The info of the loaded ad, or null before a load succeeded. */
    public ATAdInfo getATTopAdInfo() {
        return topAdInfo;
    }

    /** True from a successful load until the ad is shown. */
    public boolean isReady() {
        return ready;
    }
}
