/*
 * Shows long, centred toasts through one shared Toast, and only when the SDK's voice config exists
 * and enables toasts.
 */
package speech.util;

import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.meltara.speech.voicereadsdk.bean.VoiceConfig;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;

public class ToastUtils {
    /**
     * Shared across calls, so a new message replaces the previous toast rather than stacking on
     * it.
     */
    public static Toast toast;

    public static void showToast(CharSequence text) {
        VoiceConfig voiceConfig = SpeechVoiceSdk.getAdManger().getVoiceConfig();
        boolean skipToast = voiceConfig == null || !voiceConfig.isShowToast();
        showToastIfEnabled(text, skipToast);
    }

    public static void showToastIfEnabled(CharSequence text, boolean skip) {
        if (skip) return;
        // Null or empty text shows nothing.
        if (TextUtils.isEmpty(text)) return;
        if (toast != null) {
            // Reuse the toast before API 27, recreate it from API 27 on
            if (Build.VERSION.SDK_INT < 27) {
                // The reused toast keeps its earlier gravity and duration and only changes its
                // text.
                toast.setText(text);
            } else {
                // Cancelling first hides the old toast before the new one shows.
                toast.cancel();
                toast = Toast.makeText(SpeechVoiceSdk.getAdManger().getContext(), text, Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
            }
        } else {
            toast = Toast.makeText(SpeechVoiceSdk.getAdManger().getContext(), text, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        toast.show();
    }
}
