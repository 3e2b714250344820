/*
 * Adapts a TTFeedAd to NativeAdInfo and chooses a layout from the ad's image mode. Modes 5 and 15
 * host the ad's own view, modes 2, 3 and 16 show the first image, mode 4 shows three images, and
 * any other mode returns null. Each layout is inflated without a parent and left for
 * NormalNativeRender to attach. Source, icon view, choice icon and main image URL always return
 * null, so when no media view is built the render's fallback picture gets no URL.
 */
package com.to.adsdk.nativeinfo;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.common.util.ImageLoader;
import app.util.Logger;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.to.adsdk.AdConfig;
import com.to.tosdk.R;

public class TtNativeAdInfo extends NativeAdInfo {

    private TTFeedAd ad;

    public TtNativeAdInfo(AdConfig adConfig, TTFeedAd ad) {
        super(adConfig);
        this.ad = ad;
    }


    @Override
    public View createMediaView(Context context, ViewGroup container, int maxWidth) {

        Logger.debug("TTNativeAdInfo", "mTTFeedAd ImageMode", ad.getImageMode());

        View view = null;
        switch (ad.getImageMode()) {
            case 15:
            case 5:
                view = LayoutInflater.from(context).inflate(R.layout.to_tt_native_ad_video, null);
                if (view != null) {
                    ViewGroup videoLayout = view.findViewById(R.id.video_lay);
                    View videoView = ad.getAdView();
                    // A view that already has a parent is left where it is, because adding it to a
                    // second parent throws IllegalStateException; the video layout then keeps its
                    // inflated children.
                    if (videoView != null && videoView.getParent() == null) {
                        // Clearing the layout first makes the ad's view its only child.
                        videoLayout.removeAllViews();
                        videoLayout.addView(videoView);
                    }
                }
                break;
            case 16:
            case 2:
            case 3:
                view = LayoutInflater.from(context).inflate(R.layout.to_tt_native_ad_single_pic, null);
                // Only the first image is used; a null or empty list leaves the single-picture
                // ImageView empty.
                if (ad.getImageList() != null && !ad.getImageList().isEmpty()) {

                    TTImage image = ad.getImageList().get(0);
                    // An image whose isValid check fails is skipped, so its view stays empty.
                    if (image != null && image.isValid()) {
                        final ImageView img = view.findViewById(R.id.img_iv);
                        img.setAdjustViewBounds(true);
                        ImageLoader imageLoader = new ImageLoader();
                        imageLoader.loadWithCallback(img, image.getImageUrl(), new ImageLoader.Listener() {
                            @Override
                            public void onFailed() {

                            }

                            @Override
                            public void onLoaded(Bitmap bitmap) {

                            }
                        });
                    }
                }
                break;
            case 4:
                view = LayoutInflater.from(context).inflate(R.layout.to_tt_native_ad_group_pic, null);
                // At least three images are needed: with two, none load, and images past the third
                // are ignored.
                if (ad.getImageList() != null && ad.getImageList().size() >= 3) {
                    TTImage image1 = ad.getImageList().get(0);
                    TTImage image2 = ad.getImageList().get(1);
                    TTImage image3 = ad.getImageList().get(2);

                    ImageView img1 = view.findViewById(R.id.img1_iv);
                    ImageView img2 = view.findViewById(R.id.img2_iv);
                    ImageView img3 = view.findViewById(R.id.img3_iv);


                    if (image1 != null && image1.isValid()) {
                        new ImageLoader().load(img1, image1.getImageUrl());
                    }
                    if (image2 != null && image2.isValid()) {
                        new ImageLoader().load(img2, image2.getImageUrl());
                    }

                    if (image3 != null && image3.isValid()) {
                        new ImageLoader().load(img3, image3.getImageUrl());
                    }
                }
                break;
        }
        return view;
    }

    @Override
    public String getSource() {
        return null;
    }

    @Override
    public View getIconView() {
        return null;
    }

    @Override
    public Bitmap getLogo() {
        // A non-null logo takes precedence in NormalNativeRender over the choice icon URL, which
        // is null here anyway.
        return ad.getAdLogo();
    }

    @Override
    public String getChoiceIconUrl() {
        return null;
    }

    @Override
    public String getCtaText() {
        return ad.getButtonText();
    }

    @Override
    public String getDescription() {
        return ad.getDescription();
    }

    @Override
    public String getIconUrl() {
        // When the ad has no icon this returns null instead of throwing.
        TTImage image = ad.getIcon();
        if (image != null) {
            return image.getImageUrl();
        } else {
            return null;
        }
    }

    @Override
    public String getMainImageUrl() {
        return null;
    }

    @Override
    public String getTitle() {
        return ad.getTitle();
    }
}
