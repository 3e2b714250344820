/*
 * render picks a template for adData, inflates its layout once and fills it from a TaNativeAdInfo.
 * bindAdView then registers the view with the TA ad and hooks up show, click and close reporting
 * before the listener gets onRendered. All of these reports use position "11" and go through
 * AdResultFactory.
 */
package com.to.adsdk.nativewrap;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tasdk.api.TAAdInfo;
import com.tasdk.api.nativead.TANativeAd;
import com.tasdk.api.nativead.TANativeAdEventListener;
import com.to.adsdk.AdConfig;
import com.to.adsdk.loader.AdResultFactory;
import com.to.adsdk.nativeinfo.TaNativeAdInfo;
import com.to.adsdk.nativerender.AbstractNativeRender;
import com.to.adsdk.nativerender.NativeRenderFactory;
import com.to.adsdk.nativerender.YesNoNativeRender;

/**
 * A TA native ad drawn with the project's templates; the ad reports show and clicks once its view
 * is registered, and the template's close control removes the view.
 */
public class TANativeAdWrap extends NativeAdWrap {

    private TANativeAd nativeAd;
    private NativeAdListener listener;
    private View view;
    private AbstractNativeRender template;

    public TANativeAdWrap(AdConfig config, TANativeAd ad) {
        super(config);
        nativeAd = ad;
    }

    private void bindAdView(final View rootView) {
        nativeAd.setAdEventListener(new TANativeAdEventListener() {
            @Override
            public void onAdShow(TAAdInfo taAdInfo) {
                AdResultFactory.getInstance().reportEvent("9000000041", "11", adData, taAdInfo);
            }

            @Override
            public void onAdClick(TAAdInfo taAdInfo) {
                AdResultFactory.getInstance().reportEvent("9000000042", "11", adData, taAdInfo);
                if (listener != null) {
                    listener.onClicked(rootView);
                }
            }
        });
        nativeAd.registerView(rootView, template.getClickableViews());
        // The close handler is attached only when the template reports its view as visible;
        // otherwise this wrap gives the ad no close path.
        if (template.isViewVisible()) {
            template.getContainerView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewGroup parent = (ViewGroup) rootView.getParent();
                    // The view is removed before the close report and onClose run. The close
                    // report passes null info, so it carries no network details.
                    parent.removeView(rootView);
                    AdResultFactory.getInstance().reportEvent("9000000043", "11", adData, null);
                    if (listener != null) {
                        listener.onClose();
                    }
                }
            });
        }
    }

    @Override
    public boolean isValid() {
        return nativeAd != null && nativeAd.isAdReady();
    }

    @Override
    public void render(Context context, NativeAdListener listener) {
        this.listener = listener;
        template = NativeRenderFactory.createRender(adData, "");
        // instanceof is false for a null template, so a template that could not be made reaches
        // the null check below without an error.
        if (template instanceof YesNoNativeRender) {
            setNoButtonShown(true);
        }
        // When view is already set, a later render only replaces the listener and the template:
        // nothing is inflated again and onRendered is not called a second time. Clicks and closes
        // then go to the newest listener, because the handlers read the field.
        if (view == null && template != null) {
            view = LayoutInflater.from(context).inflate(template.getLayoutId(), null);
            template.render(context, view, new TaNativeAdInfo(adData, nativeAd));
            bindAdView(view);
            this.listener.onRendered(view, adPosition);
        }
    }
}
