// Stand-in for the AID engine (device id), written for this project (not the real SDK):
// told how a device id request goes.
package com.sdk.engine;

/** Callback of {@link AIDEngine#getUUID}. */
public interface AIDCallBack {

    void onSuccess(String value);

    void onFail(int code);

    void onStart();
}
