package anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.meltara.speech.voicereadsdk.ui.widget.XlxVoiceLoveLayout;

/**
 * Removes a floating heart from the love layout once its animation is over.
 */
public class LoveAnimListener extends AnimatorListenerAdapter {
    public final XlxVoiceLoveLayout layout;
    public final View view;

    public LoveAnimListener(XlxVoiceLoveLayout layout, View view) {
        this.layout = layout;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        layout.removeView(view);
    }
}
