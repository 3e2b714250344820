// Stand-in for the AID engine (device id), written for this project (not the real SDK):
// init checks its arguments; getUUID answers one random UUID that stays the same in the process.
package com.sdk.engine;

import android.content.Context;
import android.util.Log;

import java.util.UUID;

/** The device id engine: static members only. */
public final class AIDEngine {

    private static final String TAG = "AIDEngineStandIn";
    private static final String VERSION = "1.0.0-standin";

    /** init answer: done. */
    private static final int OK = 0;
    /** init answer: no context given. */
    private static final int ERR_NO_CONTEXT = 1001;
    /** getUUID failure: init has not succeeded yet. */
    private static final int ERR_NOT_INITIALIZED = 1002;

    private static volatile boolean initialized;
    private static String uuid;

    private AIDEngine() {
    }

    public static String getSdkVersion() {
        return VERSION;
    }

    /** Answers 0 when ready, a non-zero code when the context is missing. */
    public static int init(Context context, AIDParams params) {
        if (context == null) {
            Log.w(TAG, "init without a context");
            return ERR_NO_CONTEXT;
        }
        initialized = true;
        Log.d(TAG, "init " + context.getPackageName());
        return OK;
    }

    /**
     * Answers the process's device id: calls onStart() then onSuccess(id) and returns the id.
     * Before a successful init it calls onStart() then onFail(code) and returns null.
     */
    public static String getUUID(AIDCallBack callBack) {
        if (callBack != null) {
            callBack.onStart();
        }
        if (!initialized) {
            if (callBack != null) {
                callBack.onFail(ERR_NOT_INITIALIZED);
            }
            return null;
        }
        String id = processUuid();
        if (callBack != null) {
            callBack.onSuccess(id);
        }
        return id;
    }

    private static synchronized String processUuid() {
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
        }
        return uuid;
    }
}
