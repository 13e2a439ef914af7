/*
 * Plays a sound clip while the view drops 60dp with a bounce. When the drop ends,
 * BounceEndListener takes over, and PageCloseListener later reports the end of its sequence to
 * finishPage. finishPage completes the step only on its second call, so both playEnd and the end
 * of the animation sequence must arrive, in either order; a 20-second timeout can complete the
 * step alone. start must run before the other lifecycle methods, because it creates the handler
 * they use.
 */
package app.voice.flow;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;

import com.meltara.speech.voicereadsdk.media.audio.IAudioListener;
import com.meltara.speech.voicereadsdk.media.audio.IAudioStrategy;

import app.voice.step.PageStep;
import app.voice.step.PageStepController;

import speech.util.DensityUtils;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 音频弹跳页面，播放音频的同时执行视图弹跳动画。
 * 弹跳结束后由 BounceEndListener 显示容器并逐个缩放子视图。
 * 音频播放结束与动画序列结束都到达后，或超时后，完成当前步骤。
 */
public class AudioBouncePage implements PageStep {

    public Activity activity;
    public View view;
    public ViewGroup container;
    public PageStep.PageStepCallback callback;
    public IAudioStrategy audioStrategy;
    public String audioPath;
    public Handler handler;
    /**
     * Shared by the audio callback, the animation listener and the timeout. It stays false until
     * the first of the two finish signals arrives.
     */
    public AtomicBoolean finished = new AtomicBoolean(false);
    /**
     * BounceEndListener replaces this with its animator set, so stop, pause and resume act on
     * whichever animation is currently running.
     */
    public Animator bounceAnimator;
    public Runnable timeoutTask;

    public AudioBouncePage(Activity activity, View view, ViewGroup container, IAudioStrategy audioStrategy, String audioPath) {
        this.activity = activity;
        this.view = view;
        this.audioStrategy = audioStrategy;
        this.audioPath = audioPath;
        this.container = container;
    }

    @Override
    public void start(PageStep.PageStepCallback callback) {
        view.setVisibility(View.VISIBLE);
        view.setAlpha(1f);
        // The 1.2x starting scale is applied only above API 24; on older devices the view keeps
        // its current scale.
        if (Build.VERSION.SDK_INT > 24) {
            view.setScaleX(1.2f);
            view.setScaleY(1.2f);
        }
        handler = new Handler();
        this.callback = callback;

        audioStrategy.setAudioListener(new IAudioListener() {
            @Override
            public void playReady() {
            }

            @Override
            public void playEnd(int playCount) {
                finishPage();
            }
        });
        // The timeout is armed before playback begins, so a clip that never reports playEnd still
        // lets the step complete after 20 seconds.
        scheduleTimeout();
        audioStrategy.play(audioPath);

        float startY = view.getTranslationY();
        // Moves the view 60dp down from its current offset over 500 ms; the bounce interpolator
        // makes it settle at the end point.
        bounceAnimator = ObjectAnimator.ofFloat(view, "translationY", startY, startY + DensityUtils.dpToPx(60));
        bounceAnimator.setDuration(500);
        bounceAnimator.setInterpolator(new BounceInterpolator());
        bounceAnimator.addListener(new BounceEndListener(AudioBouncePage.this));
        bounceAnimator.start();
    }

    @Override
    public void stop() {
        // The listener is cleared before stopping, so no later playEnd from this strategy reaches
        // finishPage.
        audioStrategy.setAudioListener(null);
        audioStrategy.stop();
        if (handler != null && timeoutTask != null) {
            handler.removeCallbacks(timeoutTask);
            timeoutTask = null;
        }
        if (bounceAnimator != null) {
            // Listeners are removed first because cancel also fires onAnimationEnd, which would
            // otherwise start the container sequence or count as a finish signal.
            bounceAnimator.removeAllListeners();
            bounceAnimator.cancel();
        }
    }

    @Override
    public void pause() {
        audioStrategy.pause();
        if (bounceAnimator != null) {
            bounceAnimator.pause();
        }
        // Pausing arms the 20-second timeout if none is pending, so a page left paused still
        // completes.
        scheduleTimeout();
    }

    @Override
    public void resume() {
        audioStrategy.replay();
        if (bounceAnimator != null) {
            bounceAnimator.resume();
        }
        if (timeoutTask != null) {
            handler.removeCallbacks(timeoutTask);
            timeoutTask = null;
        }
    }

    // 第一次调用只做标记，再次调用时才完成当前步骤
    public final void finishPage() {
        // getAndSet returns the old value. The first signal only flips the flag to true; the
        // second finds true, cancels the timeout and completes the step. Resetting the flag to
        // false lets the same instance run again.
        if (finished.getAndSet(true)) {
            handler.removeCallbacks(timeoutTask);
            ((PageStepController) callback).complete();
            finished.set(false);
        }
    }

    public final void scheduleTimeout() {
        // The null check keeps a second call from posting another timeout while one is already
        // pending.
        if (timeoutTask == null) {
            timeoutTask = () -> onTimeout();
            handler.postDelayed(timeoutTask, 20_000L);
        }
    }

    private void onTimeout() {
        // Forcing the flag to true makes the following finishPage call complete at once, whether
        // or not any signal has arrived.
        finished.set(true);
        finishPage();
    }
}
