/*
 * On each frame of an integer animator, sets the mask button label to a fixed prefix followed by
 * one dot per unit of the animated value. For example, value 3 gives the prefix plus "...".
 */
package app.dialog;

import android.animation.ValueAnimator;

public class ExperienceDotsUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final ExperienceGuideDialog dialog;

    public ExperienceDotsUpdateListener(ExperienceGuideDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast needs an int-valued animator such as ValueAnimator.ofInt; a float-valued one
        // would throw ClassCastException.
        int value = (int) animation.getAnimatedValue();
        StringBuilder text = new StringBuilder("跳转中");
        for (int i = 0; i < value; i++) {
            text.append(".");
        }
        dialog.maskButton.setText(text);
    }
}
