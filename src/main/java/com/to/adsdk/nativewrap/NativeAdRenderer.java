/*
 * Implements ATNativeAdRenderer so the ATNative SDK can draw a native ad into a single FrameLayout
 * that is reused. createView stores the template type and returns the frame, and renderAdView then
 * either adds the SDK media view for express ads or inflates and fills a template from
 * NativeRenderFactory. Closing goes through removeAdView, wired either to the SDK dislike callback
 * or to the template's close entry depending on the block config's skip setting. It ends in
 * CloseListener.onAdClose.
 */
package com.to.adsdk.nativewrap;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.nativead.api.ATNativeAdRenderer;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.NativeAd;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.to.adsdk.AdConfig;
import com.to.adsdk.nativeinfo.AnythinkNativeAdInfo;
import com.to.adsdk.nativerender.AbstractNativeRender;
import com.to.adsdk.nativerender.NativeRenderFactory;
import com.to.adsdk.nativerender.YesNoNativeRender;

import app.config.BlockConfig;
import app.config.ConfigManager;
import app.core.util.common.ClickUtil;

import java.util.List;

public class NativeAdRenderer implements ATNativeAdRenderer<CustomNativeAd> {

    Context context;
    View adView;
    private NativeAd nativeAd;
    private AbstractNativeRender template;
    /**
     * Set by createView and read by renderAdView and removeAdView; it stays 0 if createView never
     * ran.
     */
    int templateType;
    private AdConfig adConfig;
    /**
     * Optional. When it is unset, closes still remove the view but notify nobody, and
     * onNoButtonShown is skipped.
     */
    CloseListener closeListener;

    public NativeAdRenderer(Context context, NativeAd nativeAd, AdConfig config) {
        this.context = context;
        this.nativeAd = nativeAd;
        adConfig = config;
    }

    /**
     * Routes the SDK's own close button to removeAdView; this is skipped when no NativeAd was
     * given.
     */
    private void setDislikeListener(View container){
        if(nativeAd != null) {
            nativeAd.setDislikeCallbackListener(new ATNativeDislikeListener() {
                @Override
                public void onAdCloseButtonClick(ATNativeAdView atNativeAdView, ATAdInfo entity) {
                    removeAdView(container);
                }
            });
        }
    }

    private void removeAdView(View container){

        // A call that ClickUtil.isFastClick flags returns at once, removing and reporting nothing.
        if(ClickUtil.isFastClick()){
            return;
        }
        ViewGroup parent = (ViewGroup) container.getParent();
        if(parent != null) {
            // For template type 8 the whole parent is emptied; other types remove only this
            // container. Either way, onAdClose still fires when the container has no parent.
            if ("8".equals(String.valueOf(templateType))) {
                parent.removeAllViews();
            } else {
                parent.removeView(container);
            }
        }

        if(closeListener != null) {
            closeListener.onAdClose();
        }
    }
    @Override
    public void renderAdView(View container, CustomNativeAd customNativeAd) {

        // Express ads bring their own layout, so no template is inflated and the SDK close button
        // is always wired, whatever the skip setting.
        if(customNativeAd.isNativeExpress()){
            container.setBackgroundColor(context.getResources().getColor(android.R.color.white));

            // 获取媒体视图, 即视频播放区域
            View mediaView = customNativeAd.getAdMediaView(container, container.getWidth());
            // 将媒体视图添加到自定义的广告容器中
            ((ViewGroup) container).addView(mediaView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            // 默认关闭按钮
            setDislikeListener(container);
            return;
        }

        // The template is picked from the config and the type that createView stored; type 3, for
        // example, is passed as "3".
        template = NativeRenderFactory.createRender(adConfig, String.valueOf(templateType));

        if(template instanceof YesNoNativeRender){

            if(closeListener != null)
                closeListener.onNoButtonShown();
        }

        if(template != null) {
            View templateView = LayoutInflater.from(context).inflate(template.getLayoutId(), null);
            ((ViewGroup) container).addView(templateView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            template.render(context, templateView, new AnythinkNativeAdInfo(adConfig, customNativeAd));

            // Close handling applies only when the template shows its close entry. With skip
            // enabled, the entry is handed to the SDK as its close view and closes arrive through
            // the dislike callback. Otherwise, a plain click listener removes the ad.
            if(template.isViewVisible()){
                View closeEntry = template.getContainerView();
                BlockConfig blockConfig = ConfigManager.getNativeAdConfig();
                // A missing block config counts as skip disabled.
                boolean enableSkip =  blockConfig == null ? false:blockConfig.skipEnabled;
                if(enableSkip){
                    setDislikeListener(container);
                    customNativeAd.setExtraInfo(new CustomNativeAd.ExtraInfo.Builder().setCloseView(closeEntry).build());
                }else{
                    closeEntry.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            removeAdView(container);
                        }
                    });
                }
            }

        }
    }

    public void setCloseListener(CloseListener closeListener) {
        this.closeListener = closeListener;
    }

    @Override
    public View createView(Context context, int i) {

        templateType = i;
        // The frame is created once per renderer and returned on every call, while templateType is
        // overwritten each time.
        if(adView == null){
            adView = new FrameLayout(context);
            adView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        return adView;
    }

    /**
     * Returns null until renderAdView has built a template, which express ads never do.
     */
    public List<View> getAdViews(){

        if(template != null){
            return template.getClickableViews();
        }
        return null;
    }

    /**
     * onNoButtonShown fires when the YesNoNativeRender template is chosen, and onAdClose fires
     * after removal of the ad view has been attempted.
     */
    public interface CloseListener{

        void onNoButtonShown();

        void onAdClose();
    }
}
