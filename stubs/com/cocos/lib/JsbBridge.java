// Stand-in for the Cocos engine's Java-to-script bridge, written for this project (not the
// engine): keeps and logs what the Java side sends to the game script.
package com.cocos.lib;

import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/** Sends events from Java to the game script (here: kept in memory, in order). */
public final class JsbBridge {

    private static final String TAG = "JsbBridgeStandIn";
    /** How many of the latest messages are kept. */
    private static final int KEPT = 500;
    private static final LinkedList<String> SENT = new LinkedList<String>();

    private JsbBridge() {
    }

    /** Sends an event with a text argument to the game script. */
    public static void sendToScript(String event, String arg) {
        // The real bridge delivers the event to the game script; this stub only keeps and logs it,
        // so nothing reaches any script.
        String message = event + "(" + arg + ")";
        synchronized (SENT) {
            SENT.add(message);
            if (SENT.size() > KEPT) {
                SENT.removeFirst();
            }
        }
        Log.i(TAG, message);
    }

    /** What the game was told so far (latest {@value #KEPT}), oldest first, as "event(arg)". */
    public static List<String> sent() {
        synchronized (SENT) {
            return new ArrayList<String>(SENT);
        }
    }

    /** Forgets what was sent. */
    public static void clear() {
        synchronized (SENT) {
            SENT.clear();
        }
    }
}
