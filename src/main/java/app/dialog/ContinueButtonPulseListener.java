/*
 * Animator callback that copies each animated value into the guide dialog's countdown and redraws
 * its continue button.
 */
package app.dialog;

import android.animation.ValueAnimator;

public class ContinueButtonPulseListener implements ValueAnimator.AnimatorUpdateListener {

    public final ExperienceGuideDialog dialog;

    public ContinueButtonPulseListener(ExperienceGuideDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast needs an int-valued animator.
        dialog.remainingSeconds = (Integer) animation.getAnimatedValue();
        dialog.updateProgress(dialog.pageInfo.getExperienceGuide().getContinueButton(), dialog.remainingSeconds);
    }
}
