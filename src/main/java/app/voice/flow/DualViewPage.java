/*
 * Shows two views together and completes the step inside start. Nothing is left pending, so stop,
 * pause and resume have no work to do.
 */
package app.voice.flow;

import android.view.View;

import app.voice.step.PageStep;
import app.voice.step.PageStepController;

/**
 * 双视图页面，同时显示主视图和副视图后立即完成当前步骤。
 */
public class DualViewPage implements PageStep {

    public View primaryView, secondaryView;

    public DualViewPage(View primaryView, View secondaryView) {
        this.primaryView = primaryView;
        this.secondaryView = secondaryView;
    }

    @Override
    public void start(PageStepCallback callback) {
        primaryView.setVisibility(View.VISIBLE);
        secondaryView.setVisibility(View.VISIBLE);
        ((PageStepController) callback).complete();
    }

    @Override
    public void stop() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }
}
