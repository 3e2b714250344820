/*
 * Base for the layout renders. bindAdView looks up views by fixed ids in the inflated root, fills
 * title, description, CTA, source, logo and icon from NativeAdInfo, and puts a media view or a
 * fallback picture in the content area. Slots missing from a layout are skipped during binding.
 * The fields set there (install button, content area, dislike view) are later read by
 * getClickableViews, getContainerView and startCountdown, so those only work after bindAdView.
 * onMediaReady, onCountdownTick and onCountdownFinished are empty hooks for subclasses.
 */
package com.to.adsdk.nativerender;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.config.BlockConfig;
import app.config.ConfigManager;
import com.app.common.util.ImageLoader;
import app.util.Logger;

import com.to.adsdk.nativeinfo.NativeAdInfo;
import com.to.tosdk.R;

import java.util.ArrayList;
import java.util.List;

public abstract class NormalNativeRender extends AbstractNativeRender {
    protected ViewGroup contentArea;
    protected TextView installButton;

    public NormalNativeRender(int renderId) {
        super(renderId);
    }

    @Override
    public View getContainerView() {
        // The dislike view is the container whose visibility AbstractNativeRender sets, so it
        // follows the config gate.
        return dislikeView;
    }

    protected View dislikeView;

    @Override
    public List<View> getClickableViews() {
        // A new list is built on each call; views absent from the layout are left out, so the list
        // can be empty.
        List<View> clickableViews = new ArrayList<>();
        if (installButton != null) {
            clickableViews.add(installButton);
        }
        if (contentArea != null) {
            clickableViews.add(contentArea);
        }
        return clickableViews;
    }

    @Override
    public void bindAdView(Context context, View rootView, NativeAdInfo nativeAdInfo) {
        Logger.debug("pipo", "ToNativeRenderNormal", "renderAdView");

        installButton = rootView.findViewById(R.id.native_ad_install_btn);
        contentArea = rootView.findViewById(R.id.native_ad_content_image_area);
        dislikeView = rootView.findViewById(R.id.btn_dislike);

        TextView title = rootView.findViewById(R.id.native_ad_title);
        TextView desc = rootView.findViewById(R.id.native_ad_desc);
        TextView from = rootView.findViewById(R.id.native_ad_from);
        ViewGroup iconLayout = rootView.findViewById(R.id.native_ad_image);
        ImageView adSign = rootView.findViewById(R.id.native_ad_logo);

        if (title != null) {
            title.setText(nativeAdInfo.getTitle());
        }
        if (desc != null) {
            desc.setText(nativeAdInfo.getDescription());
        }
        if (installButton != null) {
            installButton.setText(nativeAdInfo.getCtaText());
        }
        if (from != null) {
            // A null or empty source hides the label with GONE, so it takes no space.
            if (!TextUtils.isEmpty(nativeAdInfo.getSource())) {
                from.setText(nativeAdInfo.getSource() != null ? nativeAdInfo.getSource() : "");
            } else {
                from.setVisibility(View.GONE);
            }
        }
        if (adSign != null) {
            // A bitmap logo wins over the choice icon URL; with neither, the view keeps what the
            // layout gives it.
            if (nativeAdInfo.getLogo() != null) {
                adSign.setImageBitmap(nativeAdInfo.getLogo());
            } else if (!TextUtils.isEmpty(nativeAdInfo.getChoiceIconUrl())) {
                new ImageLoader().load(adSign, nativeAdInfo.getChoiceIconUrl());
            }
        }
        // Views are appended, not replaced, so binding the same root twice adds a second icon.
        if (iconLayout != null) {
            View icon = nativeAdInfo.getIconView();
            if (icon != null) {
                ViewGroup.LayoutParams iconLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                iconLayout.addView(icon, iconLayoutParams);
            } else {
                ImageView iconImage = new ImageView(context);
                ViewGroup.LayoutParams iconImageLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                iconLayout.addView(iconImage, iconImageLayoutParams);
                Logger.debug("ToNativeRenderNormal", "getIconImageUrl", nativeAdInfo.getIconUrl());
                new ImageLoader().load(iconImage, nativeAdInfo.getIconUrl());
            }
        }

        if (contentArea != null) {
            // getWidth returns 0 until the content area has been laid out, so an adapter that
            // sizes by maxWidth gets 0 in that case.
            View adMediaView = nativeAdInfo.createMediaView(context, contentArea, contentArea.getWidth());
            if (adMediaView != null) {
                // The media view is wrapped in the video_lay container of a freshly inflated video
                // layout, then added at full width and wrapped height.
                View videoLay = LayoutInflater.from(context).inflate(R.layout.to_tt_native_ad_video, null);
                ViewGroup lay = videoLay.findViewById(R.id.video_lay);
                lay.addView(adMediaView);

                ViewGroup.LayoutParams videoLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                contentArea.addView(videoLay, videoLayoutParams);
                // Here the hook runs at once, while the fallback picture calls it only after a
                // successful load; a failed load never triggers it.
                onMediaReady(rootView);
            } else {
                ImageView picView = new ImageView(context);
                ImageLoader imageLoader = new ImageLoader();
                imageLoader.loadWithCallback(picView, nativeAdInfo.getMainImageUrl(), new ImageLoader.Listener() {
                    @Override
                    public void onFailed() {

                    }

                    @Override
                    public void onLoaded(Bitmap bitmap) {
                        onMediaReady(rootView);
                    }
                });
                picView.setAdjustViewBounds(true);
                ViewGroup.LayoutParams picLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                picView.setLayoutParams(picLayoutParams);
                // 将ImageView添加到contentArea
                contentArea.addView(picView, picLayoutParams);

            }
        }
    }

    @Override
    public TextView getInstallButton() {
        return installButton;
    }

    protected void onMediaReady(View rootView) {
    }

    public void startCountdown(final TextView tvCountdown) {
        // The countdown runs only when fullscreenCountdownCloseEnabled is set; otherwise
        // tvCountdown and the dislike view keep their layout visibility.
        BlockConfig blockConfig = ConfigManager.getNativeAdConfig();
        boolean countdownCloseEnabled = false;
        if (blockConfig != null) {
            countdownCloseEnabled = blockConfig.fullscreenCountdownCloseEnabled;
        }
        if (countdownCloseEnabled) {
            tvCountdown.setVisibility(View.VISIBLE);
            // The dislike view is hidden for the countdown and shown again in onFinish.
            dislikeView.setVisibility(View.INVISIBLE);
            new CountDownTimer(3500, 1000) {  // 3.5 seconds total, tick every 1 second
                public void onTick(long millisUntilFinished) {
                    // Integer division floors the time left: about 3499 ms shows 3 and about 1499
                    // ms shows 1. With a 3000 ms total the first tick would read about 2999 and
                    // show 2.
                    int secondsLeft = (int) (millisUntilFinished / 1000);
                    tvCountdown.setText(String.valueOf(secondsLeft));
                    onCountdownTick(secondsLeft);
                }

                public void onFinish() {
                    // onFinish writes 0 itself because ticks stop before the remaining time
                    // reaches zero.
                    tvCountdown.setText("0");
                    tvCountdown.setVisibility(View.INVISIBLE);
                    dislikeView.setVisibility(View.VISIBLE);
                    onCountdownFinished();
                }
            }.start();
        }
    }

    protected void onCountdownTick(int secondsLeft) {
    }

    protected void onCountdownFinished() {
    }
}
