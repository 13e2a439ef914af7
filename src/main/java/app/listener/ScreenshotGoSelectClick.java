/*
 * Select-picture button on the screenshot upload page: until the experience is done it only shows
 * a hint toast; after that it opens the gallery picker, but only while no picture has been
 * selected.
 */
package app.listener;

import android.view.View;

import com.meltara.speech.tracking.EventTracker;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceUploadPictureActivity;

import speech.util.DebouncedClickListener;
import speech.util.ImagePicker;
import speech.util.ToastUtils;

public class ScreenshotGoSelectClick extends DebouncedClickListener {

    public final SpeechVoiceUploadPictureActivity activity;

    public ScreenshotGoSelectClick(SpeechVoiceUploadPictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDebouncedClick(View v) {
        SpeechVoiceUploadPictureActivity page = this.activity;

        if (!page.experienceDone) {
            try {
                // The hint comes from the upload config; any failure reading that chain, such as a
                // null config, falls back to a fixed hint.
                ToastUtils.showToast(page.uploadConfig.getScreenshotConfig().getGoExperienceHintText());
            } catch (Throwable ex) {
                ToastUtils.showToast("请先注册体验再上传截图");
            }
        } else if (!SpeechVoiceUploadPictureActivity.hasSelectedPicture(this.activity)) {
            EventTracker.track("screenshot_go_select_click");
            ImagePicker.pickImageFromGallery(this.activity);
        }
    }
}
