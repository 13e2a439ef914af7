package guide;

import android.view.View;
import android.view.animation.Animation;

import com.meltara.speech.adapter.DuplicatesQuestionAdapter;

/**
 * End of the answer guide: once the hand icon on the first answer has faded out it stays hidden.
 */
public class GuideAlphaListener implements Animation.AnimationListener {
    public final DuplicatesQuestionAdapter adapter;

    public GuideAlphaListener(DuplicatesQuestionAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (adapter.firstGuideView != null) {
            adapter.firstGuideView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
