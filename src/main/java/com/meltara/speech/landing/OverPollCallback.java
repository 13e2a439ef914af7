/*
 * Handles each live-data poll for LiveRoomActivity: a success adopts the server poll interval and
 * queues the messages, and an error only records whether the cause was an IOException.
 */
package com.meltara.speech.landing;

import com.meltara.speech.voicereadsdk.bean.resp.LiveVideoDataInfo;

import java.io.IOException;

import net.ApiCallback;
import net.ApiError;

public class OverPollCallback extends ApiCallback {

    private final LiveRoomActivity activity;

    @Override
    public void onError(ApiError error) {
        super.onError(error);
        // IO 异常时将 canPoll 置为 false
        LiveRoomActivity.setCanPoll(activity, !(error.getCause() instanceof IOException));
        // Rescheduling on error keeps the loop alive; the retry waits the last pollInterval.
        activity.schedulePoll();
    }

    @Override
    public void onSuccess(Object obj) {
        LiveVideoDataInfo response = (LiveVideoDataInfo) obj;
        LiveRoomActivity.setCanPoll(activity, true);
        activity.pollInterval = response.getImPollMilliseconds();
        activity.updateLiveInfo(response);
        activity.schedulePoll();
    }

    public OverPollCallback(LiveRoomActivity activity) {
        this.activity = activity;
    }
}
