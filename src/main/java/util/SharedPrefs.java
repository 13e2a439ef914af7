/*
 * Wraps one private preferences file in a lazily built, process-wide instance that stores ints
 * directly and other objects as Gson JSON strings.
 */
package util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/** The task wall's own preferences file: ints and objects (stored as JSON). */
public final class SharedPrefs {
    /**
     * Volatile so that a thread seeing a non-null instance also sees its finished fields under
     * double-checked locking.
     */
    private static volatile SharedPrefs instance;
    private final SharedPreferences prefs;
    private final Gson gson = new Gson();

    private SharedPrefs(Context context) {
        // The application context keeps the singleton from holding on to an activity; only the
        // first caller's context is used.
        prefs = context.getApplicationContext().getSharedPreferences("moku_sp", Context.MODE_PRIVATE);
    }

    public static SharedPrefs getInstance(Context context) {
        if (instance == null) {
            synchronized (SharedPrefs.class) {
                if (instance == null) instance = new SharedPrefs(context);
            }
        }
        return instance;
    }

    public int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public void putInt(String key, int value) {
        // apply() writes to disk in the background, while the in-memory value changes at once.
        prefs.edit().putInt(key, value).apply();
    }

    /** The object stored under key, or null when there is none. */
    public <T> T getObject(String key, Class<T> type) {
        String json = prefs.getString(key, null);
        // An absent key gives null; otherwise the JSON is parsed into the requested class.
        return json == null ? null : gson.fromJson(json, type);
    }

    public void putObject(String key, Object value) {
        prefs.edit().putString(key, gson.toJson(value)).apply();
    }
}
