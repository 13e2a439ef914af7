/*
 * Runs the read-aloud step of a page's step chain: start shows the slogan views, installs a result
 * listener on the shared RecordController and turns the record view into a hold-to-record button.
 * The controller's callbacks drive the tip line and the guide; an accepted reading removes both
 * hooks and tells the PageStepController to complete. stop removes the same hooks, while pause
 * only ends a recording in progress. showTips and finish cast the callback given to start to
 * PageStepController, so start must run first and receive one.
 */
package reading;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;

import app.voice.step.PageStep;
import app.voice.step.PageStepController;
import recording.RecordController;
import speech.util.TipController;
import speech.util.TipTextUtils;

/**
 * The user reads the slogan aloud while holding the record button. The tip line follows the
 * reading (waiting, reading, verifying, then success or why not) and the guide shows the tip the
 * page config asks for; once the server accepts a reading the chain goes on.
 */
public class ReadingStep implements PageStep {

    private final Activity activity;
    private final RecordController controller;
    private final SingleAdDetailResult adDetail;
    private final View recordView;
    private final TextView tipView;
    private final TipController guide;
    private final TextView adContent;
    private final View detailAdContent;
    /**
     * Set by start; used only when a tip needs the page config or the step completes.
     */
    private PageStepCallback callback;

    public ReadingStep(Activity activity, RecordController controller, SingleAdDetailResult adDetail, View recordView,
                       TextView tipView, TipController guide, TextView adContent, View detailAdContent, View closeButton) {
        this.activity = activity;
        this.controller = controller;
        this.adDetail = adDetail;
        this.recordView = recordView;
        this.tipView = tipView;
        this.guide = guide;
        this.adContent = adContent;
        this.detailAdContent = detailAdContent;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void start(PageStepCallback callback) {
        this.callback = callback;
        adContent.setVisibility(View.VISIBLE);
        detailAdContent.setVisibility(View.VISIBLE);
        TipTextUtils.setTipText(tipView, adDetail, "tip_waiting");
        showTips(1);
        controller.resultListener = new RecordController.ResultListener() {
            @Override
            public void onReading() {
                TipTextUtils.setTipText(tipView, adDetail, "tip_reading");
            }

            @Override
            public void onVerifying() {
                TipTextUtils.setTipText(tipView, adDetail, "tip_verify");
            }

            @Override
            public void onResult(boolean read, boolean repeated) {
                if (read) {
                    TipTextUtils.setTipText(tipView, adDetail, "tip_success");
                    finish();
                } else {
                    // A reading the server turned down shows guide tip 5; repeated means the
                    // server saw the same recording before.
                    TipTextUtils.setTipText(tipView, adDetail, repeated ? "tip_voice_repeat" : "tip_failed");
                    showTips(5);
                }
            }

            @Override
            public void onRefused(int resultCode) {
                TipTextUtils.setTipText(tipView, adDetail, resultCode == RecordController.RESULT_SHORT ? "tip_no_short_voice" : "tip_no_voice");
                // Refusals pass their result code on as the guide's tip code: RESULT_SHORT (2) for
                // a hold under a second, otherwise the no-voice code 3.
                showTips(resultCode);
            }

            @Override
            public void onNetworkError() {
                // Only the tip line changes; the touch listener stays, so another hold starts a
                // fresh recording.
                TipTextUtils.setTipText(tipView, adDetail, "tip_no_net");
            }
        };
        // Pressing hides the guide and starts recording; lifting or a cancelled gesture stops it,
        // which hands the clip to the controller. Every event is consumed so the view keeps
        // receiving the whole gesture.
        recordView.setOnTouchListener((v, event) -> {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    guide.hideGuide();
                    controller.recordManager.start();
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    controller.recordManager.stop();
                    return true;
                default:
                    return true;
            }
        });
    }

    /** The guide follows the page config, which may arrive after the step started. */
    private void showTips(int resultCode) {
        if (guide.pageConfig == null) guide.pageConfig = ((PageStepController) callback).state.pageConfig;
        guide.showTips(resultCode);
    }

    private void finish() {
        recordView.setOnTouchListener(null);
        controller.resultListener = null;
        // Skipped when the activity is already finishing, so the chain does not advance on a
        // closing page.
        if (!activity.isFinishing()) ((PageStepController) callback).complete();
    }

    @Override
    public void stop() {
        recordView.setOnTouchListener(null);
        controller.resultListener = null;
        // Stopping lets the worker finish; its result then reaches a controller with no listener
        // and is dropped.
        controller.recordManager.stop();
    }

    @Override
    public void pause() {
        // Keeps both hooks, so a recording cut short by the pause is still judged when its result
        // arrives.
        controller.recordManager.stop();
    }

    @Override
    public void resume() {
    }
}
