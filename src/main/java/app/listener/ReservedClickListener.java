/*
 * On a debounced click, sends a reservation report for the ad's tag id if none has succeeded yet,
 * then logs the proceed event and moves the activity on.
 */
package app.listener;

import android.view.View;

import com.meltara.speech.tracking.EventTracker;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardReservedActivity;

import api.ApiClient;
import net.ApiCallback;
import net.ApiParams;
import speech.util.DebouncedClickListener;

import java.util.HashMap;

public class ReservedClickListener extends DebouncedClickListener {

    public final SpeechVoiceMultipleRewardReservedActivity activity;

    @Override
    public void onDebouncedClick(View v) {
        if (!activity.reserveReported) {
            // Report the reservation until a report has succeeded
            ApiClient repository = ApiClient.ApiHolder.INSTANCE;
            String tagId = activity.adDetail.getTagId();
            HashMap<String, Object> params = new HashMap<>();
            params.put("tagId", tagId);
            // The report is asynchronous and proceed() runs right away without waiting. Until a
            // success sets reserveReported, each click sends another report, and a failed one is
            // simply retried on the next click.
            repository.service.reserveAd(ApiParams.build(params)).enqueue(new ApiCallback<Object>() {
                @Override
                public void onSuccess(Object data) {
                    SpeechVoiceMultipleRewardReservedActivity.setReserveReported(ReservedClickListener.this.activity, true);
                }
            });
        }
        EventTracker.track("preserve_proceed_click");
        activity.proceed();
    }

    public ReservedClickListener(SpeechVoiceMultipleRewardReservedActivity activity) {
        this.activity = activity;
    }
}
