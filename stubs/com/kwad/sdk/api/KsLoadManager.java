// Stand-in for the Kuaishou (KS) ad SDK, written for this project (not the real SDK):
// loads full-screen video, reward video and splash ads; answers are posted to the main looper.
package com.kwad.sdk.api;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads ads. A scene with a posId > 0 is answered, after the load call has returned, with
 * onRequestResult(count) and then one ad; a missing scene or a posId <= 0 is answered with
 * onError({@value #ERROR_NO_AD}, message).
 */
public class KsLoadManager {

    /** The stand-in's one error code: no ad (the request names no position). */
    private static final int ERROR_NO_AD = 40003;

    KsLoadManager() {
    }

    /** The onError of one kind of load listener. */
    private interface OnError<L> {
        void call(L listener, int code, String msg);
    }

    private static String noAdMessage(KsScene scene) {
        return scene == null ? "no ad: no scene" : "no ad: empty posId " + scene.getPosId();
    }

    /**
     * Posts the answer to one load: nothing for a null listener, onError for a scene without a
     * position, else answer (which makes the ads and hands them to the listener).
     */
    private static <L> void load(final KsScene scene, final L listener, final OnError<L> onError,
                                 final Runnable answer) {
        // The real SDK requests ads over the network and can fail for many reasons; this stub
        // answers only with code 40003, and only for a missing scene or a posId of 0 or less.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            if (scene == null || !scene.hasPosId()) {
                onError.call(listener, ERROR_NO_AD, noAdMessage(scene));
                return;
            }
            answer.run();
        });
    }

    /** Loads full-screen video ads for the scene. */
    public void loadFullScreenVideoAd(final KsScene scene, final FullScreenVideoAdListener listener) {
        // Each request here yields exactly one ad, whatever the scene asks for.
        load(scene, listener, FullScreenVideoAdListener::onError, () -> {
            List<KsFullScreenVideoAd> ads = new ArrayList<>();
            ads.add(new KsFullScreenVideoAd(scene.newAdTemplate("Full-screen video")));
            listener.onRequestResult(ads.size());
            listener.onFullScreenVideoAdLoad(ads);
        });
    }

    /** Loads reward video ads for the scene. */
    public void loadRewardVideoAd(final KsScene scene, final RewardVideoAdListener listener) {
        load(scene, listener, RewardVideoAdListener::onError, () -> {
            List<KsRewardVideoAd> ads = new ArrayList<>();
            ads.add(new KsRewardVideoAd(scene.newAdTemplate("Reward video"),
                    scene.getRewardCallbackExtraData()));
            listener.onRequestResult(ads.size());
            listener.onRewardVideoAdLoad(ads);
        });
    }

    /** Loads one splash ad for the scene. */
    public void loadSplashScreenAd(final KsScene scene, final SplashScreenAdListener listener) {
        load(scene, listener, SplashScreenAdListener::onError, () -> {
            KsSplashScreenAd ad = new KsSplashScreenAd(scene.newAdTemplate("Splash"));
            listener.onRequestResult(1);
            listener.onSplashScreenAdLoad(ad);
        });
    }

    /** Answer to {@link #loadFullScreenVideoAd}. */
    public interface FullScreenVideoAdListener {

        void onError(int code, String msg);

        /** How many ads the request got, before they are handed over. */
        void onRequestResult(int adNumber);

        /** The ads (never empty). */
        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> adList);
    }

    /** Answer to {@link #loadRewardVideoAd}. */
    public interface RewardVideoAdListener {

        void onError(int code, String msg);

        /** How many ads the request got, before they are handed over. */
        void onRequestResult(int adNumber);

        /** The ads (never empty). */
        void onRewardVideoAdLoad(List<KsRewardVideoAd> adList);
    }

    /** Answer to {@link #loadSplashScreenAd}. */
    public interface SplashScreenAdListener {

        void onError(int code, String msg);

        /** How many ads the request got, before the ad is handed over. */
        void onRequestResult(int adNumber);

        void onSplashScreenAdLoad(KsSplashScreenAd splashScreenAd);
    }
}
