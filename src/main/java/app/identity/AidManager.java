/*
 * Initializes the AIDEngine identifier SDK after checking that its classes are present, then
 * requests a device UUID. The singleton holds no state; initAid does all the work and logs each
 * outcome.
 */
package app.identity;

import android.content.Context;

import com.sdk.engine.AIDCallBack;
import com.sdk.engine.AIDEngine;
import com.sdk.engine.AIDParams;

import app.util.Logger;

/**
 * 初始化AIDEngine并获取UUID
 */
public class AidManager {

    private static class AidInstanceHolder {
        private static final AidManager instance = new AidManager();
    }

    public static AidManager getInstance() {
        return AidInstanceHolder.instance;
    }

    /**
     * 初始化AID
     * @param context 上下文
     */
    public void initAid(Context context) {
        try {
            // Calling getSdkVersion first probes whether the engine is on the classpath. A
            // NoClassDefFoundError means it is absent, so initialization is skipped.
            Logger.debug("", "AIDEngine.getSdkVersion()", AIDEngine.getSdkVersion());
        } catch (NoClassDefFoundError e) {
            Logger.error("", "AIDEngine NoClassDefFoundError", e.getMessage());
            e.printStackTrace();
            return;
        }
        AIDParams aidParams = new AIDParams();
        aidParams.setIDParams(new AidParams(context));
        int code = AIDEngine.init(context, aidParams);
        Logger.verbose("", "AIDEngine init: " + code);
        // Only an init code of 0 is treated as success; any other code only gets logged.
        if (code == 0) {
            // 获取设备的uuid
            String uuid = "" + AIDEngine.getUUID(new AIDCallBack() {

                @Override
                public void onSuccess(final String value) {
                    // 成功
                }

                @Override
                public void onFail(final int code) {
                    // 失败
                }

                @Override
                public void onStart() {
                    // 开始
                }
            });
            Logger.verbose("", uuid);
        }
    }

    private AidManager() {}
}
