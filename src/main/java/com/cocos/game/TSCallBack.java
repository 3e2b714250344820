/*
 * Two static calls each send an event name and a string payload to the game script: videoReward
 * sends a JSON object of three ids, and videoFail sends an empty payload.
 */
package com.cocos.game;

import com.cocos.lib.JsbBridge;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tells the game script how a reward video ended, through the engine's script bridge.
 */
public class TSCallBack {

    public static void videoReward(String adTraceId, String sourceAdId, String callbackAdTraceId) {
        JSONObject ids = new JSONObject();
        try {
            // A null id makes put drop that key, so the script receives the object without it.
            ids.put("adTraceId", adTraceId);
            ids.put("sourceAdId", sourceAdId);
            ids.put("callbackAdTraceId", callbackAdTraceId);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        JsbBridge.sendToScript("videoReward", ids.toString());
    }

    public static void videoFail() {
        JsbBridge.sendToScript("videoFail", "");
    }
}
