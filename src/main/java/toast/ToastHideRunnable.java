package toast;

import android.view.View;

import com.meltara.speech.voicereadsdk.ui.widget.ImitateToastView;

/**
 * Hides the in-page toast when its show time is over.
 */
public class ToastHideRunnable implements Runnable {
    public final ImitateToastView toast;

    public ToastHideRunnable(ImitateToastView toast) {
        this.toast = toast;
    }

    @Override
    public void run() {
        toast.hideRunnable = null;
        toast.cancelAnimator();
        toast.setVisibility(View.GONE);
    }
}
