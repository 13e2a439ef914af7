/*
 * Closes the live ad flow: a debounced click logs a close event and finishes all activities held
 * by the shared activity stack. The constructor's activity argument is not kept.
 */
package app.listener;

import android.view.View;

import com.meltara.speech.tracking.EventTracker;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceLiveAdActivity;

import speech.util.ActivityStack;
import speech.util.DebouncedClickListener;

public class LiveAdCloseClickListener extends DebouncedClickListener {
    public LiveAdCloseClickListener(SpeechVoiceLiveAdActivity activity) {
    }

    @Override
    public void onDebouncedClick(View v) {
        EventTracker.track("live_ad_close_click");
        ActivityStack.InstanceHolder.instance.finishAll();
    }
}
