/*
 * Debounced click on the upload picture page that opens a ScreenshotDialog showing the example
 * picture and the requirement from the page's screenshot config.
 */
package app.listener;

import android.view.View;

import com.meltara.speech.tracking.EventTracker;
import com.meltara.speech.voicereadsdk.bean.ScreenshotConfig;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceUploadPictureActivity;

import app.dialog.ScreenshotDialog;
import speech.util.DebouncedClickListener;

public class ScreenshotClickListener extends DebouncedClickListener {
    public final SpeechVoiceUploadPictureActivity activity;

    public ScreenshotClickListener(SpeechVoiceUploadPictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDebouncedClick(View v) {
        // The dialog needs page info, checkPic equal to 1 and a screenshot config; otherwise the
        // click does nothing, not even tracking.
        if (activity.advertPageInfo != null && activity.advertPageInfo.getCheckPic() == 1 && activity.advertPageInfo.getScreenshotConfig() != null) {
            EventTracker.track("screenshot_go_amplification");
            ScreenshotConfig config = activity.advertPageInfo.getScreenshotConfig();
            String examplePic = config.getExamplePic();
            String requirement = config.getRequirement();
            // The dialog is skipped while the activity is finishing, so it is never shown on a
            // closing window, but the tracking event has already been sent.
            if (!activity.isFinishing()) {
                new ScreenshotDialog(activity, examplePic, requirement).show();
            }
        }
    }
}
