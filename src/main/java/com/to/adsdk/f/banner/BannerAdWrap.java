/*
 * Base for banner wrappers that hold one view of type T and two optional listeners. bannerListener
 * is set through setBannerListener and called directly by subclasses. listener, the
 * BannerEventCallback, is reached only through the notify methods. Subclasses produce the view in
 * load and hand it over through BannerViewListener.
 */
package com.to.adsdk.f.banner;

import android.content.Context;
import android.view.View;

import app.banner.BannerAdListener;

import com.to.adsdk.AdConfig;
import com.to.adsdk.f.base.BaseAdWrap;

import core.sdk.ad.AdResult;

public abstract class BannerAdWrap<T extends View> extends BaseAdWrap {
    protected BannerAdListener bannerListener;
    protected Context context;
    protected T view;
    /**
     * Null until setListener is called; while it is null, every notify method does nothing.
     */
    protected BannerEventCallback listener;


    /**
     * 绑定到到具体直接容器中的view监听
     */
    public interface BannerViewListener {
        void onViewReady(View view);
    }

    /**
     * 更多广告管理层监听
     */
    public interface BannerEventCallback {
        void onClosed();

        void onClicked(AdResult result);

        void onShown(AdResult result);
    }

    public BannerAdWrap(Context context, AdConfig adData) {
        super(adData);
        this.context = context;
    }

    public void notifyClicked(AdResult result) {
        if (listener != null) {
            listener.onClicked(result);
        }
    }

    public void setBannerListener(BannerAdListener listener) {
        this.bannerListener = listener;
    }

    public void setListener(BannerEventCallback listener) {
        this.listener = listener;
    }

    public abstract void load(BannerViewListener listener);

    public void notifyShown(AdResult result) {
        if (listener != null) {
            listener.onShown(result);
        }
    }

    public abstract void destroy();


    /**
     * Width and height come from the ad config, not from the view.
     */
    public int getAdWidth() {
        return adData.getWidth();
    }

    public int getAdHeight() {
        return adData.getHeight();
    }

    /**
     * May be null, for example in TABannerAdWrap before a ready ad has been loaded.
     */
    public T getView() {
        return view;
    }

    public void notifyClosed() {
        if (listener != null) {
            listener.onClosed();
        }
    }
}
