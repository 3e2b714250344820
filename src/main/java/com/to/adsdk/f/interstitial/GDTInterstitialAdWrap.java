/*
 * Wraps a com.qq.e unified interstitial. The first constructor creates the SDK ad with a listener
 * that sends load success or failure to the given AdLoadListener. After that, it forwards display
 * events to the InterstitialListener stored by show. The second constructor only wraps an existing
 * ad and attaches no listener. load reads a full-screen flag from the config's extra JSON and show
 * uses the same flag, so load must run before show for the two modes to match.
 */
package com.to.adsdk.f.interstitial;

import android.app.Activity;
import android.text.TextUtils;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;

import org.json.JSONException;
import org.json.JSONObject;

import app.interstitial.InterstitialListener;
import app.util.Logger;

import com.to.adsdk.AdConfig;
import com.to.adsdk.loader.GDTEventReporter;
import com.to.adsdk.loader2.AdLoadListener;

import core.sdk.ad.AdError2;
import core.sdk.ad.AdResult;

public class GDTInterstitialAdWrap extends InterstitialAdWrap {

    /**
     * Set only by show. Callbacks read it when they fire, so events before show reach only the
     * reporter.
     */
    private InterstitialListener listener;
    /**
     * Stays false until load finds isFullScreenVideo equal to 1. A later load with no readable
     * JSON keeps the previous value.
     */
    private boolean fullScreenVideo = false;
    private UnifiedInterstitialAD unifiedAd;

