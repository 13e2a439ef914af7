/*
 * Tells whether the SDK's context holds a given permission, comparing checkSelfPermission with
 * PERMISSION_GRANTED.
 */
package speech.util;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;

public class PermissionUtils {

    public static boolean hasPermission(@NonNull String permission) {
        return ContextCompat.checkSelfPermission(SpeechVoiceSdk.getAdManger().getContext(), permission)
                == PackageManager.PERMISSION_GRANTED;
    }
}
