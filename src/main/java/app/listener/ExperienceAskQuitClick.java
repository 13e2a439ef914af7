/*
 * Quit button on the multiple-reward entry page: records the event, releases the page's player and
 * closes every activity on the stack.
 */
package app.listener;

import android.view.View;

import com.meltara.speech.tracking.EventTracker;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardSingleEnterActivity;

import speech.util.ActivityStack;
import speech.util.DebouncedClickListener;

public class ExperienceAskQuitClick extends DebouncedClickListener {

    public final SpeechVoiceMultipleRewardSingleEnterActivity activity;

    public ExperienceAskQuitClick(SpeechVoiceMultipleRewardSingleEnterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDebouncedClick(View v) {
        EventTracker.track("experience_ask_quit_click");
        SpeechVoiceMultipleRewardSingleEnterActivity page = this.activity;
        // The player is released first, while the page is still alive, because finishAll also
        // tears down this activity.
        page.player.release(page);
        ActivityStack.InstanceHolder.instance.finishAll();
    }
}
