package com.meltara.speech.voicereadsdk.ui.activity.mutual;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.media.audio.AudioPlayManager;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoicePage;

import app.dialog.ExitAlterDialog;
import app.voice.anim.FlipAnimation;
import app.voice.flow.AudioBouncePage;
import app.voice.flow.CouponHolder;
import app.voice.flow.FlipAnimationListener;
import app.voice.flow.PlaybackController;
import app.voice.step.BasePageStep;
import app.voice.step.PageStepController;

/**
 * Open-the-red-packet page (sloganType 4): the packet bounces in while the ad's audio plays, the
 * user reads the slogan aloud, then the packet turns open (the coupon flip) before the reward check
 * and the next page. Closing it first pauses the reading flow and asks through ExitAlterDialog;
 * "go on reading" resumes it.
 */
public class SpeechVoiceOpenActivity extends SpeechVoicePage {
    public PlaybackController playbackController = new PlaybackController();
    public PageStepController readingFlow;
    public ExitTipHandler exitTipHandler = new ExitTipHandler();

    @Override
    public void initListeners() {
        findViewById(R.id.xlx_voice_iv_close).setOnClickListener(v -> exitTipHandler.show());
    }

    @Override
    public void initPageViews() {
        super.initPageViews();
        readingFlow = tracker;
    }

    @Override
    public void onLoadExtra() {
        View packet = findViewById(R.id.xlx_voice_layout_packet);
        ViewGroup readLayout = findViewById(R.id.xlx_voice_layout_read);
        // BounceEndListener moves the read area down by xlx_voice_dp_105: room below it keeps the record button in reach.
        readLayout.setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.xlx_voice_dp_105));
        AudioPlayManager.getAudioStrategy().init(this);
        tracker.add(new AudioBouncePage(this, packet, readLayout, AudioPlayManager.getAudioStrategy(), adResult.audio));
        addReadingStep(adContentView);
        CouponHolder coupon = new CouponHolder();
        coupon.context = this;
        coupon.frontView = findViewById(R.id.xlx_voice_tv_packet);
        coupon.flipView = findViewById(R.id.xlx_voice_tv_packet_open);
        coupon.hiddenView = recordView;
        coupon.coverView = tipsView;
        tracker.add(new BasePageStep() {
            @Override
            public void start(PageStepCallback callback) {
                // The closed packet turns edge-on; FlipAnimationListener turns the opened one in.
                FlipAnimation turn = new FlipAnimation(SpeechVoiceOpenActivity.this, 0, 90,
                        coupon.frontView.getWidth() / 2.0f, coupon.frontView.getHeight() / 2.0f, 1.0f, true);
                turn.setDuration(600);
                turn.setFillAfter(true);
                turn.setInterpolator(new AccelerateInterpolator());
                turn.setAnimationListener(new FlipAnimationListener(coupon, callback));
                coupon.frontView.startAnimation(turn);
            }
        });
        addRewardSteps();
        tracker.start();
    }

    /** Shows the exit question over the paused page. */
    public class ExitTipHandler {
        public void show() {
            playbackController.paused = true;
            if (readingFlow != null) {
                readingFlow.pause();
            }
            ExitAlterDialog dialog = new ExitAlterDialog(SpeechVoiceOpenActivity.this,
                    pageConfig != null ? pageConfig.clickPageExitAlter : null, adResult.tagId);
            dialog.listener = new ExitTipCallback();
            dialog.show();
        }

        /** Lets the dialog reach the page whose reading it resumes. */
        public class ExitTipCallback implements ExitAlterDialog.ExitAlterListener {
            public final SpeechVoiceOpenActivity activity = SpeechVoiceOpenActivity.this;
        }
    }
}
