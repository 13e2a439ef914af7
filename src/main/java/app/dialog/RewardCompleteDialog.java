/*
 * Completion dialog for a multiple-reward ad. It shows the ad icon, title and third tips line and
 * spins a success image without end. As an AutoCloseDialog, a started countdown rewrites the
 * button with the seconds left. The confirm button runs the same timeout path as expiry: dismiss,
 * then finishAll on the ActivityStack. Dismissing also cancels the spin.
 */
package app.dialog;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.meltara.speech.tracking.EventTracker;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.MultipleRewardAdResult;
import com.meltara.speech.voicereadsdk.ui.widget.XlxVoiceCircleBorderImageView;

import speech.util.DebouncedClickListener;
import speech.util.ImageLoaders;

public class RewardCompleteDialog extends AutoCloseDialog {

    public XlxVoiceCircleBorderImageView adIconView;

    public TextView adNameView;

    public TextView confirmButton;

    public MultipleRewardAdResult rewardResult;
    public TextView rewardView;
    public ImageView successAnimView;
    public TextView introduceView;
    /**
     * Kept for fillAdInfo, which loads the icon with this context.
     */
    public Context context;
    /**
     * Kept so show() can restart the spin and dismiss() can stop it.
     */
    private ObjectAnimator successAnimator;

    @Override
    public void onCountdownTick(long millisUntilFinished) {
        // Rounds to the nearest second: 2600 ms left shows 3 and 2400 ms shows 2.
        confirmButton.setText(rewardResult.getBtnText()
                + "(" + Math.round(millisUntilFinished / 1000f) + ")");
    }

    public RewardCompleteDialog(@NonNull Context context, MultipleRewardAdResult rewardResult) {
        super(context, R.style.xlx_voice_dialog);
        this.context = context;
        setContentView(R.layout.xlx_voice_dialog_multiple_reward_reserved_complete);
        this.rewardResult = rewardResult;
        // initViews must come first, because fillAdInfo and the click listener below use the views
        // it finds.
        initViews();
        fillAdInfo();
        confirmButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Same path as expiry: the dismiss stops the countdown and the spin, then
                // finishAll runs.
                onTimeout();
            }
        });
    }

    public final void fillAdInfo() {
        ImageLoaders.getLoader().loadImage(context,rewardResult.getIconUrl(),adIconView);
        adNameView.setText(rewardResult.getAdTitle());
        introduceView.setText(rewardResult.getTipsThree());
    }

    public final void initViews() {
        // The back key cannot close the dialog.
        setCancelable(false);
        successAnimView = findViewById(R.id.xlx_voice_iv_success_anim);
        confirmButton = findViewById(R.id.xlx_voice_tv_confirm);
        introduceView = findViewById(R.id.xlx_voice_tv_introduce);
        rewardView = findViewById(R.id.xlx_voice_tv_reward);
        adNameView = findViewById(R.id.xlx_voice_ad_name);
        adIconView = findViewById(R.id.xlx_voice_iv_ad_icon);
        // One full turn every 5 s at a steady rate, repeating without end. It starts here, before
        // the dialog is shown.
        ObjectAnimator animator = ObjectAnimator.ofFloat(successAnimView, "rotation", 0f, 360f);
        animator.setDuration(5000);
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
        successAnimator = animator;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventTracker.onEvent("preservecomplete_page_view");
    }

    @Override
    public void show() {
        try {
            super.show();
            // A cancel in an earlier dismiss leaves the animator not started, so showing the
            // dialog again restarts the spin.
            if (successAnimator != null && !successAnimator.isStarted()) {
                successAnimator.start();
            }
            // The width is widened only after a show that succeeded; any throwable is swallowed.
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            getWindow().setAttributes(params);
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void dismiss() {
        // Stops the endless rotation; the countdown itself is cancelled by
        // AutoCloseDialog.dismiss.
        if (successAnimator != null) {
            successAnimator.cancel();
        }
        super.dismiss();
    }
}
