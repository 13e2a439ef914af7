/*
 * Shows a task-complete reward message that closes itself after AutoCloseDialog's countdown and
 * shows the remaining seconds on the confirm button. Tapping confirm calls onTimeout at once
 * instead of waiting. It uses the same layout as ExperienceRewardCompleteDialog, but it reports no
 * events and sets no window animation.
 */
package com.meltara.speech.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.meltara.speech.voicereadsdk.R;

import speech.util.DebouncedClickListener;

import app.dialog.AutoCloseDialog;

public class MultipleRewardCompleteDialog extends AutoCloseDialog {

    public TextView rewardView;
    public TextView confirmView;

    public MultipleRewardCompleteDialog(@NonNull Context context) {
        super(context, R.style.xlx_voice_dialog);
        setContentView(R.layout.xlx_voice_dialog_multiple_reward_task_complete);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        initViews();
    }

    @Override
    public void onCountdownTick(long duration) {
        // Rounding to whole seconds turns 1499 ms into "知道了(1)" and 1500 ms into "知道了(2)".
        confirmView.setText("知道了(" + Math.round(duration / 1000f) + ")");
    }

    public final void initViews() {
        setCancelable(false);
        TextView titleView = findViewById(R.id.xlx_voice_tv_title);
        rewardView = findViewById(R.id.xlx_voice_tv_reward);
        confirmView = findViewById(R.id.xlx_voice_tv_confirm);
        TextView multipleTitleView = findViewById(R.id.xz_voice_dialog_title);
        confirmView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                onTimeout();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void show() {
        try {
            super.show();
            // The window is stretched to full width after super.show(). Any throwable from showing
            // or resizing is swallowed, so the caller sees no error.
            android.view.WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            getWindow().setAttributes(layoutParams);
        } catch (Throwable e) {
        }
    }
}
