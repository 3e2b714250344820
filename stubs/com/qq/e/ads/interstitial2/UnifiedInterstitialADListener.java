// Stand-in for the Tencent GDT ad SDK, written for this project (not the real SDK).
// Load and show events of an interstitial ad.
package com.qq.e.ads.interstitial2;

import com.qq.e.comm.util.AdError;

/** Receives the load and show events of a {@link UnifiedInterstitialAD}. */
public interface UnifiedInterstitialADListener {

    void onADReceive();

    void onVideoCached();

    void onNoAD(AdError error);

    void onADOpened();

    void onADExposure();

    void onADClicked();

    void onRenderSuccess();

    void onRenderFail();

    void onADLeftApplication();

    void onADClosed();
}
