/*
 * Tracks screen on/off for a reward activity whose advertised app is installed. Turning the screen
 * on schedules the reminder again from stage 2 and up; turning it off pauses an accepted trial on
 * the server.
 */
package com.meltara.speech.landing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.HashMap;

import net.ApiParams;
import net.EmptyCallback;

import api.ApiClient;

public class ScreenStateReceiver extends BroadcastReceiver {

    private final BaseRewardActivity activity;

    public ScreenStateReceiver(BaseRewardActivity baseRewardActivity) {
        this.activity = baseRewardActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (activity.pageController.isInstalled()) {
            if (TextUtils.equals(intent.getAction(), Intent.ACTION_SCREEN_ON) && activity.experienceStage >= 2) {
                activity.scheduleRewardNotification();
            }
            // Screen off cancels the auto-start timer. A running trial (stage 3) loses its
            // reminder, stopExperience is sent, and the stage drops to 2, so screen on starts it
            // again.
            if (TextUtils.equals(intent.getAction(), Intent.ACTION_SCREEN_OFF)) {
                activity.cancelH5Runnable();
                if (activity.experienceStage == 3) {
                    activity.cancelRewardNotification();
                    ApiClient apiClient = ApiClient.ApiHolder.INSTANCE;
                    String tagId = activity.adData.getTagId();
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("tagId", tagId);
                    apiClient.service.stopExperience(ApiParams.build(map)).enqueue(new EmptyCallback<>());
                    activity.experienceStage = 2;
                }
            }
        }
    }
}
