/*
 * Plays a guide video and, once it is prepared, starts it and fades the tip in over 500 ms. The
 * close button finishes the page, and onDestroy stops playback.
 */
package com.meltara.speech.voicereadsdk.ui.activity;

import android.animation.ObjectAnimator;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.Nullable;

import com.meltara.speech.voicereadsdk.R;

import app.listener.VideoAnimatorListener;
import page.BaseActivity2;

/**
 * Video that shows how to play the lottery of an interactive ad; the tip fades in when the video
 * starts. Extras: VIDEO_URL, EXTRA_NEED_TIMES.
 */
public class InteractiveStrategyVideoActivity extends BaseActivity2 {
    public View animatedView;
    public VideoView videoView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xlx_voice_activity_interactive_strategy_video);
        // A missing EXTRA_NEED_TIMES gives 0, and that 0 then appears in the tip in place of the
        // count.
        int needTimes = getIntent().getIntExtra("EXTRA_NEED_TIMES", 0);
        TextView tips = findViewById(R.id.xlx_voice_tv_tips);
        tips.setText(String.format("抽奖%d次即可获得奖励", needTimes));
        animatedView = tips;
        // Hidden at first; the fade animates only alpha, and alpha alone leaves an INVISIBLE view
        // hidden.
        animatedView.setVisibility(View.INVISIBLE);
        findViewById(R.id.xlx_voice_iv_close).setOnClickListener(v -> finish());
        videoView = findViewById(R.id.xlx_voice_video_view);
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("VIDEO_URL")));
        // Playback starts only once the stream is prepared, so the tip fades in together with the
        // first frames rather than while loading.
        videoView.setOnPreparedListener(mp -> {
            videoView.start();
            ObjectAnimator fadeIn = ObjectAnimator.ofFloat(animatedView, "alpha", 0f, 1f);
            fadeIn.setDuration(500);
            fadeIn.addListener(new VideoAnimatorListener(this));
            fadeIn.start();
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the stream as the page is torn down, so the VideoView releases its media player.
        videoView.stopPlayback();
    }
}
