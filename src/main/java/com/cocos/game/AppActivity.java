/*
 * Uses a full-screen FrameLayout as the content and publishes the activity and that layout through
 * static fields. One PermissionRequester handles permissions: its check runs at once when
 * ConfigHolder.sdkConfig is present, or else it waits in ConfigManager.onNextUpdate. Permission
 * results are handed back to the same requester.
 */
package com.cocos.game;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.config.ConfigManager;
import app.permission.PermissionRequester;
import core.lib.data.config.ConfigHolder;

/**
 * The game's activity: it gives the game's ads their root layout and asks for the app's
 * permissions once it is created and the cloud config has come.
 */
public class AppActivity extends FragmentActivity {

    /**
     * Set on every onCreate, so it points at the most recently created instance and is null before
     * the first one.
     */
    public static AppActivity appActivity;
    private static ViewGroup rootLay;

    private final PermissionRequester permissionRequester = new PermissionRequester();

    /** The full-screen layout the banner goes into. */
    public static ViewGroup getRootLay() {
        return rootLay;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appActivity = this;
        rootLay = new FrameLayout(this);
        setContentView(rootLay);
        if (ConfigHolder.sdkConfig != null) {
            permissionRequester.checkPermissions(this, false, null);
        } else {
            // The cloud config that the check reads is still on its way: the check runs when it comes.
            ConfigManager.onNextUpdate = new Runnable() {
                @Override
                public void run() {
                    permissionRequester.checkPermissions(AppActivity.this, false, null);
                }
            };
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The requester gets the result after the framework's own handling.
        permissionRequester.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
}
