/*
 * Quit button for the reserved reward page that logs preserve_quit_click and calls finishAll on
 * the shared ActivityStack instance; the activity passed to the constructor is not kept.
 */
package app.listener;

import android.view.View;

import com.meltara.speech.tracking.EventTracker;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardReservedActivity;

import speech.util.ActivityStack;
import speech.util.DebouncedClickListener;

public class ReservedQuitClickListener extends DebouncedClickListener {

    public ReservedQuitClickListener(SpeechVoiceMultipleRewardReservedActivity activity) {
    }

    @Override
    public void onDebouncedClick(View v) {
        EventTracker.track("preserve_quit_click");
        ActivityStack.InstanceHolder.instance.finishAll();
    }
}
