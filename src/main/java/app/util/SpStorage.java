/*
 * Each call looks up the application and its preferences file anew, so an instance made before the
 * application is known starts working once it is. Writes use apply: they return at once and reach
 * disk in the background, while reads see them immediately.
 */
package app.util;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import app.activity.ActivityTracker;

/**
 * A named SharedPreferences store of the application. Before the application is known it reads
 * as empty and drops writes.
 */
public class SpStorage {

    private final String name;

    /**
     * of makes a new instance on every call. Instances with the same name share one file.
     */
    private SpStorage(String name) {
        this.name = name;
    }

    public static SpStorage of(String name) {
        return new SpStorage(name);
    }

    private SharedPreferences preferences() {
        Application application = ActivityTracker.getApplication();
        if (application == null) {
            Logger.warn("SpStorage", "no application yet", name);
            // Each caller treats null as the cue to return its default or skip the write.
            return null;
        }
        return application.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public int getInt(String key, int def) {
        SharedPreferences sp = preferences();
        return sp == null ? def : sp.getInt(key, def);
    }

    public void putInt(String key, int value) {
        SharedPreferences sp = preferences();
        if (sp != null) {
            sp.edit().putInt(key, value).apply();
        }
    }

    public String getString(String key) {
        SharedPreferences sp = preferences();
        // Null both when the key is absent and when there is no application, so callers cannot
        // tell the two apart.
        return sp == null ? null : sp.getString(key, null);
    }

    public void putString(String key, String value) {
        SharedPreferences sp = preferences();
        if (sp != null) {
            sp.edit().putString(key, value).apply();
        }
    }
}
