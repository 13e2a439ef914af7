/*
 * Dialog shown after a failed screenshot check. Its title, two tips lines and button text come
 * from a ScreenshotFail object, and the remaining-count view is always hidden. The confirm button
 * depends on verifyResult. With none, or error type 1, it calls retryListener if one is set and
 * closes. With any other error type it closes and calls finishAll on the ActivityStack.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.ScreenshotFail;
import com.meltara.speech.voicereadsdk.bean.ScreenshotVerify;

import speech.util.ActivityStack;
import speech.util.DebouncedClickListener;

public class ScreenshotFailDialog extends BaseDialog {


    public ScreenshotFail failInfo;

    public TextView confirmButton;

    public TextView remainCountView;

    public TextView titleView;

    public TextView tipsOneView;

    public TextView tipsTwoView;

    public ScreenshotVerify verifyResult;

    public ScreenshotFailDialog(@NonNull Context context, ScreenshotFail failInfo) {
        super(context, R.style.xlx_voice_dialog);
        // Neither the back key nor a touch outside closes it; the confirm button is the way out.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        this.failInfo = failInfo;
        setContentView(R.layout.xlx_voice_dialog_multipe_reward_screenshot_failure);
        bindViews();
        bindContent();
    }

    public final void bindContent() {
        // A null failInfo leaves the layout's own texts but still wires the button below.
        if(failInfo != null){
            titleView.setText(failInfo.getTitle());
            tipsOneView.setText(failInfo.getTipsOne());
            tipsTwoView.setText(failInfo.getTipsTwo());
            confirmButton.setText(failInfo.getBtn());

        }
        remainCountView.setVisibility(View.GONE);
        confirmButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // verifyResult is read at click time, so the caller can set it any time before the
                // click.
                if (verifyResult == null || verifyResult.getErrorType() == 1) {
                    // Retry is signalled before dismissing; with no listener the click just closes
                    // the dialog.
                    if (retryListener != null) {
                        retryListener.onRetry();
                    }
                    dismiss();
                } else {
                    dismiss();
                    ActivityStack.InstanceHolder.instance.finishAll();
                }
            }
        });
    }

    public final void bindViews() {
        titleView = findViewById(R.id.xz_voice_dialog_title);
        tipsOneView = findViewById(R.id.xlx_voice_tv_tips_one);
        tipsTwoView = findViewById(R.id.xlx_voice_tv_tips_two);
        confirmButton = findViewById(R.id.xlx_voice_tv_confirm);
        remainCountView = findViewById(R.id.xlx_voice_tv_remain_count);
    }


    /**
     * Optional; set by the caller after construction and read only when the confirm button is
     * clicked.
     */
    public RetryListener retryListener;


    public interface RetryListener {
        void onRetry();
    }
}
