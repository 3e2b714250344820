/*
 * Splash ad page opened by start() from a running activity; it tells SplashAdHelper.listener when
 * it is triggered and when it finishes, and reports its creation to SplashAdManager. It supplies
 * the base splash activity with two ad ids and descriptions, a primary and a secondary one, and
 * returns true for isCustomLayoutEnabled.
 */
package com.to.tosdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import core.sdk.ad.SplashAdManager;
import app.util.Logger;

import com.to.ad.splash.BaseInterSplashAdActivity;
import com.to.tosdk.lifecycle.SplashAdHelper;

import java.lang.ref.WeakReference;

public class InternalSplashAdActivity extends BaseInterSplashAdActivity {

    /**
     * Only the latest launcher is kept, overwritten by each start(); the weak reference lets it be
     * collected while this page is open.
     */
    private static WeakReference<Activity> sourceActivity;

    public static void start(Activity activity) {
        Logger.debug("InternalSplashAdActivity", "startSelf");
        activity.startActivity(new Intent(activity, InternalSplashAdActivity.class));
        sourceActivity = new WeakReference<>(activity);
        if (SplashAdHelper.listener != null) {
            // The listener gets the launcher's simple class name, not the activity itself.
            String simpleName = activity.getClass().getSimpleName();
            Logger.info("InternalSplashAdActivity", "onTrigger simpleName", simpleName);
            SplashAdHelper.listener.onSplashTriggered(simpleName);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The listener receives the launching activity, or null if it has already been collected
        // or this page was not opened through start().
        if (SplashAdHelper.listener != null) {
            Activity activity = sourceActivity == null ? null : sourceActivity.get();
            SplashAdHelper.listener.onSplashFinished(activity);
        }
    }

    @Override
    protected String getSecondaryAdId() {
        return "2dfc2eda014f";
    }

    @Override
    protected String getSecondaryAdDescription() {
        return "闪屏-切换闪屏(二屏)";
    }

    @Override
    protected String getPrimaryAdId() {
        return "6adc94a835bb";
    }

    @Override
    protected String getPrimaryAdDescription() {
        return "闪屏-切换闪屏(一屏)";
    }

    @Override
    protected boolean isCustomLayoutEnabled() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after the base class has finished its own creation.
        SplashAdManager.getInstance().onSplashCreated();
    }
}
