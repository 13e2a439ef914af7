/*
 * Reacts to like-count changes from LiveRoomActivity by storing the new count and playing a
 * horizontal pop on the counter text. Each change starts a fresh 300 ms scaleX animation from 1 to
 * 1.3 and back to 1, and hands this activity to LiveStyle2AnimListener.
 */
package com.meltara.speech.voicereadsdk.ui.activity;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.meltara.speech.landing.LiveRoomActivity;
import com.meltara.speech.voicereadsdk.R;

import app.listener.LiveStyle2AnimListener;

/**
 * Live room, style 2: every like bumps a "xN" counter with a short pop.
 */
public class SpeechVoiceLiveVideoStyle2Activity extends LiveRoomActivity {
    public TextView countText;
    public int rewardCount;

    @Override
    public int getLayoutId() {
        return R.layout.xlx_voice_activity_live_video_style2;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        countText = findViewById(R.id.xlx_voice_tv_reward_count);
    }

    @Override
    public void onLoveCountChanged(int count) {
        rewardCount = count;
        // Only scaleX changes, so the counter widens and narrows without growing in height.
        ObjectAnimator pop = ObjectAnimator.ofFloat(countText, "scaleX", 1f, 1.3f, 1f);
        pop.setDuration(300);
        pop.addListener(new LiveStyle2AnimListener(this));
        pop.start();
    }
}
