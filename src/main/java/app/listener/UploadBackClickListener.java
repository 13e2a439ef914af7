/*
 * Debounced back button on the screenshot upload page: tracks screenshot_back_click, then finishes
 * the activity, so the event is sent before the page closes.
 */
package app.listener;

import android.view.View;

import com.meltara.speech.tracking.EventTracker;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceUploadPictureActivity;

import speech.util.DebouncedClickListener;

/**
 * 截图页返回按钮点击监听：
 * 记录埋点 + 关闭页面。
 */
public class UploadBackClickListener extends DebouncedClickListener {

    public final SpeechVoiceUploadPictureActivity activity;

    public UploadBackClickListener(SpeechVoiceUploadPictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDebouncedClick(View view) {
        EventTracker.track("screenshot_back_click");
        activity.finish();
    }
}
