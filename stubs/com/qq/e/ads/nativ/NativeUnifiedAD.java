// Stand-in for the Tencent GDT ad SDK, written for this project (not the real SDK).
// Loads native (self-rendered) ads for a placement; the list is answered on the main looper.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

import standin.Viewer;

/**
 * Native ads of one placement. loadData(n) answers onADLoaded with n (at least one) picture ads
 * built from the placement id and the Viewer knobs, or onNoAD for an empty placement id.
 */
public class NativeUnifiedAD {

    /** Error code for "no ad" (empty placement id). */
    private static final int ERROR_NO_AD = 40001;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String posId;
    private final NativeADUnifiedListener listener;
    private int requests;

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    /** Requests {@code count} ads; fewer than one counts as one. */
    public void loadData(int count) {
        if (TextUtils.isEmpty(posId)) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onNoAD(new AdError(ERROR_NO_AD, "no ad: empty placement id"));
                }
            });
            return;
        }
        requests++;
        final List<NativeUnifiedADData> ads = new ArrayList<NativeUnifiedADData>();
        int n = Math.max(1, count);
        for (int i = 1; i <= n; i++) {
            String title = "GDT native ad " + requests + "." + i + " for " + posId;
            ads.add(new NativeUnifiedADData(title, Viewer.imageUrl, Viewer.downloadFile));
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onADLoaded(ads);
            }
        });
    }
}
