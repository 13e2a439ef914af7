/*
 * Reward quit dialog on the shared single-quit layout. The underlined exit text, fixed to a
 * give-up label, runs giveUpListener and then closes. The confirm text closes first and then runs
 * confirmListener. Both listeners come from the base class and may be null.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextPaint;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.meltara.speech.voicereadsdk.R;

import speech.util.DebouncedClickListener;

public class GiveUpRewardDialog extends BaseVoiceDialog {
    public TextView exitTextView;
    public TextView confirmTextView;
    public TextView titleTextView;

    public GiveUpRewardDialog(@NonNull Context context, String amount) {
        super(context, amount);
    }

    @Override
    public int getLayoutId() {
        return R.layout.xlx_voice_dialog_multiple_reward_single_quite_tip;
    }

    @Override
    public void bindListeners() {
        // Overrides any exit text from the layout; the views exist here because the base calls
        // findViews before bindListeners.
        exitTextView.setText("放弃该奖励");
        exitTextView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Giving up notifies the caller while the dialog is still showing.
                if (giveUpListener != null) {
                    giveUpListener.onClick(v);
                }
                dismiss();
            }
        });
        confirmTextView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                dismiss();
                if (confirmListener != null) {
                    confirmListener.onClick(v);
                }
            }
        });
    }

    @Override
    public void findViews() {
        exitTextView = findViewById(R.id.xlx_voice_tv_exit);
        // setFlags replaces all paint flags, so anti-aliasing is turned back on after underlining.
        TextPaint paint = exitTextView.getPaint();
        paint.setFlags(Paint.UNDERLINE_TEXT_FLAG);
        paint.setAntiAlias(true);
        TextView dialogTitleView = (TextView) findViewById(R.id.xz_voice_dialog_title);
        confirmTextView = findViewById(R.id.xlx_voice_tv_confirm);
        titleTextView = findViewById(R.id.xlx_voice_tv_title);
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
