/*
 * When an animation on the multiple reward landing page ends, the gesture image fades in over 800
 * ms if the experience info asks for button tips. The download hint scales back to full size over
 * the same time.
 */
package app.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.meltara.speech.landing.MultipleRewardLandingPage;
import com.meltara.speech.voicereadsdk.bean.resp.ExperienceAdvertPageInfo;

/**
 * 动画结束监听：
 * 1. 配置要求显示按钮提示时，淡入手势图
 * 2. 下载引导区缩放恢复为原始大小
 */
public class ResultPageAnimListener extends AnimatorListenerAdapter {

    public final MultipleRewardLandingPage page;

    public ResultPageAnimListener(MultipleRewardLandingPage page) {
        this.page = page;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        ExperienceAdvertPageInfo ei = page.getExperienceInfo();
        // Missing experience info counts as tips off, so the gesture image keeps its current
        // alpha.
        if (ei != null && ei.getBtnTipsShow() == 1) {
            page.gestureImage.animate().alpha(1f).setDuration(800).start();
        }
        // The hint scales back regardless of the tips setting.
        page.downloadHintView.animate()
                .scaleX(1f)
                .scaleY(1f)
                .setDuration(800)
                .start();
    }
}
