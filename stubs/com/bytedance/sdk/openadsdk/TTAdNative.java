// Stand-in for the ByteDance/Pangle "TT" ad SDK, written for this project (not the real SDK).
// The ad loader: every load answers after the call returns (posted to the main looper), with
// ads built from the request, or with error ERROR_NO_AD when the code id is empty.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import standin.Viewer;

/** Loads the ads of one context; made by TTAdManager.createAdNative. */
public class TTAdNative {

    /** The stand-in's one error code: no ad, because the request had no code id. */
    static final int ERROR_NO_AD = 20001;
    static final String ERROR_NO_AD_MESSAGE = "no ad: empty code id";

    private static int serial;

    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    /** Splash load result. */
    public interface SplashAdListener {
        void onError(int code, String message);

        void onSplashAdLoad(TTSplashAd ad);

        void onTimeout();
    }

    /** Feed load result. */
    public interface FeedAdListener {
        void onError(int code, String message);

        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    /** Full-screen video load result. */
    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();

        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }

    /** Native express (and interaction express) load result. */
    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    /** Reward video load result. */
    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoCached();

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached(TTRewardVideoAd ad);
    }

    /** One splash ad; a timeout of 0 or less can't be met, so it answers onTimeout. */
    public void loadSplashAd(AdSlot slot, final SplashAdListener listener, int timeoutMs) {
        if (listener == null) {
            return;
        }
        final String codeId = codeId(slot);
        if (codeId == null) {
            post(() -> listener.onError(ERROR_NO_AD, ERROR_NO_AD_MESSAGE));
        } else if (timeoutMs <= 0) {
            post(listener::onTimeout);
        } else {
            final TTSplashAd ad = new TTSplashAd(context, title("splash", codeId));
            post(() -> listener.onSplashAdLoad(ad));
        }
    }

    /** AdSlot.adCount feed ads (at least one). */
    public void loadFeedAd(AdSlot slot, final FeedAdListener listener) {
        if (listener == null) {
            return;
        }
        final String codeId = codeId(slot);
        if (codeId == null) {
            post(() -> listener.onError(ERROR_NO_AD, ERROR_NO_AD_MESSAGE));
            return;
        }
        final List<TTFeedAd> ads = new ArrayList<>();
        for (int i = 0; i < Math.max(1, slot.adCount); i++) {
            ads.add(new TTFeedAd(context, codeId, title("feed", codeId)));
        }
        post(() -> listener.onFeedAdLoad(ads));
    }

    /** One full-screen video ad; both cached callbacks follow the load. */
    public void loadFullScreenVideoAd(AdSlot slot, final FullScreenVideoAdListener listener) {
        if (listener == null) {
            return;
        }
        final String codeId = codeId(slot);
        if (codeId == null) {
            post(() -> listener.onError(ERROR_NO_AD, ERROR_NO_AD_MESSAGE));
            return;
        }
        final TTFullScreenVideoAd ad = new TTFullScreenVideoAd(title("full-screen video", codeId));
        post(() -> {
            listener.onFullScreenVideoAdLoad(ad);
            listener.onFullScreenVideoCached();
            listener.onFullScreenVideoCached(ad);
        });
    }

    /** Express interstitial ads, as many as AdSlot.adCount (at least one). */
    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener, "interstitial");
    }

    /** Native express ads, as many as AdSlot.adCount (at least one). */
    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener, "express");
    }

    /** One reward video ad; both cached callbacks follow the load. */
    public void loadRewardVideoAd(AdSlot slot, final RewardVideoAdListener listener) {
        if (listener == null) {
            return;
        }
        final String codeId = codeId(slot);
        if (codeId == null) {
            post(() -> listener.onError(ERROR_NO_AD, ERROR_NO_AD_MESSAGE));
            return;
        }
        final TTRewardVideoAd ad = new TTRewardVideoAd(codeId, title("reward video", codeId));
        post(() -> {
            listener.onRewardVideoAdLoad(ad);
            listener.onRewardVideoCached();
            listener.onRewardVideoCached(ad);
        });
    }

    private void loadExpress(AdSlot slot, final NativeExpressAdListener listener, String kind) {
        if (listener == null) {
            return;
        }
        final String codeId = codeId(slot);
        if (codeId == null) {
            post(() -> listener.onError(ERROR_NO_AD, ERROR_NO_AD_MESSAGE));
            return;
        }
        final List<TTNativeExpressAd> ads = new ArrayList<>();
        for (int i = 0; i < Math.max(1, slot.adCount); i++) {
            ads.add(new TTNativeExpressAd(context, title(kind, codeId),
                    slot.expressWidth, slot.expressHeight));
        }
        post(() -> listener.onNativeExpressAdLoad(ads));
    }

    // ---- helpers shared by the stand-in's ads ----

    /** The slot's code id, or null when there is none. */
    private static String codeId(AdSlot slot) {
        if (slot == null || slot.codeId == null || slot.codeId.isEmpty()) {
            return null;
        }
        return slot.codeId;
    }

    /** A title made from the request, numbered so every ad has its own. */
    private static synchronized String title(String kind, String codeId) {
        serial++;
        return "TT " + kind + " ad " + codeId + " #" + serial;
    }

    /** Runs r on the main looper, after the current call has returned. */
    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** 4 (download) when the ads advertise an app (Viewer.downloadFile set), else 3 (landing page). */
    static int interactionType() {
        return Viewer.downloadFile != null ? 4 : 3;
    }

    /**
     * What a click does when the ads advertise an app: the file Viewer.downloadFile is
     * "downloaded", so the listener hears active, then finished, with that path and appName.
     */
    static void download(TTAppDownloadListener listener, String appName) {
        String file = Viewer.downloadFile;
        if (listener == null || file == null) {
            return;
        }
        long total = new File(file).length();
        listener.onDownloadActive(total, 0, file, appName);
        listener.onDownloadFinished(total, file, appName);
    }

    /** The context views are built with: the given one, else the one given to TTAdSdk.init. */
    static Context viewContext(Context context) {
        Context c = context != null ? context : TTAdSdk.appContext;
        if (c == null) {
            throw new IllegalStateException("TT stand-in: no context to build an ad view");
        }
        return c;
    }

    /** The view of a view-based ad: a frame holding a text view with the ad's title. */
    static FrameLayout titledView(Context context, String title) {
        Context c = viewContext(context);
        FrameLayout frame = new FrameLayout(c);
        TextView text = new TextView(c);
        text.setText(title);
        text.setGravity(Gravity.CENTER);
        text.setTextColor(Color.BLACK);
        frame.addView(text, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));
        frame.setClickable(true);
        return frame;
    }
}
