/*
 * Loads one express native ad through NativeExpressAD2 and reports the outcome to an
 * AdLoadListener. requestFromNetwork builds the SDK object with the placement tag and a callback,
 * sizes it from the config, sets video options, starts the load and then tells the listener the
 * request was made. On success the callback wraps the first ad in GDTExpressNativeAdWrap, and on
 * failure it converts the SDK error into AdError2; each path attaches a result from buildResult.
 */
package com.to.adsdk.e.gdt;

import android.content.Context;
import android.view.ViewGroup;

import com.qq.e.ads.nativ.express2.NativeExpressAD2;
import com.qq.e.ads.nativ.express2.NativeExpressADData2;
import com.qq.e.ads.nativ.express2.VideoOption2;
import com.qq.e.comm.util.AdError;
import com.to.adsdk.AdConfig;
import com.to.adsdk.AdManager;
import com.to.adsdk.nativewrap.GDTExpressNativeAdWrap;
import com.to.adsdk.loader2.AdLoadListener;
import core.sdk.ad.AdError2;
import app.util.Logger;

import java.util.List;

public class GdtNativeExpressLoader extends GdtBaseLoader<GDTExpressNativeAdWrap> {

    public GdtNativeExpressLoader(Context context, AdConfig config, AdLoadListener listener) {
        super(context, config, listener);
    }

    /**
     * Hands the request to AdManager's native loading with the same context, config and listener.
     */
    @Override
    protected void startRequest(Context activity, AdConfig config, AdLoadListener listener) {
        AdManager.getInstance().loadNative(activity, config, listener);
    }

    @Override
    protected void requestFromNetwork(final AdLoadListener listener) {

        NativeExpressAD2 nativeExpressAD = new NativeExpressAD2(
                context,
                getPlacementTag(),
                new NativeExpressAD2.AdLoadListener() {
                    @Override
                    public void onLoadSuccess(List<NativeExpressADData2> nativeExpressADDatas) {
                        Logger.debug("ToSdk","ToGDTNativeExpressAdLoader","onADLoaded");
                        // Only the first ad is used; a null or empty list reaches neither
                        // onAdLoaded nor onAdError.
                        if (null != nativeExpressADDatas && !nativeExpressADDatas.isEmpty()) {
                            listener.onAdLoaded(
                                    new GDTExpressNativeAdWrap(config,nativeExpressADDatas.get(0)),
                                    buildResult(),
                                    false);
                        }
                    }

                    @Override
                    public void onNoAD(AdError adError) {
                        Logger.debug("ToSdk","ToGDTNativeExpressAdLoader","onNoAD");
                        // The SDK's numeric error code is carried as a string alongside its
                        // message.
                        listener.onAdError(new AdError2(3, String.valueOf(adError.getErrorCode()), adError.getErrorMsg()),buildResult());
                    }

                }
        );

        // A height of 0 becomes WRAP_CONTENT (-2), so height 0 gives setAdSize(width, -2) while
        // 250 gives setAdSize(width, 250); width is passed unchanged.
        int height = config.getHeight() == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : config.getHeight();
        nativeExpressAD.setAdSize(config.getWidth(),height);

        VideoOption2.Builder builder = new VideoOption2.Builder();
        // Video autoplays only on Wi-Fi and starts muted, while the detail page plays with sound.
        builder.setAutoPlayPolicy(VideoOption2.AutoPlayPolicy.WIFI)
                .setAutoPlayMuted(true)
                .setDetailPageMuted(false)
                .setMaxVideoDuration(0)
                .setMinVideoDuration(0);
        nativeExpressAD.setVideoOption2(builder.build());

        //加载广告
        nativeExpressAD.loadAd(1);
        // The requested event is sent right after loadAd is issued, regardless of how the load
        // later ends.
        listener.onAdRequested(buildResult());

    }


}
