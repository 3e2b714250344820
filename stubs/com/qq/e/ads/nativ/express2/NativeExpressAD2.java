// Stand-in for the Tencent GDT ad SDK, written for this project (not the real SDK).
// Loads native express (SDK-drawn) ads for a placement; the list is answered on the main looper.
package com.qq.e.ads.nativ.express2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/**
 * Express ads of one placement. loadAd(n) answers onLoadSuccess with n (at least one) ads whose
 * views are drawn at the size set by setAdSize, or onNoAD for an empty placement id.
 */
public class NativeExpressAD2 {

    /** Error code for "no ad" (empty placement id). */
    private static final int ERROR_NO_AD = 40001;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final String posId;
    private final AdLoadListener listener;
    private int width;
    private int height;
    private VideoOption2 videoOption;
    private int requests;

    public NativeExpressAD2(Context context, String posId, AdLoadListener listener) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    /** Size of the ads' views in pixels; 0 or less for the width means the parent's width. */
    public void setAdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** Kept; the stand-in's express ads carry no video. */
    public void setVideoOption2(VideoOption2 option) {
        this.videoOption = option;
    }

    /** Requests {@code count} ads; fewer than one counts as one. */
    public void loadAd(int count) {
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
        final List<NativeExpressADData2> ads = new ArrayList<NativeExpressADData2>();
        int n = Math.max(1, count);
        for (int i = 1; i <= n; i++) {
            String title = "GDT express ad " + requests + "." + i + " for " + posId;
            ads.add(new NativeExpressADData2(context, title, width, height));
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onLoadSuccess(ads);
            }
        });
    }

    /** Receives the result of {@link NativeExpressAD2#loadAd(int)}. */
    public interface AdLoadListener {

        void onLoadSuccess(List<NativeExpressADData2> ads);

        void onNoAD(AdError error);
    }
}
