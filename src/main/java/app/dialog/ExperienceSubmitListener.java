/*
 * Guide-timer listener that passes the click through the dialog's clickListener once the mask
 * animation ends, using the confirm button's id, and does nothing when no listener is set.
 */
package app.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class ExperienceSubmitListener extends AnimatorListenerAdapter {
    public final ExperienceGuideDialog experienceDialog;

    public ExperienceSubmitListener(ExperienceGuideDialog experienceDialog) {
        this.experienceDialog = experienceDialog;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (experienceDialog.clickListener != null) {
            experienceDialog.clickListener.onClick(experienceDialog, experienceDialog.confirmButton.getId());
        }
    }
}
