/*
 * Deferred task that shows the gesture view, starts its hand animation on the introduce web page,
 * and keeps the animator on the activity.
 */
package app.listener;

import android.view.View;

import com.meltara.speech.voicereadsdk.component.animation.AnimationCreator;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceIntroduceWebViewActivity;

/**
 * 启动手势动画的 Runnable，执行时清除页面上保存的待执行任务。
 */
public class IntroduceAnimRunnable implements Runnable {

    public final SpeechVoiceIntroduceWebViewActivity activity;

    public IntroduceAnimRunnable(SpeechVoiceIntroduceWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Clearing pendingRunnable first means the activity no longer holds this task as pending
        // once it has run.
        activity.pendingRunnable = null;
        activity.gestureView.setVisibility(View.VISIBLE);
        activity.gestureAnimator = AnimationCreator.createGestureAnimation(
                activity.gestureView, activity.handView, 0f);
    }
}
