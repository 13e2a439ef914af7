/*
 * Chains the second half of a card flip onto the first. The listener is set on the front's turn,
 * and the turn-in animation it builds runs on the side view itself.
 */
package animation;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;

import com.meltara.speech.voicereadsdk.ui.widget.Rotate3DView;

import app.voice.anim.FlipAnimation;

/**
 * First half of a keyword card flip: when the front has turned edge-on it is hidden and the side
 * face turns in from -90 to 0 degrees over 600 ms.
 */
public class FlipAnimationListener implements Animation.AnimationListener {
    public final Rotate3DView container;
    public final View frontView;
    public final View sideView;

    public FlipAnimationListener(Rotate3DView container, View frontView, View sideView) {
        this.container = container;
        this.frontView = frontView;
        this.sideView = sideView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        sideView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        frontView.setVisibility(View.INVISIBLE);
        sideView.setVisibility(View.VISIBLE);
        // The side view is INVISIBLE rather than GONE, so it keeps its measured size and the pivot
        // lands at its centre.
        float centerX = sideView.getMeasuredWidth() / 2.0f;
        float centerY = sideView.getMeasuredHeight() / 2.0f;
        FlipAnimation anim = new FlipAnimation(container.getContext(), -90, 0, centerX, centerY, 1.0f, false);
        anim.setDuration(600);
        // Fill-after keeps the side view at 0 degrees once the turn ends, instead of snapping
        // back.
        anim.setFillAfter(true);
        anim.setInterpolator(new DecelerateInterpolator());
        sideView.startAnimation(anim);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
