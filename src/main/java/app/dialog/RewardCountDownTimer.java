package app.dialog;

import android.os.CountDownTimer;

import com.meltara.speech.dialog.LiveVideoRewardDialog;

/**
 * Closes the live-room reward dialog by itself: the confirm label counts the seconds down and the
 * dialog is dismissed when the time is up (a confirm tap cancels it first).
 */
public class RewardCountDownTimer extends CountDownTimer {
    public final LiveVideoRewardDialog dialog;

    public RewardCountDownTimer(LiveVideoRewardDialog dialog, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.dialog = dialog;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        dialog.confirmView.setText(String.format("我知道了（%ds）", millisUntilFinished / 1000 + 1));
    }

    @Override
    public void onFinish() {
        dialog.countDownTimer = null;
        dialog.dismiss();
    }
}
