/*
 * Shows a live video reward notice titled with the host app's label, a reward text view for
 * callers to fill, and a confirm button that closes it. Callers may start a CountDownTimer in the
 * public field, and confirming cancels that timer before dismissing.
 */
package com.meltara.speech.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.meltara.speech.voicereadsdk.R;

import speech.util.DebouncedClickListener;
import speech.util.PackageInfoUtils;

import app.dialog.BaseDialog;

public class LiveVideoRewardDialog extends BaseDialog {

    public TextView rewardView;
    public TextView confirmView;

    public CountDownTimer countDownTimer;

    public LiveVideoRewardDialog(@NonNull Context context) {
        super(context, R.style.xlx_voice_dialog);
        setContentView(R.layout.xlx_voice_dialog_live_video_reward);
        TextView titleView = findViewById(R.id.xlx_voice_tv_title);
        titleView.setText(String.format("恭喜 获得【%s】奖励", PackageInfoUtils.getAppLabel(context)));
        rewardView = findViewById(R.id.xlx_voice_tv_reward);
        confirmView = findViewById(R.id.xlx_voice_tv_confirm);
        confirmView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Cancelling and clearing the timer first stops further ticks from running after
                // the dialog is gone. A second confirm sees null and skips this step.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
                confirmView.setText("我知道了");
                dismiss();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dim is set in onCreate, which runs on first show, so the backdrop behind the dialog
        // darkens to 60%.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.dimAmount = 0.6f;
        getWindow().setAttributes(lp);
    }

}
