// Stand-in for the Tencent GDT ad SDK, written for this project (not the real SDK).
// Result of a native (self-rendered) ad load.
package com.qq.e.ads.nativ;

import com.qq.e.comm.util.AdError;

import java.util.List;

/** Receives the result of {@link NativeUnifiedAD#loadData(int)}. */
public interface NativeADUnifiedListener {

    void onADLoaded(List<NativeUnifiedADData> ads);

    void onNoAD(AdError error);
}
