/*
 * Quit button on the multiple-reward landing page that records the click event and leaves all
 * further handling to the page's quitExperience method.
 */
package app.listener;

import android.view.View;

import com.meltara.speech.tracking.EventTracker;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardLandingActivity;

import speech.util.DebouncedClickListener;

public class ExperienceQuitClick extends DebouncedClickListener {

    public final SpeechVoiceMultipleRewardLandingActivity activity;

    public ExperienceQuitClick(SpeechVoiceMultipleRewardLandingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDebouncedClick(View v) {
        EventTracker.track("experience_quit_click");
        activity.quitExperience();
    }
}
