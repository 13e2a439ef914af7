/*
 * Reads and writes string values in the app's default SharedPreferences. getInstance creates one
 * shared helper on first use.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Sp存取工具类
 */

public class PrefsHelper {
    public static PrefsHelper instance;
    public static Context appContext;

    public PrefsHelper(Context context) {
        // Keeps only the application context, in a static field; each new constructor call
        // overwrites it.
        appContext = context.getApplicationContext();
    }

    public static PrefsHelper getInstance(Context context) {
        if (instance == null) {
            instance = new PrefsHelper(context);
        }
        return instance;
    }

    public final SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(appContext);
    }

    public String getString2(String key) {
        // A missing key yields an empty string.
        return getPreferences().getString(key, "");
    }

    public boolean putString2(String key, String value) {
        SharedPreferences preferences = getPreferences();
        // commit writes synchronously and returns whether the write succeeded.
        return preferences.edit().putString(key, value).commit();
    }
}
