/*
 * Continue button of the mission-continue page; it records the click and calls the page's static
 * exitMission, the same call the give-up dialog's confirm button makes in KeepExperienceQuitClick.
 */
package app.listener;

import android.view.View;

import com.meltara.speech.tracking.EventTracker;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardMissionContinueActivity;

import speech.util.DebouncedClickListener;

public class KeepExperiencePageClick extends DebouncedClickListener {

    public final SpeechVoiceMultipleRewardMissionContinueActivity activity;

    public KeepExperiencePageClick(SpeechVoiceMultipleRewardMissionContinueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDebouncedClick(View v) {
        EventTracker.track("keepexperience_ask_page_click");
        SpeechVoiceMultipleRewardMissionContinueActivity.exitMission(this.activity);
    }
}
