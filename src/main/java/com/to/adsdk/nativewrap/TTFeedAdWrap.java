/*
 * Renders a TTFeedAd into a template from NativeRenderFactory and ties the SDK's interaction,
 * download and dislike handling to it. render inflates the template once with the Context given to
 * the constructor and fills it. bindInteraction then registers the clickable views and wires the
 * close entry before the view reaches the listener. Creative clicks are forwarded and reported,
 * and shows are reported. Closing either opens the SDK dislike dialog or removes the view at once,
 * and both removal paths go through removeAndNotify.
 */
package com.to.adsdk.nativewrap;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.to.adsdk.AdConfig;
import com.to.adsdk.download.TtDownloadListener;
import com.to.adsdk.loader.TTAdLoader;
import com.to.adsdk.nativeinfo.TtNativeAdInfo;
import com.to.adsdk.nativerender.AbstractNativeRender;
import com.to.adsdk.nativerender.NativeRenderFactory;
import com.to.adsdk.nativerender.YesNoNativeRender;

import app.config.BlockConfig;
import app.config.ConfigManager;
import app.util.Logger;

import java.util.List;

public class TTFeedAdWrap extends NativeAdWrap {

    private TTFeedAd feedAd;
    private NativeAdListener listener;
    private View view;
    private Context context;
    private AbstractNativeRender template;

    public TTFeedAdWrap(Context context, AdConfig config, TTFeedAd ad) {
        super(config);
        this.context = context;
        feedAd = ad;
    }

    /**
     * Needs template to be set, so it runs only from render, after the template has filled
     * rootView.
     */
    private void bindInteraction(View rootView){
        //可以被点击的view
        List<View> clickableViews = template.getClickableViews();
        TTNativeAd.AdInteractionListener interactionListener = new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {

                // Only logged; the listener call and the report are driven from onAdCreativeClick.
                Logger.debug("ToSdk", "onAdClicked");
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {

                Logger.debug("ToSdk", "onAdCreativeClick", view == rootView);
                if(listener != null)
                    listener.onClicked(view);

                reportEvent("");

                if(view != rootView) {
                    if (ad.getInteractionType() != 3) {
                        ad.getInteractionType();
                    }
                }

            }

            @Override
            public void onAdShow(TTNativeAd ad) {

                Logger.debug("ToSdk", "");
                reportEvent("");

            }
        };
        feedAd.registerViewForInteraction((ViewGroup) rootView, clickableViews, clickableViews, interactionListener);
        feedAd.setDownloadListener(new TtDownloadListener(adData));
        if(template.isViewVisible()) {
            View close = template.getContainerView();
            BlockConfig blockConfig = ConfigManager.getNativeAdConfig();
            // A missing block config counts as skip disabled.
            boolean enableSkip = blockConfig == null ? false : blockConfig.skipEnabled;
            //创建dislike弹窗
            // Without an activity there is no dialog, and the close removes the ad at once.
            if(enableSkip && context instanceof Activity) {
                if(feedAd == null)
                    return;
                TTAdDislike dislikeDialog = feedAd.getDislikeDialog((Activity) context);
                // When getDislikeDialog returns null, the close entry is still hooked up, but
                // clicking it does nothing.
                if (dislikeDialog != null) {
                    dislikeDialog.setDislikeInteractionCallback(new TTAdDislike.DislikeInteractionCallback() {
                        @Override
                        public void onSelected(int position, String value, boolean enforce) {
                            // Any chosen dislike reason removes the ad; cancelling leaves it in
                            // place.
                            removeAndNotify(rootView);
                        }

                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onShow() {

                        }
                    });
                }
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dislikeDialog != null)
                            dislikeDialog.showDislikeDialog();
                    }
                });
            }else {
                close.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        removeAndNotify(rootView);
                    }
                });
            }
        }
    }

    private void reportEvent(String event) {
        TTAdLoader.getInstance().reportEvent(event, "11", adData);
    }

    /**
     * Detaches rootView first and reports the close, so the view is already gone when onClose
     * runs.
     */
    private void removeAndNotify(View rootView) {
        ViewGroup parent = (ViewGroup) rootView.getParent();
        parent.removeView(rootView);
        reportEvent("");
        if(listener != null){
            listener.onClose();
        }
    }

    @Override
    public void render(Context context, NativeAdListener listener) {

        this.listener = listener;

        // A new template is chosen on each call, but the view is inflated and bound only once.
        // Later calls replace template and may set the flag without delivering a view again.
        template = NativeRenderFactory.createRender(adData, "");
        if(template instanceof YesNoNativeRender){
            setNoButtonShown(true);
        }
        if(view == null && template != null) {
            // Uses the Context stored by the constructor, not the one passed to render; the
            // Activity check in bindInteraction reads the same stored Context.
            view = LayoutInflater.from(this.context).inflate(template.getLayoutId(), null);

            if (feedAd != null)
                template.render(this.context, view, new TtNativeAdInfo(adData, feedAd));

            bindInteraction(view);

            this.listener.onRendered(view, adPosition);
        }
    }

    public TTFeedAd getFeedAd() {
        return feedAd;
    }
}
