// Stand-in for the Tencent GDT ad SDK, written for this project (not the real SDK).
// Loads native (self-rendered) ads for a placement; the list is answered on the main looper.
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.ads.PlacementAd;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

import standin.Viewer;

/**
 * Native ads of one placement. loadData(n) answers onADLoaded with n (at least one) picture ads
 * built from the placement id and the Viewer knobs, or onNoAD for an empty placement id.
 */
public class NativeUnifiedAD extends PlacementAd<NativeADUnifiedListener> {

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener) {
        super(posId, listener);
    }

    /** Requests {@code count} ads; fewer than one counts as one. */
    public void loadData(int count) {
        if (!checkPosId()) {
            return;
        }
        final List<NativeUnifiedADData> ads = new ArrayList<NativeUnifiedADData>();
        for (String title : nextTitles("native", count)) {
            ads.add(new NativeUnifiedADData(title, Viewer.imageUrl, Viewer.downloadFile));
        }
        post(new Runnable() {
            @Override
            public void run() {
                listener.onADLoaded(ads);
            }
        });
    }

    @Override
    protected void fail(AdError error) {
        listener.onNoAD(error);
    }
}
