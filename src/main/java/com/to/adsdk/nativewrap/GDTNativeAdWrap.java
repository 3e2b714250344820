/*
 * Renders a NativeUnifiedADData ad into a template chosen by NativeRenderFactory and wraps it in a
 * NativeAdContainer. It also keeps the install button text in step with the app download status.
 * render inflates and fills the template once, and bindAdView then registers the clickable views
 * and the event listener before the container reaches the listener. Exposures and clicks are
 * reported. A visible close entry removes the container from its parent and reports a close.
 */
package com.to.adsdk.nativewrap;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.to.adsdk.AdConfig;
import com.to.adsdk.loader.GDTEventReporter;
import com.to.adsdk.nativeinfo.GdtNativeAdInfo;
import com.to.adsdk.nativerender.AbstractNativeRender;
import com.to.adsdk.nativerender.NativeRenderFactory;
import com.to.adsdk.nativerender.YesNoNativeRender;

import java.util.List;

public class GDTNativeAdWrap extends NativeAdWrap {

    private NativeUnifiedADData unifiedAd;
    private NativeAdContainer container;
    private NativeAdListener listener;
    private AbstractNativeRender template;

    public GDTNativeAdWrap(AdConfig config, NativeUnifiedADData ad) {
        super(config);
        unifiedAd = ad;
    }

    private void bindAdView(Context context){

        // Needs both template and container to be set, so it is called only from render, after
        // both exist.
        List<View> clickableViews = template.getClickableViews();
        unifiedAd.bindAdToView(context, container, null, clickableViews);
        unifiedAd.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                Log.d("GDTNativeAdWrap", "");
                reportEvent("");
            }

            @Override
            public void onADClicked() {
                Log.d("GDTNativeAdWrap", "");
                reportEvent("");
            }

            @Override
            public void onADError(AdError adError) {
                Log.d("GDTNativeAdWrap", "" + adError.getErrorCode() + "  error msg: " + adError.getErrorMsg());
            }

            @Override
            public void onADStatusChanged() {
                Log.d("GDTNativeAdWrap", "");
                // Each status change from the SDK refreshes the button label.
                updateButtonText();
            }
        });

        // Sets the first label at once instead of waiting for a status change.
        updateButtonText();

        if(template.isViewVisible()) {
            template.getContainerView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Removes the whole container, not just the template root, from whatever
                    // parent it was added to.
                    ViewGroup rootView = (ViewGroup) container.getParent();
                    rootView.removeView(container);
                    reportEvent("");
                    if(listener != null){
                        listener.onClose();
                    }
                }
            });
        }
    }

    private void reportEvent(String event) {
        GDTEventReporter.getInstance().reportEvent(event, "11", adData);
    }

    @Override
    public void render(Context context, NativeAdListener listener) {

        if(unifiedAd == null)
            return;
        this.listener = listener;
        // A new template is chosen on every call, but the container below is built only the first
        // time. Later calls replace template and may set the flag, but they build and deliver
        // nothing.
        template = NativeRenderFactory.createRender(adData, "");
        // Records in the base class that the YesNoNativeRender template is in use, readable
        // through isNoButtonShown.
        if(template instanceof YesNoNativeRender){
            setNoButtonShown(true);
        }
        if(container == null && template != null) {
            View rootView = LayoutInflater.from(context).inflate(template.getLayoutId(), null);

            template.render(context, rootView, new GdtNativeAdInfo(adData, unifiedAd));

            container = new NativeAdContainer(context);

            container.addView(rootView);

            bindAdView(context);

            this.listener.onRendered(container, adPosition);
        }
    }

    public NativeUnifiedADData getUnifiedAd() {
        return unifiedAd;
    }

    /**
     * Public so it can run outside the status callback too. It does nothing until render has set a
     * template that has an install button.
     */
    public void updateButtonText(){

        if(unifiedAd == null || template == null)
            return;
        TextView button = template.getInstallButton();
        if(button == null)
            return;
        // Non-app ads get a fixed label, whatever the status.
        if(!unifiedAd.isAppAd()){
            button.setText("");
            return;
        }

        // Maps the SDK status code to a label. Only status 4 is dynamic: a progress of 37 shows
        // "37%". Status 16 has its own fixed text, and unknown codes fall to the default.
        int appStatus = unifiedAd.getAppStatus();
        String text = "";
        switch (appStatus) {
            case 0:
                text = "";
                break;
            case 1:
                text = "";
                break;
            case 2:
                text = "";
                break;
            case 4:
                text = unifiedAd.getProgress() + "%";
                break;
            case 8:
                text = "";
                break;
            case 16:
                text = "下载失败，重新下载";
                break;
            default:
                text = "";
                break;
        }
        button.setText(text);

    }
}
