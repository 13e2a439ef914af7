/*
 * A page step that fades the background image from transparent to opaque over 300 ms and completes
 * only when the fade ends; stop cancels the fade without completing.
 */
package flow;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.ImageView;

import app.voice.step.PageStep;
import app.voice.step.PageStepController;

/** Fades the reading page's background in, then hands over to the next step. */
public class BackgroundStep implements PageStep {

    private final ImageView background;

    public BackgroundStep(ImageView background) {
        this.background = background;
    }

    @Override
    public void start(PageStepCallback callback) {
        // Alpha is zeroed before the view shows, so the image never flashes at full opacity first.
        background.setAlpha(0f);
        background.setVisibility(View.VISIBLE);
        background.animate().alpha(1f).setDuration(300L).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The view keeps this animator and its listener for later animations, so the
                // listener is cleared before completing.
                background.animate().setListener(null);
                ((PageStepController) callback).complete();
            }
        }).start();
    }

    @Override
    public void stop() {
        // Clearing the listener before cancel keeps the cancel from reaching onAnimationEnd and
        // completing the step.
        background.animate().setListener(null).cancel();
    }

    /**
     * Pause and resume leave the fade running.
     */
    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }
}
