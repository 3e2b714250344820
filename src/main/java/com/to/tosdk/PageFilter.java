/*
 * Tells whether an activity is the SDK's internal splash ad page by comparing its local class name
 * with that activity class's full name.
 */
package com.to.tosdk;

import com.to.tosdk.activity.InternalSplashAdActivity;

/**
 * The SDK's own ad pages, on whose return SplashAdHelper shows no splash.
 */
public class PageFilter {

    /**
     * @param localClassName the activity's getLocalClassName(), its full name for a class outside
     *                       the app's package
     */
    public static boolean isAdPage(String localClassName) {
        return InternalSplashAdActivity.class.getName().equals(localClassName);
    }
}
