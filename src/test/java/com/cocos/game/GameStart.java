/*
 * Launches the app's AppActivity under Robolectric against a local SdkServer that serves a JSON
 * config read from disk. It then calls AdManager the way the game script would, and prints the
 * messages sent over JsbBridge and the visible view tree. The @BeforeClass setup has to finish
 * before the activity is built, because the app reads the server URL at start. The test waits for
 * the fetched config before making any ad call. All later waits are wall-clock loops through
 * ServerRule.idleUntil, so the printed result depends on the ads finishing inside those windows.
 */
package com.cocos.game;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cocos.game.Ad.AdManager;
import com.cocos.lib.JsbBridge;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import app.config.ConfigManager;
import sdkserver.SdkServer;
import standin.Viewer;
import testsupport.ServerRule;

/**
 * Starts the app under Robolectric, its host here, with the SDK server stand-in serving
 * stubs/sdkserver/cloud-config.json, then does the game script's part and prints what the game
 * script was told and what is on screen. Run by the README's start command, not by the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {

    /**
     * One server shared by the whole class: created before the single test runs and stopped after
     * it.
     */
    private static SdkServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new SdkServer();
        // The path is resolved against the working directory, so the run must start where stubs/
        // lies; a missing file throws here and fails setup before the test starts.
        server.config = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/sdkserver/cloud-config.json")), StandardCharsets.UTF_8));
        // Read by the application's start.
        System.setProperty("sdk.server.url", server.url());
        // Ad images are fetched from the same local server.
        Viewer.imageUrl = server.url() + "/ad.png";
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void start() {
        // setup() takes the activity through create, start and resume, which is where the app
        // starts fetching its config from the server.
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // Blocks until the fetched config holds at least one slot for that id; without this wait,
        // init below could run before any slot is known.
        ServerRule.idleUntil(() -> !ConfigManager.getSlotConfigs("YOUR_REWARD_VIDEO_AD_ID").isEmpty());

        // The game script's part: its ads are preloaded at start and asked for later.
        AdManager.init();
        // Gives the preloads begun by init two seconds of wall time before any ad is asked for.
        idle(2000);
        AdManager.playVideo("start");
        AdManager.showBanner("home");
        AdManager.showNativeAd("home");
        AdManager.showInterstitialPicAd("pause");

        // Lets the shows requested above run for three seconds before the results are read.
        idle(3000);
        System.out.println("The game script was told: " + JsbBridge.sent());
        System.out.println("On screen:");
        print(activity.getWindow().getDecorView(), "  ");
    }

    /**
     * Loops through ServerRule.idleUntil until the clock passes end; idle(2000) called at time t
     * returns on the first check after t + 2000 ms.
     */
    private static void idle(long millis) {
        long end = System.currentTimeMillis() + millis;
        ServerRule.idleUntil(() -> System.currentTimeMillis() > end);
    }

    /**
     * Depth-first walk that indents two spaces per level, printing each view's simple class name
     * and, for a TextView, its text in quotes; a view that is not VISIBLE is skipped together with
     * its whole subtree.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
