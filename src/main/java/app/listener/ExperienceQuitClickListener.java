/*
 * Debounced quit button for the multiple-reward single page: it logs one of two tracking events,
 * chosen by whether adResult is an experience, and then calls the activity's onQuit.
 */
package app.listener;

import android.view.View;

import com.meltara.speech.tracking.EventTracker;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardSingleActivity;

import speech.util.DebouncedClickListener;

public class ExperienceQuitClickListener extends DebouncedClickListener {
    public final SpeechVoiceMultipleRewardSingleActivity activity;

    public ExperienceQuitClickListener(SpeechVoiceMultipleRewardSingleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDebouncedClick(View v) {
        String track = activity.adResult.isExperience() ? "experience_quit_click" : "keepexperience_quit_click";
        EventTracker.track(track);
        activity.onQuit();
    }
}
