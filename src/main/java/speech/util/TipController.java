/*
 * Shows prompts over the voice screen: showTips maps a result code to the gesture guide and a
 * pop-up toast according to the PageConfig flags. showToast restarts the toast's scale-in
 * animation and schedules its hide on the toast's own handler. The owner must set all three fields
 * before calling; showTips does nothing while pageConfig is null, but the other methods use the
 * views directly.
 */
package speech.util;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.meltara.speech.voicereadsdk.bean.resp.PageConfig;
import com.meltara.speech.voicereadsdk.ui.widget.GestureGuideView;
import com.meltara.speech.voicereadsdk.ui.widget.ImitateToastView;

import toast.ToastAnimatorListener;
import toast.ToastHideRunnable;

/**
 * 问题提示控制器
 */
public class TipController {
    public PageConfig pageConfig;
    public ImitateToastView toastView;
    public GestureGuideView gestureGuideView;

    public final void showToast(String message, int showTime) {
        toastView.setMessage(message);
        ImitateToastView toast = toastView;
        Runnable hideRunnable = toast.hideRunnable;
        // A pending hide and a running animation are cleared first, so a toast shown again is not
        // cut short by the earlier timer.
        if (hideRunnable != null) {
            toast.handler.removeCallbacks(hideRunnable);
        }
        toast.cancelAnimator();
        // 缩放弹出动画
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(toast, "scaleX", 0.0F, 1.0F);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(toast, "scaleY", 0.0F, 1.0F);
        set.setDuration(300L);
        set.setInterpolator(new AccelerateInterpolator());
        set.play(scaleX).with(scaleY);
        set.addListener(new ToastAnimatorListener(toast));
        set.start();
        toast.animatorSet = set;
        // showTime is in seconds: 3 posts the hide after 3000 ms; zero or below hides the toast at
        // once even though the animation was started.
        if (showTime <= 0) {
            toast.setVisibility(View.GONE);
        } else {
            ToastHideRunnable hideTask = new ToastHideRunnable(toast);
            toast.hideRunnable = hideTask;
            toast.handler.postDelayed(hideTask, showTime * 1000);
        }
    }

    /**
     * 展示手势引导
     */
    public final void showGuide(boolean isPlayAnim) {
        gestureGuideView.setVisibility(View.VISIBLE);
        gestureGuideView.startGuideAnimation(isPlayAnim);
    }

    // 隐藏手势引导
    public void hideGuide() {
        gestureGuideView.setVisibility(View.INVISIBLE);
        gestureGuideView.stopGuideAnimation();
    }

    public void showTips(int resultCode) {
        if (pageConfig == null) {
            return;
        }

        // Code 1 shows the new-user guide without animation, 3 a still guide plus the no-voice
        // toast, 2 an animated guide plus the short-hold toast; any code not listed does nothing.
        switch (resultCode) {
            case 1:
                if (pageConfig.spotVoice.showNewUserGuide) {
                    showGuide(false);
                }
                break;
            case 3:
                if (pageConfig.spotVoice.showNoVoiceTips) {
                    showGuide(false);
                    showToast(pageConfig.spotVoice.text.noVoiceTitle, pageConfig.spotVoice.noVoiceShowTime);
                }
                break;
            case 2:
                if (pageConfig.spotVoice.showShortHoldTips) {
                    showGuide(true);
                    showToast(pageConfig.spotVoice.text.shortHoldTitle, pageConfig.spotVoice.shortHoldShowTime);
                }
                break;
            case 5:
                // Code 5 ignores the config flags and always shows the animated guide.
                showGuide(true);
                break;
        }
    }
}
