/*
 * Shows a non-cancellable voice reward dialog with a scale animation and a strongly dimmed
 * backdrop, and spins its success image for as long as it is open. The rotation animator is
 * created and started in onCreate, which runs on first show, and it is cancelled and cleared in
 * dismiss.
 */
package com.meltara.speech.dialog;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.meltara.speech.voicereadsdk.R;

import app.dialog.BaseDialog;

public class VoiceRewardDialog extends BaseDialog {

    public View iconView;
    public View successView;
    public TextView rewardNameView;
    public ImageView titleImage;
    public ObjectAnimator rotateAnimator;

    public VoiceRewardDialog(@NonNull Context context) {
        super(context, R.style.xlx_voice_dialog);
        setCancelable(false);
        setContentView(R.layout.xlx_voice_dialog_voice_reward);
        iconView = findViewById(R.id.xlx_voice_iv_reward_icon);
        successView= findViewById(R.id.xlx_voice_iv_success_anim);
        rewardNameView = findViewById(R.id.xlx_voice_tv_reward_name);
        titleImage = findViewById(R.id.xlx_voice_iv_title);
        Window window= getWindow();
        window.setWindowAnimations(R.style.xlx_voice_scale_animation);
        WindowManager.LayoutParams lp= window.getAttributes();
        // A dim amount of 0.8 darkens the content behind the dialog to 80%.
        lp.dimAmount= 0.8f;
        window.setAttributes(lp);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The null check covers a dismiss before onCreate ever ran, or a second dismiss after the
        // animator was cleared.
        if (rotateAnimator!=null) {
            rotateAnimator.cancel();
            rotateAnimator= null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rotateAnimator= ObjectAnimator.ofFloat(successView, "rotation", 0f, 360f);
        rotateAnimator.setDuration(5000);
        // One full turn takes 5000 ms at constant speed and repeats without end, so only dismiss
        // stops it.
        rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.start();
    }
}
