package toast;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.meltara.speech.voicereadsdk.ui.widget.ImitateToastView;

/**
 * Makes the in-page toast visible when its pop-in animation starts and forgets the animation
 * when it ends.
 */
public class ToastAnimatorListener extends AnimatorListenerAdapter {
    public final ImitateToastView toast;

    public ToastAnimatorListener(ImitateToastView toast) {
        this.toast = toast;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        toast.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (toast.animatorSet == animation) {
            toast.animatorSet = null;
        }
    }
}
