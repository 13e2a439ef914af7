/*
 * Install prompt dialog whose texts and picture come from an InstallTips object. startCountdown
 * shows it, hides the back button and starts an InstallHintCountdown for the configured wait
 * seconds while the confirm button shows the time left. Pressing confirm or dismissing stops the
 * timer early through onCountdownEnd(true), which restores the back button and label without
 * confirming. Only a natural expiry calls confirmListener without a click.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.meltara.speech.tracking.EventTracker;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.InstallTips;

import speech.util.DebouncedClickListener;
import speech.util.ImageLoaders;

public class InstallHintDialog extends BaseDialog {

    /**
     * Default pattern, replaced in fillContent. Its %d receives the remaining seconds from each
     * tick.
     */
    public String countdownFormat = "去安装（%ds）";
    public ImageView backButton;
    public TextView confirmButton;

    public InstallTips installTips;
    public ImageView pictureView;
    public TextView tipsView;
    public TextView titleView;
    public InstallCountdown countdownTimer;
    public DialogInterface.OnClickListener confirmListener;

    @Override
    public void dismiss() {
        super.dismiss();
        // Cancel before onCountdownEnd so no later tick overwrites the label it restores; passing
        // true keeps dismissal from calling the confirm listener.
        if (this.countdownTimer != null) {
            this.countdownTimer.cancel();
            this.countdownTimer.onCountdownEnd(true);
            this.countdownTimer = null;
        }
    }

    public final void fillContent() {
        tipsView.setText(installTips.getInstallTip());
        titleView.setText(installTips.getTitle());
        ImageLoaders.getLoader().loadImage(getContext(),installTips.getInstallTipPic(),pictureView);
        // For example, button text "X" gives "X（%ds）", shown as "X（3s）" with three seconds left.
        countdownFormat = installTips.getButton() + "（%ds）";
    }

    public InstallHintDialog(@NonNull Context context, InstallTips installTips) {
        super(context, R.style.xlx_voice_dialog);
        // Neither the back key nor a touch outside closes it; the back button's handler calls
        // dismiss().
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        this.installTips = installTips;
        setContentView(R.layout.xlx_voice_dialog_start_install_hint);
        // bindViews must run before fillContent, which writes into the views it finds.
        bindViews();
        fillContent();
    }

    public final void bindViews() {
        pictureView = findViewById(R.id.xlx_voice_iv_picture);
        tipsView = findViewById(R.id.xlx_voice_tv_task);
        titleView = findViewById(R.id.xz_voice_dialog_title);
        backButton = findViewById(R.id.xlx_voice_iv_back);
        backButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                EventTracker.onEvent("experience_install_dialog_quit_click");
                dismiss();
            }
        });
        confirmButton = findViewById(R.id.xlx_voice_tv_confirm);
        confirmButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                EventTracker.onEvent("experience_install_dialog_page_click");
                // Stop the countdown first, with true, so the listener below runs once for this
                // click and a later natural finish cannot call it again.
                if (countdownTimer != null) {
                    countdownTimer.cancel();
                    countdownTimer.onCountdownEnd(true);
                    countdownTimer = null;
                }
                if (confirmListener != null) {
                    confirmListener.onClick(InstallHintDialog.this, v.getId());
                }
            }
        });
    }

    public void startCountdown() {
        show();
        // The back button is hidden for the wait and shown again by onCountdownEnd. A wait of 0
        // makes CountDownTimer finish at once, which calls the confirm listener straight away.
        backButton.setVisibility(View.INVISIBLE);
        countdownTimer = new InstallHintCountdown(this, installTips.getWaitSecond() * 1000L, 1000L);
        countdownTimer.start();
    }

    @Override
    public void onStart() {
        super.onStart();
        EventTracker.onEvent("experience_install_dialog_page_view");
    }

    @Override
    public void show() {
        // Any throwable from showing or from the window is swallowed, and the width is widened
        // only after a show that succeeded.
        try {
            super.show();
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            getWindow().setAttributes(params);
        } catch (Throwable ignored) {
        }
    }

    /**
     * onFinish is final and turns a natural expiry into onCountdownEnd(false). The early-stop
     * paths in the dialog call onCountdownEnd(true) themselves after cancel, so subclasses handle
     * both cases in one method.
     */
    public abstract class InstallCountdown extends CountDownTimer {

        public InstallCountdown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }


        public abstract void onCountdownEnd(boolean isFinish);

        @Override
        public final void onFinish() {
            onCountdownEnd(false);
        }
    }
}
