// Stand-in for the Tencent GDT ad SDK, written for this project (not the real SDK).
// Events of a bound native ad.
package com.qq.e.ads.nativ;

import com.qq.e.comm.util.AdError;

/** Receives the events of a native ad bound to its views. */
public interface NativeADEventListener {

    void onADExposed();

    void onADClicked();

    void onADError(AdError error);

    /** The app-download status (getAppStatus / getProgress) changed. */
    void onADStatusChanged();
}
