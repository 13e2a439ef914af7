/*
 * Plays the ad's introduce video as one page step ahead of PageRouter. onLoadExtra shows the video
 * layout, binds a new player to the texture view and ratio frame, adds the video step and then
 * PageRouter to tracker, and starts it. The step's start, stop, pause and resume map to the
 * player's play, release, pause and restart.
 */
package com.meltara.speech.voicereadsdk.ui.activity.introduce;

import android.view.View;
import android.widget.FrameLayout;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.component.media.video.IVideoPlayer;
import com.meltara.speech.voicereadsdk.component.media.video.VideoPlayerFactory;
import com.meltara.speech.voicereadsdk.media.audio.IAudioListener;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoicePage;

import app.voice.flow.PageRouter;
import app.voice.step.BasePageStep;
import app.voice.step.PageStepController;

/**
 * Full-screen video introduce page (advertVideoIntroduce showType 1): the ad's video plays, and
 * when it ends (or can't be played) PageRouter opens the next page.
 */
public class SpeechVoiceVideoFullActivity extends SpeechVoicePage {
    public IVideoPlayer videoPlayer;

    @Override
    public void onLoadExtra() {
        FrameLayout videoLayout = findViewById(R.id.xlx_voice_layout_video);
        videoLayout.setVisibility(View.VISIBLE);
        videoPlayer = VideoPlayerFactory.newVideoPlayer(this);
        videoPlayer.setVideoTextureView(findViewById(R.id.xlx_voice_video_view));
        videoPlayer.attachRatioFrameLayout(videoLayout);
        // Any playEnd code completes the step, so a failed play moves on just as a finished one
        // does; the callback must be a PageStepController for the cast.
        tracker.add(new BasePageStep() {
            @Override
            public void start(PageStepCallback callback) {
                videoPlayer.setAudioListener(new IAudioListener() {
                    @Override
                    public void playReady() {
                    }

                    @Override
                    public void playEnd(int code) {
                        ((PageStepController) callback).complete();
                    }
                });
                // advertVideoIntroduce must be set for this page, since it is read without a null
                // check.
                videoPlayer.setMediaUrl(adResult.advertVideoIntroduce.getVideoUrl());
                videoPlayer.play();
            }

            @Override
            public void stop() {
                // The listener is cleared before release, so nothing after stop completes the
                // step.
                videoPlayer.setAudioListener(null);
                videoPlayer.release();
            }

            @Override
            public void pause() {
                videoPlayer.pause();
            }

            @Override
            public void resume() {
                videoPlayer.restart();
            }
        });
        tracker.add(new PageRouter(this, this, adResult));
        tracker.start();
    }
}
