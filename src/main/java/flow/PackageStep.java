/*
 * A page step that hides the close subtitle, raises the red packet above its siblings and scales
 * it from zero to full size over 300 ms. Only when that animation ends do the reward list and its
 * tip appear and the step complete.
 */
package flow;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.voice.step.BasePageStep;
import app.voice.step.PageStepController;

/**
 * After the slogan was read: the red packet pops up over the page and the goods reward list with
 * its tip shows beneath it; the close subtitle gives way to them.
 */
public class PackageStep extends BasePageStep {

    private final Activity activity;
    private final ViewGroup rootLayout;
    private final View packageView;
    private final TextView closeSubtitle;
    private final View rewardView;
    private final TextView rewardTip;

    public PackageStep(Activity activity, ViewGroup rootLayout, View packageView, TextView closeSubtitle, View rewardView, TextView rewardTip) {
        this.activity = activity;
        this.rootLayout = rootLayout;
        this.packageView = packageView;
        this.closeSubtitle = closeSubtitle;
        this.rewardView = rewardView;
        this.rewardTip = rewardTip;
    }

    @Override
    public void start(PageStepCallback callback) {
        // On a finishing activity the step returns without completing, so the chain goes no
        // further.
        if (activity.isFinishing()) return;
        closeSubtitle.setVisibility(View.INVISIBLE);
        // bringToFront reorders the view within its parent; the root is invalidated so the new
        // order is drawn.
        packageView.bringToFront();
        rootLayout.invalidate();
        packageView.setScaleX(0f);
        packageView.setScaleY(0f);
        packageView.setVisibility(View.VISIBLE);
        // withEndAction runs only when the animation ends normally, so a cancel from stop leaves
        // the rewards hidden and the step uncompleted.
        packageView.animate().scaleX(1f).scaleY(1f).setDuration(300L).withEndAction(() -> {
            rewardView.setVisibility(View.VISIBLE);
            rewardTip.setVisibility(View.VISIBLE);
            ((PageStepController) callback).complete();
        }).start();
    }

    @Override
    public void stop() {
        packageView.animate().cancel();
    }
}
