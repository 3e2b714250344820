/*
 * Adapts a NativeUnifiedADData to NativeAdInfo, building the media view itself from layouts chosen
 * by the ad's pattern type. Types 1 and 4 show a single picture, type 2 shows a cover picture that
 * fades once the video is cached and bound, and type 3 shows three pictures. Any other type yields
 * null, which makes NormalNativeRender fall back to a picture from getMainImageUrl. Source, icon
 * view, logo and choice icon always return null, so the render loads the icon from getIconUrl and
 * hides or skips the other slots.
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

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.VideoPreloadListener;
import com.qq.e.comm.util.AdError;
import com.to.adsdk.AdConfig;
import com.to.tosdk.R;

public class GdtNativeAdInfo extends NativeAdInfo {

    private NativeUnifiedADData ad;

    public GdtNativeAdInfo(AdConfig adConfig, NativeUnifiedADData ad) {
        super(adConfig);
        this.ad = ad;
    }

    @Override
    public View createMediaView(Context context, ViewGroup container, int maxWidth) {

        // The view stays null for pattern types with no case below, and NormalNativeRender treats
        // null as no media view.
        View view = null;
        int gdtType = ad.getAdPatternType();
        Logger.debug("GDTNativeAdInfo", "getAdPatternType", gdtType, ad.getImgUrl());
        switch (gdtType) {
            case 1:
            case 4:
                // The layout is inflated without a parent and returned for the caller to attach;
                // this adapter ignores container and maxWidth.
                view = LayoutInflater.from(context).inflate(R.layout.to_gdt_native_ad_single_pic, null);
                final ImageView img = view.findViewById(R.id.img_iv);
                img.setAdjustViewBounds(true);
                // The listener ignores both outcomes: a loaded image simply appears in img, and a
                // failed load leaves it empty.
                ImageLoader imageLoader = new ImageLoader();
                imageLoader.loadWithCallback(img, ad.getImgUrl(), new ImageLoader.Listener() {
                    @Override
                    public void onFailed() {

                    }

                    @Override
                    public void onLoaded(Bitmap bitmap) {

                    }
                });

                break;
            case 2:
                view = LayoutInflater.from(context).inflate(R.layout.to_gdt_native_ad_video, null);
                final MediaView mediaView = view.findViewById(R.id.video_lay);
                // imageView holds the cover picture, which stays over the MediaView until the
                // video is bound.
                final ImageView imageView = view.findViewById(R.id.img_iv);

                imageView.setAdjustViewBounds(true);
                new ImageLoader().loadWithCallback(imageView, ad.getImgUrl(), new ImageLoader.Listener() {
                    @Override
                    public void onFailed() {

                    }

                    @Override
                    public void onLoaded(Bitmap bitmap) {

                    }
                });


                // Binding waits until the video is cached, so the MediaView stays empty until
                // then; a cache failure is only logged and the cover picture stays visible.
                ad.preloadVideo(new VideoPreloadListener() {
                    @Override
                    public void onVideoCacheFailed(int code, String message) {
                        Logger.debug("GDTNativeAdInfo", "onVideoCacheFailed", code, message);
                    }

                    @Override
                    public void onVideoCached() {
                        Logger.debug("GDTNativeAdInfo", "onVideoCached");
                        // post queues the fade and the binding on the main thread through the
                        // view's message queue, whatever thread delivers onVideoCached.
                        mediaView.post(new Runnable() {
                            @Override
                            public void run() {
                                // The cover fades to transparent over 300 ms; it stays in the
                                // layout and only its alpha changes.
                                imageView.animate().alpha(0).setDuration(300);
                                // Autoplay is muted under policy ALWAYS; the listener only logs
                                // the video events.
                                ad.bindMediaView(mediaView, new VideoOption.Builder().setAutoPlayMuted(true)
                                        .setAutoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS)
                                        .build(), new NativeADMediaListener() {
                                    @Override
                                    public void onVideoInit() {
                                        Logger.debug("GDTNativeAdInfo", "onVideoInit: ");
                                    }

                                    @Override
                                    public void onVideoLoading() {
                                        Logger.debug("GDTNativeAdInfo", "onVideoLoading: ");
                                    }

                                    @Override
                                    public void onVideoReady() {
                                        Logger.debug("GDTNativeAdInfo", "onVideoReady: ");
                                    }

                                    @Override
                                    public void onVideoLoaded(int i) {
                                        Logger.debug("GDTNativeAdInfo", "onVideoLoaded: ");
                                    }

                                    @Override
                                    public void onVideoStart() {
                                        Logger.debug("GDTNativeAdInfo", "onVideoStart: ");
                                    }

                                    @Override
                                    public void onVideoPause() {
                                        Logger.debug("GDTNativeAdInfo", "onVideoPause: ");
                                    }

                                    @Override
                                    public void onVideoResume() {
                                        Logger.debug("GDTNativeAdInfo", "onVideoResume: ");
                                    }

                                    @Override
                                    public void onVideoCompleted() {
                                        Logger.debug("GDTNativeAdInfo", "onVideoCompleted: ");
                                    }

                                    @Override
                                    public void onVideoClicked() {

                                    }

                                    @Override
                                    public void onVideoError(AdError adError) {
                                        Logger.debug("GDTNativeAdInfo", "onVideoError: ");
                                    }

                                    @Override
                                    public void onVideoStop() {

                                    }
                                });
                            }
                        });
                    }
                });


                break;
            case 3:
                // This is the three-picture layout that TtNativeAdInfo also uses, so both adapters
                // depend on the ids img1_iv, img2_iv and img3_iv.
                view = LayoutInflater.from(context).inflate(R.layout.to_tt_native_ad_group_pic, null);
                // A null list or fewer than three URLs leaves all three image views empty rather
                // than filling some, and entries past the third are ignored.
                if (ad.getImgList() != null && ad.getImgList().size() >= 3) {
                    String url1 = ad.getImgList().get(0);
                    String url2 = ad.getImgList().get(1);
                    String url3 = ad.getImgList().get(2);

                    ImageView img1 = view.findViewById(R.id.img1_iv);
                    ImageView img2 = view.findViewById(R.id.img2_iv);
                    ImageView img3 = view.findViewById(R.id.img3_iv);

                    // Each URL is checked separately, so a null second entry still lets the first
                    // and third load.
                    if (url1 != null) {
                        new ImageLoader().load(img1, url1);
                    }

                    if (url2 != null) {
                        new ImageLoader().load(img2, url2);
                    }

                    if (url3 != null) {
                        new ImageLoader().load(img3, url3);
                    }
                }
                break;
        }

        return view;
    }

    @Override
    public String getSource() {
        // NormalNativeRender treats null like an empty source and hides the source label.
        return null;
    }

    @Override
    public View getIconView() {
        // With no icon view, NormalNativeRender creates an ImageView and loads getIconUrl into it.
        return null;
    }

    @Override
    public Bitmap getLogo() {
        // With a null logo the render tries getChoiceIconUrl, which is also null here, so the logo
        // view keeps what the layout gives it.
        return null;
    }

    @Override
    public String getChoiceIconUrl() {
        return null;
    }

    @Override
    public String getCtaText() {
        return ad.getCTAText();
    }

    @Override
    public String getDescription() {
        return ad.getDesc();
    }

    @Override
    public String getIconUrl() {
        return ad.getIconUrl();
    }

    @Override
    public String getMainImageUrl() {
        // The render uses this only when createMediaView returns null, that is, for pattern types
        // other than 1 to 4.
        return ad.getImgUrl();
    }

    @Override
    public String getTitle() {
        return ad.getTitle();
    }
}
