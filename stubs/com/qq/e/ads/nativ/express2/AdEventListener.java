// Stand-in for the Tencent GDT ad SDK, written for this project (not the real SDK).
// Events of a native express ad (render, exposure, click, close).
package com.qq.e.ads.nativ.express2;

/** Receives the events of a {@link NativeExpressADData2}. */
public interface AdEventListener {

    void onClick();

    void onExposed();

    void onAdClosed();

    void onRenderSuccess();

    void onRenderFail();
}
