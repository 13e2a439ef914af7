/*
 * Shows a non-cancellable screenshot-submission notice whose title and two tip lines come from a
 * ScreenshotWait. initViews looks up the text views and calls bindData once during construction.
 */
package com.meltara.speech.dialog;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.ScreenshotWait;

import app.dialog.BaseDialog;

public class ScreenshotSubmitDialog extends BaseDialog {

    public ScreenshotWait screenshotWait;
    public TextView titleView;
    public TextView tipsOneView;
    public TextView tipsTwoView;

    public ScreenshotSubmitDialog(@NonNull Context context) {
        super(context, R.style.xlx_voice_dialog);
        setContentView(R.layout.xlx_voice_dialog_multipe_reward_screenshot_submit);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        initViews();
    }

    public final void bindData() {
        // At construction screenshotWait is still null, so nothing is set then. Callers must
        // assign the field and call bindData again for its texts to appear, and a null field
        // leaves the layout's own texts.
        if (screenshotWait != null) {
            titleView.setText(screenshotWait.getTitle());
            tipsOneView.setText(screenshotWait.getTipsOne());
            tipsTwoView.setText(screenshotWait.getTipsTwo());
        }
    }

    public final void initViews() {
        titleView = findViewById(R.id.xz_voice_dialog_title);
        tipsOneView = findViewById(R.id.xlx_voice_tv_verify_title);
        tipsTwoView = findViewById(R.id.xlx_voice_tv_verify_hint);
        bindData();
    }

    @Override
    public void show() {
        super.show();
    }
}
