/*
 * Retention dialog for leaving the reading page, filled from ReadingPageExit when one is given. It
 * logs a view event on construction and offers three debounced actions: read on, give up, and view
 * tips. Read and tips go through the optional ReadingExitListener before closing. Give up records
 * the exit under the tag, closes, and finishes all activities on the stack. Back press and outside
 * touches do not close it.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.meltara.speech.tracking.EventTracker;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.ReadingPageExit;

import report.ExitRecorder;
import speech.util.ActivityStack;
import speech.util.DebouncedClickListener;

public class NoviceExitDialog extends BaseDialog {
    public TextView rewardView;
    public TextView confirmView;
    public TextView giveUpView;
    public TextView helpView;
    public ReadingExitListener listener;

    public NoviceExitDialog(@NonNull Context context, String tag, ReadingPageExit exit) {
        super(context, R.style.xlx_voice_dialog);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        View rootView = LayoutInflater.from(context).inflate(R.layout.xlx_voice_dialog_novice_exits_retain, null);
        setContentView(rootView);
        rewardView = findViewById(R.id.xlx_voice_tv_reward);
        confirmView = findViewById(R.id.xlx_voice_tv_confirm);
        giveUpView = findViewById(R.id.xlx_voice_tv_cancel);
        // Both link-style labels are underlined; setFlags resets the paint flags, so anti-aliasing
        // is set again after each.
        TextPaint tp = giveUpView.getPaint();
        tp.setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tp.setAntiAlias(true);
        helpView = findViewById(R.id.xlx_voice_tv_help);
        TextPaint tp1 = helpView.getPaint();
        tp1.setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tp1.setAntiAlias(true);
        TextView questionTipView = findViewById(R.id.xlx_voice_tv_question_tip);
        TextView contentView = findViewById(R.id.xlx_voice_tv_content);
        EventTracker.track("no_reading_exit_view");
        // With a null exit, every label keeps its layout text.
        if (exit != null) {
            // Example: title "Reward" and defaultReward "0.5" give "Reward【0.5】"; a null field
            // appears as "null" through string concatenation.
            rewardView.setText(exit.title + "【" + exit.defaultReward + "】");
            questionTipView.setText(exit.tip);
            contentView.setText(exit.content);
            confirmView.setText(exit.button);
            giveUpView.setText(exit.cancelButton);
        }
        confirmView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                EventTracker.track("to_read_click");
                // The listener runs before dismiss, while the dialog is still showing; without a
                // listener the button only closes the dialog.
                if (listener != null) {
                    listener.onReadClick();
                }
                dismiss();
            }
        });
        giveUpView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                EventTracker.track("give_up_click");
                // Records the exit before closing and finishing all activities.
                ExitRecorder.record(tag);
                dismiss();
                ActivityStack.InstanceHolder.instance.finishAll();
            }
        });
        helpView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                EventTracker.track("view_tips_click");
                if (listener != null) {
                    listener.onTipsClick();
                }
                dismiss();
            }
        });
    }


    public interface ReadingExitListener {
        void onReadClick();

        void onTipsClick();
    }
}
