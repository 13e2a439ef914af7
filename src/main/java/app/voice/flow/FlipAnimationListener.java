/*
 * Drives the first half of a two-part coupon flip. When it starts, it hides hiddenView. When it
 * ends, it hides frontView and starts a second FlipAnimation on flipView, whose CouponViewListener
 * finishes the step.
 */
package app.voice.flow;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;

import app.voice.anim.FlipAnimation;
import app.voice.step.PageStep;

public class FlipAnimationListener implements Animation.AnimationListener {

    public final CouponHolder holder;
    public final PageStep.PageStepCallback callback;

    @Override
    public void onAnimationStart(Animation animation) {
        // INVISIBLE keeps the view's layout space, so neighbouring views do not shift during the
        // flip.
        holder.hiddenView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        holder.frontView.setVisibility(View.INVISIBLE);
        // 开启另一个View翻转动画
        final CouponHolder innerHolder = holder;
        final PageStep.PageStepCallback innerCallback = callback;
        // The pivot is the middle of flipView's measured size. For example, a 300 by 120 px view
        // turns about (150, 60); a view that was never measured gives (0, 0).
        float centerX = holder.flipView.getMeasuredWidth() / 2.0f;
        float centerY = holder.flipView.getMeasuredHeight() / 2.0f;
        Animation anim = new FlipAnimation(innerHolder.context, -90, 0, centerX, centerY, 1.0f, false);
        anim.setDuration(600);
        // fillAfter keeps flipView in its final state after the 600 ms animation instead of
        // letting it snap back.
        anim.setFillAfter(true);
        anim.setInterpolator(new DecelerateInterpolator());
        anim.setAnimationListener(new CouponViewListener(innerHolder, innerCallback));
        innerHolder.flipView.startAnimation(anim);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    public FlipAnimationListener(CouponHolder holder, PageStep.PageStepCallback callback) {
        this.holder = holder;
        this.callback = callback;
    }
}
