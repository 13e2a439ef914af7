/*
 * Debounced back button on the app permission page that goes through onBackPressed, so it behaves
 * the same as the system back key.
 */
package app.listener;

import android.view.View;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceAppPermissionActivity;

import speech.util.DebouncedClickListener;

public class PermissionBackClickListener extends DebouncedClickListener {
    public final SpeechVoiceAppPermissionActivity activity;

    public PermissionBackClickListener(SpeechVoiceAppPermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDebouncedClick(View v) {
        activity.onBackPressed();
    }
}