    public GDTInterstitialAdWrap(Activity activity, AdConfig adData, final AdLoadListener loadListener) {
        super(adData);
        // getPlacementId reads the adData that super has already stored, which is why super must
        // run first.
        unifiedAd = new UnifiedInterstitialAD(activity, getPlacementId(), new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                Logger.info("ToSdk", "GDTInterstitialWrap", "onADReceive", adData);
                // The load listener is told before any media listener is attached. It gets this
                // wrapper, a result built from adData, and false.
                loadListener.onAdLoaded(GDTInterstitialAdWrap.this, buildResult(), false);

                /**
                 * 设置视频播放状态回调（广告类型 2 为视频）
                 */
                if (unifiedAd.getAdPatternType() == 2) {
                    unifiedAd.setMediaListener(new UnifiedInterstitialMediaListener() {
                        @Override
                        public void onVideoInit() {
                            Logger.info("ToSdk", "GDTInterstitialWrap", "onVideoInit");
                        }

                        @Override
                        public void onVideoLoading() {
                            Logger.info("ToSdk", "GDTInterstitialWrap", "onVideoLoading");
                        }

                        @Override
                        public void onVideoReady(long l) {
                            Logger.info("ToSdk", "GDTInterstitialWrap", "onVideoReady");
                        }

                        @Override
                        public void onVideoStart() {
                            Logger.info("ToSdk", "GDTInterstitialWrap", "onVideoStart");
                            // Video start is forwarded but not reported.
                            if (listener != null) {
                                listener.onVideoStart(buildResult());
                            }
                        }

                        @Override
                        public void onVideoPause() {
                            Logger.info("ToSdk", "GDTInterstitialWrap", "onVideoPause");
                        }

                        @Override
                        public void onVideoComplete() {
                            Logger.info("ToSdk", "GDTInterstitialWrap", "onVideoComplete");
                            if (listener != null) {
                                listener.onVideoEnd(buildResult());
                            }
                        }

                        @Override
                        public void onVideoError(AdError adError) {
                            Logger.info("ToSdk", "GDTInterstitialWrap", "onVideoCached", adError.getErrorCode(), adError.getErrorMsg());
                            if (listener != null) {
                                // SDK video errors become AdError2 with type 3, the SDK's numeric
                                // code as a string, and its message.
                                listener.onVideoError(buildResult(), new AdError2(3, String.valueOf(adError.getErrorCode()), adError.getErrorMsg()));
                            }
                        }

                        @Override
                        public void onVideoPageOpen() {
                            Logger.info("ToSdk", "GDTInterstitialWrap", "onVideoPageOpen");
                        }

                        @Override
                        public void onVideoPageClose() {
                            Logger.info("ToSdk", "GDTInterstitialWrap", "onVideoPageClose");
                        }
                    });
                }
            }

            @Override
            public void onVideoCached() {
                Logger.info("ToSdk", "GDTInterstitialWrap", "onVideoCached", adData);
            }

            @Override
            public void onNoAD(AdError adError) {
                Logger.error("ToSdk", "GDTInterstitialWrap", "onNoAD", adError.getErrorCode(), adError.getErrorMsg(), getPlacementId());
                // A load failure goes to the load listener, not the InterstitialListener, with the
                // same type 3 mapping as video errors.
                loadListener.onAdError(new AdError2(3, String.valueOf(adError.getErrorCode()), adError.getErrorMsg()), buildResult());
            }


            @Override
            public void onADOpened() {
                Logger.info("ToSdk", "GDTInterstitialWrap", "onADOpened", adData);
            }

            @Override
            public void onADExposure() {
                Logger.info("ToSdk", "GDTInterstitialWrap", "onADExposure", adData);
                // Exposure, not onADOpened, counts as shown: it notifies and reports, while opened
                // only logs.
                if (listener != null) {
                    listener.onShow(buildResult());
                }
                reportEvent("9000000041");

            }

            @Override
            public void onADClicked() {
                Logger.info("ToSdk", "GDTInterstitialWrap", "onADClicked", adData);
                if (listener != null) {
                    listener.onClicked(buildResult());
                }
                reportEvent("9000000042");
            }

            @Override
            public void onRenderSuccess() {

            }

            @Override
            public void onRenderFail() {

            }

            @Override
            public void onADLeftApplication() {
                Logger.info("ToSdk", "GDTInterstitialWrap", "onADLeftApplication", adData);
            }

            @Override
            public void onADClosed() {
                Logger.info("ToSdk", "GDTInterstitialWrap", "onADClosed", adData);
                // Close notifies the listener before reporting, the reverse of the other
                // interstitial wrappers here.
                if (listener != null) {
                    listener.onClose(buildResult());
                }
                reportEvent("9000000043");
            }
        });
    }

    public GDTInterstitialAdWrap(AdConfig adData, UnifiedInterstitialAD unifiedAd) {
        super(adData);
        this.unifiedAd = unifiedAd;
    }

    private void reportEvent(String eventName) {
        GDTEventReporter.getInstance().reportEvent(eventName, "13", adData);
    }

    @Override
    public boolean isValid() {
        // Validity is the SDK ad's own isValid, and a wrapper with no ad is invalid.
        return unifiedAd != null && unifiedAd.isValid();
    }

    @Override
    public void show(Activity activity, InterstitialListener listener) {
        this.listener = listener;

        // The flag was set by load, so a wrapper whose load never ran uses the plain show.
        if (fullScreenVideo) {
            unifiedAd.showFullScreenAD(activity);
        } else {
            unifiedAd.show(activity);
        }
    }

    /**
     * The SDK callbacks carry no ad info, so every result is built from adData alone.
     */
    public AdResult buildResult() {
        return GDTEventReporter.getInstance().createAdResult(adData);
    }

    public UnifiedInterstitialAD getUnifiedAd() {
        return unifiedAd;
    }

    public void load() {
        if (adData != null) {
            JSONObject jsonObject = null;
            String extraJson = adData.getExtraInfo();
            if (!TextUtils.isEmpty(extraJson)) {
                try {
                    jsonObject = new JSONObject(extraJson);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (jsonObject != null) {
                // Worked example: extra info {"isFullScreenVideo":1} sets the flag, and
                // loadFullScreenAD runs. A missing key makes optInt return 0, so loadAD runs. Text
                // that is not JSON is printed and leaves the flag as it was.
                fullScreenVideo = jsonObject.optInt("isFullScreenVideo") == 1;
            }
        }


        // With no adData the flag keeps its current value, which is false on first use.
        if (fullScreenVideo) {
            unifiedAd.loadFullScreenAD();
        } else {
            unifiedAd.loadAD();
        }
    }
}
