/*
 * Shows a native ad from the ad wrapper and passes its render, close, error and click events on to
 * the app's NativeAdListener. show checks its inputs and runs showAd on the UI thread, either
 * directly or through runOnUiThread. The view delivered by the render callback is kept in adView
 * so that removeAdView can later detach it from its parent.
 */
package app.nativead;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import core.sdk.ad.AdError2;
import app.util.Logger;
import app.util.ThreadUtils;

import com.to.adsdk.nativewrap.NativeAdWrap;

/**
 * 原生广告显示类
 */
public class NativeAdPresenter {

    /**
     * May be null; every relayed callback checks it, so with no listener the events are only
     * logged.
     */
    private NativeAdListener listener;
    private NativeAdWrap nativeAd;

    private View adView;

    public NativeAdPresenter(NativeAdWrap nativeAd, NativeAdListener listener) {
        this.nativeAd = nativeAd;
        this.listener = listener;
    }

    private void showAd(final Activity activity) {
        Logger.debug("ToSdk", "ToNativeAd", "showNativeAd");
        nativeAd.render(activity, new com.to.adsdk.nativewrap.NativeAdListener() {
            @Override
            public void onRendered(View adView, int type) {
                super.onRendered(adView, type);
                Logger.debug("ToSdk", "ToNativeAd", "onViewRender","view是否为空",adView==null);
                // Stored before the listener is told, so removeAdView can find the view even if
                // the listener never attaches it.
                NativeAdPresenter.this.adView = adView;
                if (listener != null) {
                    listener.onViewRender(adView);
                }
            }

            @Override
            public void onClose() {
                Logger.debug("ToSdk", "ToNativeAd", "onAdClosed");
                if (listener != null) {
                    listener.onAdClosed();
                }
            }

            @Override
            public void onError(AdError2 error) {
                Logger.debug("ToSdk", "ToNativeAd", "onAdError");
                if (listener != null) {
                    listener.onAdError(error);
                }
            }

            @Override
            public void onClicked(View clickView) {
                Logger.debug("ToSdk", "ToNativeAd", "onAdClicked");
                if (listener != null) {
                    listener.onAdClicked(clickView);
                }
            }
        });
    }

    public void removeAdView() {
        Logger.debug("ToSdk", "ToNativeAd", "removeAdView");
        if (adView != null) {
            // The removal is posted to the view's own message queue, and the null and parent
            // checks run again there because the state may change before the runnable executes.
            adView.post(new Runnable() {
                @Override
                public void run() {
                    if (adView != null && adView.getParent() != null) {
                        ((ViewGroup) adView.getParent()).removeView(adView);
                        // Cleared only after a successful detach, so a later removeAdView call
                        // does nothing until a new view is rendered.
                        adView = null;
                    }
                }
            });
        }
    }

    /**
     * 显示原生广告
     *
     * @return true - 成功，false - 失败
     */
    public boolean show(final Activity activity) {
        boolean result = false;
        Logger.debug("ToSdk", "ToNativeAd", "show");
        if (activity != null && nativeAd != null) {
            if (ThreadUtils.isMainThread()) {
                showAd(activity);
            } else {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showAd(activity);
                    }
                });
            }
            // True means rendering was started or queued, not that it succeeded; render failures
            // arrive later through onAdError.
            result = true;
        }
        return result;
    }


}
