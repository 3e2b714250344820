// Stand-in for the Tencent GDT ad SDK, written for this project (not the real SDK).
// A picture interstitial: loads (posted) for a non-empty placement id and shows once.
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.ads.ShowOnceAd;
import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.VideoAdValidity;

import standin.Viewer;

/**
 * An interstitial for one placement. A load answers on the main looper: onADReceive then
 * onVideoCached, or onNoAD for an empty placement id. A show answers onADOpened, onADExposure,
 * (onADClicked when the viewer clicks), onADClosed in one post.
 */
public class UnifiedInterstitialAD extends ShowOnceAd<UnifiedInterstitialADListener> {

    /** Ad pattern type of a single picture. */
    private static final int PATTERN_PICTURE = 1;

    private UnifiedInterstitialMediaListener mediaListener;

    /**
     * The activity is not kept and nothing is drawn. The GDT class shows the interstitial over an
     * activity.
     */
    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        super(posId, listener);
    }

    /** Loads an interstitial (popup). */
    public void loadAD() {
        postLoad();
    }

    /** Loads a full-screen interstitial. */
    public void loadFullScreenAD() {
        postLoad();
    }

    /** 1: the stand-in's interstitials are single pictures. */
    public int getAdPatternType() {
        return PATTERN_PICTURE;
    }

    /** Kept; a picture interstitial plays no video, so it gets no events. */
    public void setMediaListener(UnifiedInterstitialMediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    /** True after a load, until it is shown or expires. */
    public boolean isValid() {
        return validity() == VideoAdValidity.VALID;
    }

    /** Shows it as a popup. */
    public void show(Activity activity) {
        // The activity is ignored and nothing appears on screen. Only the posted listener events
        // stand for the show.
        postShow();
    }

    /** Shows it full screen. */
    public void showFullScreenAD(Activity activity) {
        postShow();
    }

    @Override
    protected void fail(AdError error) {
        listener.onNoAD(error);
    }

    @Override
    protected void onLoaded(long expireAt) {
        listener.onADReceive();
        listener.onVideoCached();
    }

    @Override
    protected void onShown() {
        listener.onADOpened();
        listener.onADExposure();
        if (Viewer.clicks) {
            listener.onADClicked();
        }
        listener.onADClosed();
    }
}
