/*
 * Debounced quit button in the keep-experience retain dialog: closes the dialog, tracks the quit
 * event, and asks the experience manager to end the experience for this ad.
 */
package app.listener;

import android.app.Dialog;
import android.view.View;

import com.meltara.speech.tracking.EventTracker;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardSingleActivity;

import experience.ExperienceManager;
import speech.util.DebouncedClickListener;

/**
 * 保持体验挽留弹框中退出按钮点击监听：
 * 关闭弹框 → 上报埋点 → 退出体验。
 */
public class TaskRetainQuitClickListener extends DebouncedClickListener {

    public final SpeechVoiceMultipleRewardSingleActivity activity;
    public final Dialog dialog;

    public TaskRetainQuitClickListener(SpeechVoiceMultipleRewardSingleActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onDebouncedClick(View view) {
        dialog.dismiss();
        EventTracker.track("keepexperience_taskretain_quit_click");
        // Passes the ad's tag id and the page type; the dialog is already dismissed by this point.
        ExperienceManager.Holder.INSTANCE.quitExperience(activity, activity.adResult.getTagId(), activity.getPageType(), null);
    }
}
