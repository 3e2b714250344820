// Stand-in for the Tencent GDT ad SDK, written for this project (not the real SDK).
// Loads native express (SDK-drawn) ads for a placement; the list is answered on the main looper.
package com.qq.e.ads.nativ.express2;

import android.content.Context;

import com.qq.e.ads.PlacementAd;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/**
 * Express ads of one placement. loadAd(n) answers onLoadSuccess with n (at least one) ads whose
 * views are drawn at the size set by setAdSize, or onNoAD for an empty placement id.
 */
public class NativeExpressAD2 extends PlacementAd<NativeExpressAD2.AdLoadListener> {

    private final Context context;
    private int width;
    private int height;
    private VideoOption2 videoOption;

    public NativeExpressAD2(Context context, String posId, AdLoadListener listener) {
        super(posId, listener);
        this.context = context;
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
        if (!checkPosId()) {
            return;
        }
        final List<NativeExpressADData2> ads = new ArrayList<NativeExpressADData2>();
        for (String title : nextTitles("express", count)) {
            ads.add(new NativeExpressADData2(context, title, width, height));
        }
        post(new Runnable() {
            @Override
            public void run() {
                listener.onLoadSuccess(ads);
            }
        });
    }

    @Override
    protected void fail(AdError error) {
        listener.onNoAD(error);
    }

    /** Receives the result of {@link NativeExpressAD2#loadAd(int)}. */
    public interface AdLoadListener {

        void onLoadSuccess(List<NativeExpressADData2> ads);

        void onNoAD(AdError error);
    }
}
