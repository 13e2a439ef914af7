/*
 * Clears both the local picture uri and the uploaded picture url, then has the activity redraw its
 * picture views for the emptied state.
 */
package app.listener;

import android.view.View;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceUploadPictureActivity;

import speech.util.DebouncedClickListener;

public class UploadPictureResetClickListener extends DebouncedClickListener {

    public final SpeechVoiceUploadPictureActivity activity;

    @Override
    public void onDebouncedClick(View v) {
        activity.pictureUri = null;
        activity.pictureUrl = null;
        activity.updatePictureViews();
    }

    public UploadPictureResetClickListener(SpeechVoiceUploadPictureActivity activity) {
        this.activity = activity;
    }
}
