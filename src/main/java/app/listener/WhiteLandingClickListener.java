/*
 * Debounced download button for the white popup landing page. All work goes to
 * LandingActions.onDownloadClick with the activity and its downloadTask, overPageResult and
 * adDetail, read at click time.
 */
package app.listener;

import android.view.View;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoicePopupWhiteLandingActivity;

import speech.util.DebouncedClickListener;
import speech.util.LandingActions;

public class WhiteLandingClickListener extends DebouncedClickListener {

    public final SpeechVoicePopupWhiteLandingActivity activity;

    public WhiteLandingClickListener(SpeechVoicePopupWhiteLandingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDebouncedClick(View v) {
        LandingActions.onDownloadClick(activity,
                activity.downloadTask,
                activity.overPageResult,
                activity.adDetail);
    }
}
