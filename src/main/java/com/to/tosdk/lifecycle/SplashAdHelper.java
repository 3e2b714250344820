/*
 * Decides when the internal splash ad page is shown as the user comes back to the app. A broadcast
 * receiver for closed system dialogs marks that the user left the app, lifecycle callbacks count
 * the app's started activities, and onActivityStarted runs a chain of checks, starting
 * InternalSplashAdActivity and recording the show time only when every check passes. All state is
 * static and shared by the receiver and the callbacks, and the optional listener can make both the
 * start and stop callbacks return before touching it.
 */
package com.to.tosdk.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import app.config.ConfigManager;
import core.sdk.common.util.AppUtils;
import app.util.Logger;

import com.to.tosdk.ExternalActivity;
import com.to.tosdk.NoInternalSplashAd;
import com.to.tosdk.PageFilter;
import com.to.tosdk.activity.InternalSplashAdActivity;

public class SplashAdHelper {

    /**
     * Stays set through starts that return before the read-and-clear below, such as a disabled
     * window or the intent flag, so a later start can still show the ad.
     */
    private static boolean isOutApp = false;
    /**
     * Counts started, not yet stopped activities other than ExternalActivity ones; never below 0.
     */
    private static int startedActivityCount = 0;
    private static boolean isExternalPage = false;

    /**
     * Last started activity, held strongly; onActivityStopped compares against it.
     */
    private static Activity currentActivity;
    public static long lastShowTime;

    /**
     * Each call adds another receiver and another callback set, so calling it twice would count
     * every start and stop twice.
     */
    public static void registerLifecycleCallbacks(Application application) { // 注册监听器
        registerDialogReceiver(application);

        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // A skipped start is not counted; the matching stop is only balanced if the
                // listener also skips it.
                if (listener != null && listener.shouldSkipSplash()) {
                    return;
                }
                Logger.info("SplashAdHelper", "onActivityStarted " + activity.getLocalClassName(),
                        "sIsOutApp", isOutApp, "sStartedActivityNum", startedActivityCount);

                // Read before being overwritten so the check further down can tell a return from
                // an external page.
                boolean wasExternalPage = isExternalPage;
                currentActivity = activity;
                isExternalPage = activity instanceof ExternalActivity;
                if (isExternalPage) {
                    Logger.info("SplashAdHelper", "onActivityStarted", "当前是端外界面不展示");
                    return;
                }

                // Counted before the suppression checks, so a start that shows nothing still adds
                // to the count.
                startedActivityCount++;

                if (isSwitchSplashDisabled()) { // 禁用期内不展示
                    Logger.info("SplashAdHelper", "onActivityStarted", "isDisableSwitchSplashOnce true 不显示");
                    disableSwitchOnce = false;
                    return;
                }

                Intent intent = activity.getIntent();
                if (intent != null) {
                    boolean disableSwitchSplashOnce = intent.getBooleanExtra("disable_switch_splash_once", false);
                    Logger.info("SplashAdHelper", "onActivityStarted", "DISABLE_SWITCH_SPLASH_ONCE", disableSwitchSplashOnce);
                    if (disableSwitchSplashOnce) {
                        // Clearing the extra means a later start of the same activity instance is
                        // not suppressed again.
                        intent.putExtra("disable_switch_splash_once", false);
                        Logger.info("SplashAdHelper", "onActivityStarted", "DISABLE_SWITCH_SPLASH_ONCE 不展示");
                        return;
                    }
                }

                boolean oldIsOutApp = isOutApp;
                isOutApp = false;
                if (!oldIsOutApp) {
                    Logger.info("SplashAdHelper", "onActivityStarted", "not sIsOutApp 不是从应用外回来");
                    return;
                }

                if (wasExternalPage) {
                    Logger.info("SplashAdHelper", "onActivityStarted", "从端外界面回来时不展示");
                    return;
                }

                if (PageFilter.isAdPage(activity.getLocalClassName())) {
                    Logger.info("SplashAdHelper", "onActivityStarted", "广告界面不展示");
                    return;
                }

                if (activity instanceof NoInternalSplashAd) { // 如果实现了 INoInternalSplashAd 则不展示了
                    Logger.info("SplashAdHelper", "实现了INoInternalSplashAd 不展示");
                    return;
                }

                // After a return from outside, the earlier activities have stopped, so the
                // returning one brings the count to 1; a value of 2 means another of the app's
                // activities was still started.
                if (startedActivityCount > 1) {
                    Logger.info("SplashAdHelper", "在当前界面前已存在startedActivity 不展示");
                    return;
                }

                if (ConfigManager.getWithdrawConfig() == null || !ConfigManager.getWithdrawConfig().splashAdEnabled
                        || !AppUtils.isNetworkAvailable(activity)) {
                    Logger.info("SplashAdHelper", "配置开关或网络环境不符合条件");
                    return;
                }

                // lastShowTime starts at 0, so the first check always passes. With splashAdInterval
                // 30, a start within 30000 ms of the last show is skipped.
                if (System.currentTimeMillis() - lastShowTime < ConfigManager.getWithdrawConfig().splashAdInterval * 1000) {
                    Logger.info("SplashAdHelper", "时间间隔不符合展示条件", System.currentTimeMillis() - lastShowTime);
                    return;
                }

                // Stamped before the page starts, so the next interval is measured from this
                // moment.
                lastShowTime = System.currentTimeMillis();
                Logger.info("SplashAdHelper", "通过所有条件", "show InternalSplashAd");
                InternalSplashAdActivity.start(activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (listener != null && listener.shouldSkipSplash()) {
                    return;
                }
                Logger.info("SplashAdHelper", "onActivityStopped " + activity.getLocalClassName());
                // This local shadows the static field, which is why the assignment below names the
                // class.
                boolean isExternalPage = activity instanceof ExternalActivity;
                if (isExternalPage && activity == currentActivity) {
                    SplashAdHelper.isExternalPage = false;
                }
                if (isExternalPage) {
                    return;
                }

                startedActivityCount--;
                // The floor covers stops whose starts were never counted, such as activities
                // started before registration.
                if (startedActivityCount < 0) {
                    startedActivityCount = 0;
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }


    private static void registerDialogReceiver(Context context) { // 注册 home 键广播
        IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        context.registerReceiver(new SystemDialogReceiver(), filter);
    }

    /**
     * May be null; every use checks it first.
     */
    public static SplashListener listener;

    public static class SystemDialogReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Logger.info("SplashAdHelper", "onReceive: action: " + action);
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) { // 按下 Home 键或者长按弹出的最近应用列表
                isOutApp = true;
            }
        }
    }

    private static long disableSwitchUntil;
    private static boolean disableSwitchOnce;

    /**
     * Returns disableSwitchOnce only while the current time is before disableSwitchUntil, in epoch
     * ms; outside that window the answer is false whatever the flag holds. onActivityStarted
     * clears the flag once it fires, so one arming suppresses one start.
     */
    private static boolean isSwitchSplashDisabled() {
        boolean disableSwitchSplash;
        if (System.currentTimeMillis() < disableSwitchUntil) {
            disableSwitchSplash = disableSwitchOnce;
        } else {
            disableSwitchSplash = false;
        }
        return disableSwitchSplash;
    }


    public interface SplashListener {
        void onSplashTriggered(String simpleName);

        void onSplashFinished(Activity activity);

        boolean shouldSkipSplash();
    }

}
