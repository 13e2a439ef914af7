/*
 * A page step that shows the reading layout, record button and tip, then reveals the close button
 * and close subtitle either at once or after a delay on the main thread. It completes immediately,
 * so later steps run while the reveal may still be pending; stop removes a pending reveal.
 */
package flow;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;

import app.voice.step.PageStep;
import app.voice.step.PageStepController;

/**
 * Shows the reading area (record button, tip, close subtitle). The close button shows at once when
 * showClose is 1, else after delaySecondClose seconds; the next step starts right away.
 */
public class CloseStep implements PageStep {

    private final View readLayout;
    private final View recordView;
    private final TextView tipView;
    private final TextView closeSubtitle;
    private final TextView closeButton;
    private final int showClose;
    private final int delaySecondClose;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Kept as one instance so stop can remove exactly the Runnable that start posted.
     */
    private final Runnable showCloseButton;

    public CloseStep(View readLayout, View recordView, TextView tipView, TextView closeSubtitle, TextView closeButton,
                     int showClose, int delaySecondClose, SingleAdDetailResult adDetail) {
        this.readLayout = readLayout;
        this.recordView = recordView;
        this.tipView = tipView;
        this.closeSubtitle = closeSubtitle;
        this.closeButton = closeButton;
        this.showClose = showClose;
        this.delaySecondClose = delaySecondClose;
        this.showCloseButton = () -> {
            closeButton.setVisibility(View.VISIBLE);
            closeSubtitle.setVisibility(View.VISIBLE);
        };
    }

    @Override
    public void start(PageStepCallback callback) {
        readLayout.setVisibility(View.VISIBLE);
        recordView.setVisibility(View.VISIBLE);
        tipView.setVisibility(View.VISIBLE);
        if (showClose == 1) {
            showCloseButton.run();
        } else {
            // Negative delays clamp to zero: delaySecondClose 3 posts the reveal after 3000 ms,
            // while -2 posts it with no delay.
            handler.postDelayed(showCloseButton, Math.max(0, delaySecondClose) * 1000L);
        }
        ((PageStepController) callback).complete();
    }

    @Override
    public void stop() {
        // Only a reveal still waiting is removed; a close button already shown stays visible.
        handler.removeCallbacks(showCloseButton);
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }
}
