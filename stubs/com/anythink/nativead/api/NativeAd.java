// Stand-in for the AnyThink (TopOn) ad SDK, written for this project (not the real SDK).
// NativeAd: one loaded native ad; renders through the app's renderer and reports impression and clicks.
package com.anythink.nativead.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.china.api.ATAppDownloadListener;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.standin.AdFill;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;

import java.util.List;

import standin.Viewer;

/**
 * A loaded native ad. renderAdView has the renderer build and fill the view and puts it into the
 * ATNativeAdView; prepare makes the given views clickable (onAdClicked) and reports onAdImpressed
 * after it returns (then clicks once when standin.Viewer.clicks). The close view the renderer
 * hands to CustomNativeAd.setExtraInfo raises onAdCloseButtonClick. Events go to the listeners
 * set at the moment they happen.
 */
public class NativeAd {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ATAdInfo adInfo;
    private final CustomNativeAd customAd;

    private ATNativeEventListener eventListener;
    private ATAppDownloadListener downloadListener;
    private ATNativeDislikeListener dislikeListener;
    private ATNativeAdView renderedView;
    private boolean impressed;

    NativeAd(Context context, String placementId, ATAdInfo adInfo) {
        this.adInfo = adInfo;
        this.customAd = new CustomNativeAd(context, placementId, v -> closeClicked());
    }

    public void setNativeEventListener(ATNativeEventListener listener) {
        this.eventListener = listener;
    }

    public void setAdDownloadListener(ATAppDownloadListener listener) {
        this.downloadListener = listener;
    }

    public void setDislikeCallbackListener(ATNativeDislikeListener listener) {
        this.dislikeListener = listener;
    }

    /**
     * Has the renderer create the ad's view (given the network firm id), fill it with this ad's
     * material, and puts that view into adView in place of what it held.
     */
    public void renderAdView(ATNativeAdView adView, ATNativeAdRenderer<? super CustomNativeAd> renderer) {
        renderedView = adView;
        View view = renderer.createView(adView.getContext(), adInfo.getNetworkFirmId());
        renderer.renderAdView(view, customAd);
        if (view == null || view.getParent() == adView) {
            return;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        adView.removeAllViews();
        adView.addView(view);
    }

    /**
     * Registers the views whose click is an ad click (the whole adView when none are given) and
     * reports the impression after this returns. choiceLayoutParams would place an ad-choice
     * mark; the stand-in draws none.
     */
    public void prepare(ATNativeAdView adView, List<View> clickViews, FrameLayout.LayoutParams choiceLayoutParams) {
        renderedView = adView;
        if (clickViews == null || clickViews.isEmpty()) {
            adView.setOnClickListener(v -> click(adView));
        } else {
            for (View v : clickViews) {
                if (v != null) {
                    v.setOnClickListener(clicked -> click(adView));
                }
            }
        }
        if (impressed) {
            return;
        }
        impressed = true;
        mainHandler.post(() -> {
            if (eventListener != null) {
                eventListener.onAdImpressed(adView, adInfo);
            }
            if (Viewer.clicks) {
                click(adView);
            }
        });
    }

    private void click(ATNativeAdView adView) {
        if (eventListener != null) {
            eventListener.onAdClicked(adView, adInfo);
        }
        AdFill.downloadApp(downloadListener, adInfo, customAd.getTitle());
    }

    private void closeClicked() {
        if (dislikeListener != null) {
            dislikeListener.onAdCloseButtonClick(renderedView, adInfo);
        }
    }
}
