/*
 * Lazily opens the private "xzzq_data" preferences from the context held by SpeechVoiceSdk's
 * manager and reads the stored token and track id, both defaulting to "".
 */
package speech.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;

/**
 数据存储管理类
 */
public class PrefsHolder {

    public static volatile SharedPreferences prefs;

    public static SharedPreferences getPrefs() {
        if (prefs == null) {
            synchronized (SharedPreferences.class) {
                if (prefs == null) {
                    // The SDK manager must already hold a context on the first call; the volatile
                    // field and second null check keep one instance even when threads race.
                    prefs = SpeechVoiceSdk.getAdManger().getContext().getSharedPreferences("xzzq_data", Context.MODE_PRIVATE);
                }
            }
        }
        return prefs;
    }

    public static String getToken() {
        return getPrefs().getString("speech_token", "");
    }

    public static String getTrackId() {
        return getPrefs().getString("speech_track_id", "");
    }
}
