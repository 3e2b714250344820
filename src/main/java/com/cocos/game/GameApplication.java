/*
 * On process start, lifecycle callbacks are wired into ActivityTracker. The static AppConfig
 * fields are then filled from string resources and a system property. Finally the ad service,
 * splash callbacks, aid and process-alive upload are started, in that order.
 */
package com.cocos.game;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.to.tosdk.R;
import com.to.tosdk.lifecycle.ProcessAliveUploader;
import com.to.tosdk.lifecycle.SplashAdHelper;

import app.activity.ActivityTracker;
import app.identity.AidManager;
import app.sdk.common.http.HttpUtil;
import app.sdk.common.net.AppConfig;
import sdk.ads.core.AdService;

/**
 * The app's start: tracks the activities, points the SDK at its server (the system property
 * "sdk.server.url", which also serves the WeChat web API), then starts the SDK.
 */
public class GameApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // The tracker gets the application before any callback is registered that could report
        // into it.
        final ActivityTracker tracker = ActivityTracker.getInstance();
        tracker.setApplication(this);
        // Created activities are added on create and removed on destroy, and started ones are
        // added on start and removed on stop. Resume, pause and save-state events are ignored.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                tracker.addCreatedActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                tracker.addStartedActivity(activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                tracker.removeStartedActivity(activity);
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                tracker.removeCreatedActivity(activity);
            }
        });

        AppConfig.appId = getString(R.string.sdk_app_id);
        AppConfig.appKey = getString(R.string.sdk_app_key);
        AppConfig.sdkTag = getString(R.string.sdk_tag);
        // System.getProperty returns null when the property is not set, and that null then also
        // becomes the host override.
        AppConfig.baseUrl = System.getProperty("sdk.server.url");
        HttpUtil.hostOverride = AppConfig.baseUrl;

        // Everything from here on runs after the AppConfig fields and the host override are
        // assigned. It runs on the main thread inside Application.onCreate, before any activity is
        // created.
        AdService.getInstance().init();
        SplashAdHelper.registerLifecycleCallbacks(this);
        AidManager.getInstance().initAid(this);
        ProcessAliveUploader.getInstance().startUploading(0);
    }
}
