/*
 * Copies a float animator's current value into the alpha of the guide dialog's mask view, mask
 * button and mask tip, so all three fade together.
 */
package app.dialog;

import android.animation.ValueAnimator;

public class ExperienceFadeUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final ExperienceGuideDialog dialog;

    public ExperienceFadeUpdateListener(ExperienceGuideDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float alpha = (float) animation.getAnimatedValue();
        dialog.maskView.setAlpha(alpha);
        dialog.maskButton.setAlpha(alpha);
        dialog.maskTip.setAlpha(alpha);
    }
}
