/*
 * A page step that makes the ad's info layout, slogan text and tag visible, then completes at once
 * so the next step starts right after.
 */
package flow;

import android.view.View;
import android.widget.TextView;

import app.voice.step.BasePageStep;
import app.voice.step.PageStepController;

/** Shows the ad's info block: its slogan text and tag. */
public class AdInfoStep extends BasePageStep {

    private final View adInfoLayout;
    private final TextView adContent;
    private final View adTag;

    public AdInfoStep(View adInfoLayout, TextView adContent, View adTag) {
        this.adInfoLayout = adInfoLayout;
        this.adContent = adContent;
        this.adTag = adTag;
    }

    /**
     * The callback must be a PageStepController, or the cast throws.
     */
    @Override
    public void start(PageStepCallback callback) {
        adInfoLayout.setVisibility(View.VISIBLE);
        adContent.setVisibility(View.VISIBLE);
        adTag.setVisibility(View.VISIBLE);
        ((PageStepController) callback).complete();
    }
}
