/*
 * Debounced skip button for the mall landing page: it logs video_skip_click, tells the video
 * controller to skip, then lets the activity run its onSkip handling, in that order.
 */
package app.listener;

import android.view.View;

import com.meltara.speech.tracking.EventTracker;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMallLandingActivity;

import speech.util.DebouncedClickListener;

public class MallSkipClickListener extends DebouncedClickListener {
    public final SpeechVoiceMallLandingActivity activity;

    public MallSkipClickListener(SpeechVoiceMallLandingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDebouncedClick(View v) {
        EventTracker.track("video_skip_click");
        activity.videoController.skip();
        activity.onSkip();
    }
}
