/*
 * Runs when the drop animation ends. It shows the container shifted down by a dimension resource,
 * fades it in, scales each child up to 1.2 and back one after another, and lets PageCloseListener
 * report the end to the page.
 */
package app.voice.flow;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

import com.meltara.speech.voicereadsdk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 弹跳动画结束后显示容器，淡入后逐个缩放子视图。
 */
public class BounceEndListener extends AnimatorListenerAdapter {

    public final AudioBouncePage page;

    public BounceEndListener(AudioBouncePage page) {
        this.page = page;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        page.container.setVisibility(View.VISIBLE);
        page.container.setTranslationY(page.activity.getResources().getDimension(R.dimen.xlx_voice_dp_105));

        AnimatorSet animatorSet = new AnimatorSet();
        List<Animator> items = new ArrayList<>();
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(page.container,
                "alpha",
                0f,
                1f);
        alphaAnimator.setDuration(500);
        items.add(alphaAnimator);
        for (int i = 0; i < page.container.getChildCount(); i++) {
            View child = page.container.getChildAt(i);
            ValueAnimator scaleAnimator = ValueAnimator.ofFloat(1f, 1.2f, 1f);
            scaleAnimator.setDuration(1_000L);
            scaleAnimator.addUpdateListener(new ScaleUpdateListener(page, child));
            items.add(scaleAnimator);
        }
        // The animations play one after another. With three children, the sequence lasts 500 ms
        // plus 3 × 1000 ms, which is 3.5 s in total.
        animatorSet.playSequentially(items);
        animatorSet.addListener(new PageCloseListener(page));
        animatorSet.start();

        // Storing the set lets stop, pause and resume on the page act on this sequence instead of
        // the finished drop.
        page.bounceAnimator = animatorSet;
    }
}
