/*
 * Quit button of the mission-continue page. It reports the quit for the configured tag, then
 * either closes every activity or, when the close count has reached its maximum, shows a give-up
 * dialog. The dialog's give-up choice calls the give-up API behind a loading dialog, and its
 * confirm choice exits the mission through the page. Any exception along the way falls back to
 * closing all activities.
 */
package app.listener;

import android.view.View;

import com.meltara.speech.dialog.LoadingDialog;
import com.meltara.speech.tracking.EventTracker;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardMissionContinueActivity;

import java.util.HashMap;

import net.ApiParams;
import net.EmptyCallback;
import app.dialog.GiveUpRewardDialog;
import mission.MissionCallback;
import mission.MissionManager;
import api.ApiClient;
import speech.util.ActivityStack;
import speech.util.DebouncedClickListener;

public class KeepExperienceQuitClick extends DebouncedClickListener {

    public final SpeechVoiceMultipleRewardMissionContinueActivity activity;

    public KeepExperienceQuitClick(SpeechVoiceMultipleRewardMissionContinueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDebouncedClick(View v) {
        try {
            EventTracker.track("keepexperience_ask_quit_click");
            String tagId = activity.closeConfig.getTagId();
            ApiClient api = ApiClient.ApiHolder.INSTANCE;
            HashMap<String, Object> params = new HashMap<>();
            params.put("tagId", tagId);
            // The report is queued with an empty callback, and the branch below does not wait for
            // its response.
            api.service.reportKeepQuit(ApiParams.build(params)).enqueue(new EmptyCallback<>());

            // With closeTimes 3 and closeMaxTimes 3 the dialog is shown; with 2 and 3 the stack
            // closes at once.
            if (activity.closeConfig.getCloseTimes() >= activity.closeConfig.getCloseMaxTimes()) {
                GiveUpRewardDialog dialog = new GiveUpRewardDialog(activity, activity.rewardBean.getRewardInfo());
                dialog.giveUpListener = new DebouncedClickListener() {
                    @Override
                    public void onDebouncedClick(View v) {
                        MissionManager manager = MissionManager.InstanceHolder.instance;
                        SpeechVoiceMultipleRewardMissionContinueActivity page = KeepExperienceQuitClick.this.activity;
                        // The tag is read again from the page when give-up is clicked, not taken
                        // from the outer method.
                        String tagId = page.closeConfig.getTagId();
                        LoadingDialog loadingDialog = new LoadingDialog(page);
                        loadingDialog.show();
                        // The mission callback receives the manager and the loading dialog shown
                        // just above, and handles the give-up response.
                        MissionCallback callback = new MissionCallback(manager, loadingDialog);
                        ApiClient api = ApiClient.ApiHolder.INSTANCE;
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("tagId", tagId);
                        api.service.giveUpMission(ApiParams.build(params)).enqueue(callback);
                    }
                };
                dialog.titleTextView.setText(activity.closeConfig.getCloseTips());
                dialog.confirmListener = new DebouncedClickListener() {
                    @Override
                    public void onDebouncedClick(View v) {
                        SpeechVoiceMultipleRewardMissionContinueActivity.exitMission(KeepExperienceQuitClick.this.activity);
                    }
                };
                // Skips showing when the page is already finishing, so the dialog is not attached
                // to a closing window.
                if (!activity.isFinishing()) {
                    dialog.show();
                }
            } else {
                ActivityStack.InstanceHolder.instance.finishAll();
            }
        } catch (Throwable ignored) {
            // Any failure, such as a null close config or reward bean, still lets the user leave
            // by closing every activity.
            ActivityStack.InstanceHolder.instance.finishAll();
        }
    }
}
