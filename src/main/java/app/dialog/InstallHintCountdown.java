/*
 * Countdown bound to an install hint dialog. Each tick writes the remaining seconds into the
 * confirm button through the dialog's countdownFormat. When it ends it clears the dialog's timer,
 * shows the back button again and restores the label; only a natural finish also calls the confirm
 * listener.
 */
package app.dialog;

import android.view.View;

public class InstallHintCountdown extends InstallHintDialog.InstallCountdown {

    public final InstallHintDialog installDialog;

    public InstallHintCountdown(InstallHintDialog installDialog, long millisInFuture, long countDownInterval) {
        // InstallCountdown is an inner class, so its constructor needs the enclosing dialog as the
        // qualifying instance.
        installDialog.super(millisInFuture, countDownInterval);
        this.installDialog = installDialog;
    }

    @Override
    public void onCountdownEnd(boolean isFinish) {
        installDialog.countdownTimer = null;
        installDialog.backButton.setVisibility(View.VISIBLE);
        installDialog.confirmButton.setText("去安装");
        if (!isFinish && installDialog.confirmListener != null) {
            installDialog.confirmListener.onClick(installDialog, installDialog.confirmButton.getId());
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // One is added to the whole seconds, so a partial second rounds up: 4300 ms left gives 4 +
        // 1 = 5.
        installDialog.confirmButton.setText(String.format(installDialog.countdownFormat, millisUntilFinished / 1000 + 1));
    }
}
