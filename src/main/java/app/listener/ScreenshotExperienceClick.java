/*
 * Go-experience button on the screenshot upload page: logs the click and, if the experience
 * controller is registered, marks the experience as shown and opens the ad's URL, telling the
 * controller whether it is a URL scheme.
 */
package app.listener;

import android.view.View;

import com.meltara.speech.tracking.EventTracker;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceUploadPictureActivity;

import speech.util.DebouncedClickListener;

public class ScreenshotExperienceClick extends DebouncedClickListener {

    public final SpeechVoiceUploadPictureActivity activity;

    public ScreenshotExperienceClick(SpeechVoiceUploadPictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDebouncedClick(View v) {
        EventTracker.track("screenshot_go_experience_click");

        SpeechVoiceUploadPictureActivity page = this.activity;
        // When the controller is not registered, the click only records the event.
        if (page.experienceController.isRegistered()) {
            SpeechVoiceUploadPictureActivity.setExperienceShown(page, true);
            page.experienceController.openExperience(page.adInfo.isUrlScheme(), page.adInfo.getAdUrl());
        }
    }
}
