/*
 * Base for full-screen, non-cancelable reward dialogs. The constructor stores the amount, inflates
 * the subclass layout, then calls findViews before bindListeners, so listeners can use views
 * already found. show sizes the window to fill the screen once it is showing, and swallows any
 * error.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.meltara.speech.voicereadsdk.R;

public abstract class BaseVoiceDialog extends BaseDialog {
    public final String rewardAmount;
    public View.OnClickListener confirmListener;
    public View.OnClickListener giveUpListener;

    /**
     * findViews and bindListeners run inside this constructor, before subclass field initializers,
     * so a subclass field given an explicit initializer would overwrite what these hooks set.
     */
    public BaseVoiceDialog(@NonNull Context context, String amount) {
        super(context, R.style.xlx_voice_dialog);
        this.rewardAmount = amount;
        setContentView(getLayoutId());
        setCancelable(false);
        findViews();
        bindListeners();
    }

    public abstract int getLayoutId();

    @Override
    public void show() {
        try {
            super.show();
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            getWindow().setAttributes(layoutParams);
        } catch (Throwable ignored) {
        }
    }

    public abstract void bindListeners();

    public abstract void findViews();
}
