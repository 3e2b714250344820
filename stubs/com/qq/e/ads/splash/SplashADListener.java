// Stand-in for the Tencent GDT ad SDK, written for this project (not the real SDK).
// Load and show events of a splash ad.
package com.qq.e.ads.splash;

import com.qq.e.comm.util.AdError;

/** Receives the load and show events of a {@link SplashAD}. */
public interface SplashADListener {

    void onADExposure();

    void onADDismissed();

    void onNoAD(AdError error);

    /** Loaded; the ad can be shown until {@code expireTimestamp} (SystemClock.elapsedRealtime ms). */
    void onADLoaded(long expireTimestamp);

    void onADPresent();

    void onADClicked();

    /** Milliseconds left until the splash ends by itself. */
    void onADTick(long millisUntilFinished);
}
