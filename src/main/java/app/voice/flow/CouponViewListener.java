/*
 * Listens to the second half of a coupon flip. The flip view is shown when the animation starts.
 * When it ends, a page-view event is tracked, the cover view is shown and the current step is
 * completed, which requires the callback to be a PageStepController.
 */
package app.voice.flow;

import android.view.View;
import android.view.animation.Animation;

import app.voice.step.PageStep;
import app.voice.step.PageStepController;

import com.meltara.speech.tracking.EventTracker;

/**
 * 翻转动画监听：开始时显示翻转视图，结束后上报展示事件、显示覆盖视图并完成当前步骤。
 */
public class CouponViewListener implements Animation.AnimationListener {

    public final CouponHolder holder;
    public final PageStep.PageStepCallback callback;

    @Override
    public void onAnimationStart(Animation animation) {
        holder.flipView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        EventTracker.track("coupons_page_view");
        holder.coverView.setVisibility(View.VISIBLE);
        ((PageStepController) callback).complete();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    public CouponViewListener(CouponHolder holder, PageStep.PageStepCallback callback) {
        this.holder = holder;
        this.callback = callback;
    }
}
