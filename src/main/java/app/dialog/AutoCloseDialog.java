/*
 * Base for dialogs that count down whole seconds, hand each tick to the subclass through
 * onCountdownTick, and on expiry run onTimeout, which dismisses the dialog and calls finishAll on
 * the ActivityStack instance. Dismissing early cancels and clears the timer, so onTimeout does not
 * run later from the countdown.
 */
package app.dialog;

import android.content.Context;
import android.os.CountDownTimer;

import androidx.annotation.NonNull;

import speech.util.ActivityStack;

public abstract class AutoCloseDialog extends BaseDialog{
    /**
     * Null while no countdown runs; startCountdown only builds a new timer when this is null, so a
     * second call during a countdown is ignored.
     */
    public CountDownTimer countdownTimer;

    /**
     * Also the close action for subclasses: RewardCompleteDialog's confirm button calls it
     * directly, so a click and an expiry end the same way.
     */
    public void onTimeout() {
        dismiss();
        ActivityStack.InstanceHolder.instance.finishAll();
    }


    public AutoCloseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public void startCountdown(int seconds) {
        // Zero or negative seconds do nothing. For example, 5 gives a 5000 ms timer that ticks
        // every 1000 ms.
        if (seconds > 0 && this.countdownTimer == null) {
            this.countdownTimer = new CountDownTimer(seconds * 1000L, 1000L) {
                @Override
                public void onTick(long millisUntilFinished) {
                    onCountdownTick(millisUntilFinished);
                }

                @Override
                public void onFinish() {
                    onTimeout();
                    countdownTimer = null;
                }
            };
            this.countdownTimer.start();
        }

    }

    @Override
    public void dismiss() {
        // The timer is cancelled after the base dismiss, so a dismiss from onTimeout also clears
        // the field before onFinish clears it again.
        super.dismiss();
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }

    public abstract void onCountdownTick(long millisUntilFinished);
}
