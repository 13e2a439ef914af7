/*
 * Shows a reward-complete message that closes itself after AutoCloseDialog's countdown, whose
 * ticks rewrite the confirm button label. Tapping confirm calls onTimeout at once instead of
 * waiting. When isExperience is false, a page view is reported on first show and a click event is
 * reported on confirm. The flag must therefore be set before show, because onCreate runs during
 * the first show.
 */
package com.meltara.speech.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.meltara.speech.tracking.EventTracker;
import com.meltara.speech.voicereadsdk.R;

import speech.util.DebouncedClickListener;

import app.dialog.AutoCloseDialog;

public class ExperienceRewardCompleteDialog extends AutoCloseDialog {

    public boolean isExperience;
    public TextView rewardView;
    public TextView confirmView;

    public ExperienceRewardCompleteDialog(@NonNull Context context) {
        super(context, R.style.xlx_voice_dialog);
        setContentView(R.layout.xlx_voice_dialog_multiple_reward_task_complete);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        initViews();
        getWindow().setWindowAnimations(R.style.xlx_voice_scale_animation);
    }

    @Override
    public void onCountdownTick(long duration) {
        // Milliseconds are rounded to whole seconds, so 2600 gives "知道了(3)" and 400 gives
        // "知道了(0)".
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
                if (!isExperience) {
                    EventTracker.report("experiencereward_page_click");
                }
                onTimeout();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!isExperience) {
            EventTracker.report("experiencereward_page_view");
        }
    }

    @Override
    public void show() {
        try {
            super.show();
            // The window is widened to full width after super.show(), once the window is set up.
            // Any throwable from either step is caught and dropped, so a failed show gives the
            // caller no error.
            android.view.WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            getWindow().setAttributes(layoutParams);
        } catch (Throwable e) {
        }
    }
}
