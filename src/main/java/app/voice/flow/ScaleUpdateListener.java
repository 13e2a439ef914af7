/*
 * Copies the animator's current value to both scale axes of one child, so a 1 to 1.2 to 1 animator
 * grows and shrinks the child evenly.
 */
package app.voice.flow;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * 弹跳动画中子卡片的缩放更新器。
 */
public class ScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final View view;

    public ScaleUpdateListener(AudioBouncePage page, View view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        view.setScaleX(value);
        view.setScaleY(value);
    }
}
