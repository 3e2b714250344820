// Stand-in for the AnyThink (TopOn) ad SDK, written for this project (not the real SDK).
// PlacementAd: what the stand-in's interstitial, reward video and splash share.
package com.anythink.core.standin;

import com.anythink.china.api.ATAppDownloadListener;
import com.anythink.core.api.ATAdStatusInfo;

/** An ad object for one placement id: it loads an ad, tells whether it is ready, and shows it once. */
public abstract class PlacementAd {

    protected final AdFill fill = new AdFill();
    protected final String placementId;
    protected ATAppDownloadListener downloadListener;

    protected PlacementAd(String placementId) {
        this.placementId = placementId;
    }

    public void setAdDownloadListener(ATAppDownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    /** Never null; ready from a successful load until the ad is shown. */
    public ATAdStatusInfo checkAdStatus() {
        return fill.status();
    }

    public boolean isAdReady() {
        return fill.isReady();
    }
}
