/*
 * Starts a local SdkServer for each test, points the app's AppConfig base URL and HttpUtil host
 * override at it, and keeps one JSON cloud config that every edit pushes both into the server and
 * straight into ConfigManager. before() starts the server, resets Viewer and applies the empty
 * config; after() stops the server, clears both overrides and resets ConfigManager to an empty
 * config. slot, placement and set build the config in chained calls. idleUntil, received and
 * events let a test step the main looper until the server has got the requests it expects.
 */
package testsupport;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.activity.ActivityTracker;
import app.config.ConfigManager;
import app.sdk.common.http.HttpUtil;
import app.sdk.common.net.AppConfig;
import sdkserver.SdkServer;
import standin.Viewer;

/**
 * Runs the SDK server stand-in for a test, points the app at it, and holds the cloud config the
 * test gives (also handed to ConfigManager at once, as if the server had answered).
 */
public class ServerRule extends ExternalResource {

    /**
     * Null until before() runs, so set() and placement() may only be called after it, as apply()
     * writes into this server.
     */
    public SdkServer server;
    public final JSONObject config = new JSONObject();

    @Override
    protected void before() throws Throwable {
        server = new SdkServer();
        // Both addresses are pointed at the server, and after() nulls both again so no later test
        // reaches a stopped server.
        AppConfig.baseUrl = server.url();
        HttpUtil.hostOverride = server.url();
        ActivityTracker.getInstance().setApplication(RuntimeEnvironment.getApplication());
        Viewer.reset();
        // Set after Viewer.reset(), so the reset does not wipe it for this test.
        Viewer.imageUrl = server.url() + "/ad.png";
        // Pushes the still empty config, so the server and ConfigManager start in step.
        apply();
    }

    @Override
    protected void after() {
        server.stop();
        Viewer.reset();
        AppConfig.baseUrl = null;
        HttpUtil.hostOverride = null;
        // An empty object rather than null, so the next test starts from a config with no
        // sections.
        ConfigManager.update(new JSONObject());
    }

    /** An ad source: {"sourceType":..,"placementTag":..,"appId":..,"appName":..}. */
    public static JSONObject slot(String sourceType, String placementTag) {
        try {
            // appId is derived from the source type: slot("x", "p1") gives appId "appx"; appName
            // is the same for every slot.
            return new JSONObject().put("sourceType", sourceType).put("placementTag", placementTag)
                    .put("appId", "app" + sourceType).put("appName", "baikedaren");
        } catch (JSONException e) {
            // Wraps the checked exception so test builders can be chained without try blocks.
            throw new IllegalStateException(e);
        }
    }

    /** Lists the sources of a placement in the cloud config. */
    public ServerRule placement(String placementId, JSONObject... slots) {
        JSONArray array = new JSONArray();
        for (JSONObject slot : slots) {
            array.put(slot);
        }
        try {
            // section() returns the existing "placements" object or a new one; put adds or
            // replaces this id, so calling placement twice with one id keeps only the second list
            // while other ids stay, and set() then re-applies it.
            return set("placements", section("placements").put(placementId, array));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Sets a part of the cloud config. */
    public ServerRule set(String key, Object value) {
        try {
            config.put(key, value);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        // Every edit is applied at once, so ConfigManager sees the new config without waiting for
        // a fetch.
        apply();
        return this;
    }

    private JSONObject section(String key) {
        JSONObject section = config.optJSONObject(key);
        return section != null ? section : new JSONObject();
    }

    private void apply() {
        // The server holds the very same JSONObject, so it always serves the config as edited so
        // far.
        server.config = config;
        ConfigManager.update(config);
    }

    /** Runs the main looper until the condition holds, for up to 10 s. */
    public static void idleUntil(BooleanSupplier condition) {
        // A wall-clock deadline of 10000 ms; each round idles the main looper once, checks, then
        // sleeps 10 ms so other threads can make progress before the next round.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        // Throws an AssertionError, failing the test when the condition never held.
        fail("timed out");
    }

    /** What the server received on a path, once it holds at least count bodies. */
    public List<JSONObject> received(String path, int count) {
        // Returns at least count bodies, possibly more if further requests arrived by then.
        idleUntil(() -> server.received(path).size() >= count);
        return server.received(path);
    }

    /** The event reports the server received with this event id. */
    public List<JSONObject> events(String eventId) {
        List<JSONObject> found = new ArrayList<>();
        // Does not wait: it sees only reports already received, so wait with received() first;
        // eventId must not be null.
        for (JSONObject report : server.received("/sdk/report/event")) {
            if (eventId.equals(report.optString("eventId"))) {
                found.add(report);
            }
        }
        return found;
    }
}
