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
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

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
        load(slot, listener, SplashAdListener::onError, codeId -> {
            if (timeoutMs <= 0) {
                return listener::onTimeout;
            }
            final TTSplashAd ad = new TTSplashAd(context, title("splash", codeId));
            return () -> listener.onSplashAdLoad(ad);
        });
    }

    /** AdSlot.adCount feed ads (at least one). */
    public void loadFeedAd(AdSlot slot, final FeedAdListener listener) {
        load(slot, listener, FeedAdListener::onError, codeId -> {
            final List<TTFeedAd> ads = ads(slot,
                    () -> new TTFeedAd(context, codeId, title("feed", codeId)));
            return () -> listener.onFeedAdLoad(ads);
        });
    }

    /** One full-screen video ad; both cached callbacks follow the load. */
    public void loadFullScreenVideoAd(AdSlot slot, final FullScreenVideoAdListener listener) {
        load(slot, listener, FullScreenVideoAdListener::onError, codeId -> {
            final TTFullScreenVideoAd ad = new TTFullScreenVideoAd(title("full-screen video", codeId));
            return () -> {
                listener.onFullScreenVideoAdLoad(ad);
                listener.onFullScreenVideoCached();
                listener.onFullScreenVideoCached(ad);
            };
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
        load(slot, listener, RewardVideoAdListener::onError, codeId -> {
            final TTRewardVideoAd ad = new TTRewardVideoAd(codeId, title("reward video", codeId));
            return () -> {
                listener.onRewardVideoAdLoad(ad);
                listener.onRewardVideoCached();
                listener.onRewardVideoCached(ad);
            };
        });
    }

    private void loadExpress(AdSlot slot, final NativeExpressAdListener listener, String kind) {
        load(slot, listener, NativeExpressAdListener::onError, codeId -> {
            final List<TTNativeExpressAd> ads = ads(slot, () -> new TTNativeExpressAd(context,
                    title(kind, codeId), slot.expressWidth, slot.expressHeight));
            return () -> listener.onNativeExpressAdLoad(ads);
        });
    }

    /** The onError of one kind of load listener. */
    private interface OnError<L> {
        void call(L listener, int code, String message);
    }

    /**
     * One load: nothing for a null listener; onError(ERROR_NO_AD) posted for a slot without a code
     * id; else answer makes the ads now from the code id and returns what hands them over, which
     * is posted.
     */
    private static <L> void load(AdSlot slot, final L listener, final OnError<L> onError,
            Function<String, Runnable> answer) {
        if (listener == null) {
            return;
        }
        String codeId = codeId(slot);
        if (codeId == null) {
            post(() -> onError.call(listener, ERROR_NO_AD, ERROR_NO_AD_MESSAGE));
        } else {
            post(answer.apply(codeId));
        }
    }

    /** AdSlot.adCount ads (at least one), each made by make. */
    private static <A> List<A> ads(AdSlot slot, Supplier<A> make) {
        List<A> ads = new ArrayList<>();
        for (int i = 0; i < Math.max(1, slot.adCount); i++) {
            ads.add(make.get());
        }
        return ads;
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

    /**
     * A video ad played out to l (nothing when null): onShow, then (onClick and the download of
     * the app named title when Viewer.clicks), then end, told whether Viewer.leavesEarly.
     */
    static <L> void playVideo(L l, TTAppDownloadListener downloadListener, String title,
            Consumer<L> onShow, Consumer<L> onClick, BiConsumer<L, Boolean> end) {
        if (l == null) {
            return;
        }
        onShow.accept(l);
        if (Viewer.clicks) {
            onClick.accept(l);
            download(downloadListener, title);
        }
        end.accept(l, Viewer.leavesEarly);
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
