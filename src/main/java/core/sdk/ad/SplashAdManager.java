/*
 * Offers one process-wide instance, created lazily and thread-safely by its holder class on the
 * first getInstance call.
 */
package core.sdk.ad;

/**
 * Told when the return-to-app splash page is created.
 */
public class SplashAdManager {

    private SplashAdManager() {
    }

    public static SplashAdManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static final class SingletonHolder {
        static final SplashAdManager INSTANCE = new SplashAdManager();
    }

    public void onSplashCreated() {
    }
}
