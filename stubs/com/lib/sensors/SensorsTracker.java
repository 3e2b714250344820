// Stand-in for the Sensors analytics SDK, written for this project (not the real SDK):
// keeps the tracked events in memory (the latest ones) and logs them; nothing is uploaded.
package com.lib.sensors;

import android.util.Log;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/** The analytics tracker (one per process). */
public final class SensorsTracker {

    private static final String TAG = "SensorsStandIn";
    /** How many of the latest events are kept. */
    private static final int KEPT = 500;
    private static final SensorsTracker INSTANCE = new SensorsTracker();

    private final LinkedList<String> events = new LinkedList<String>();

    private SensorsTracker() {
    }

    public static SensorsTracker getInstance() {
        return INSTANCE;
    }

    /** Tracks a named event with its properties. */
    public void trackEvent(String eventName, JSONObject properties) {
        record(eventName + ": " + properties);
    }

    /** Tracks the advertiser of an ad that was shown, with the app's own report of it. */
    public void trackAdvertiserEvent(SaAdvertiserDotBuilder.SaAdvertiserDot dot, Object report) {
        record("advertiser: " + dot + " report=" + report);
    }

    /** The events tracked so far (latest {@value #KEPT}), oldest first, as "name: details". */
    public List<String> events() {
        synchronized (events) {
            return new ArrayList<String>(events);
        }
    }

    private void record(String event) {
        synchronized (events) {
            events.add(event);
            if (events.size() > KEPT) {
                events.removeFirst();
            }
        }
        Log.i(TAG, event);
    }
}
