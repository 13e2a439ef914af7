/*
 * Exit confirmation dialog filled from a ClickPageExitAlter. It logs a view event on construction.
 * The confirm button resumes reading in the owning activity. The cancel button records the exit
 * under the given tag and finishes all activities on the stack. The listener field decides whether
 * confirm resumes anything and is also the route to the activity.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextPaint;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.meltara.speech.tracking.EventTracker;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.ClickPageExitAlter;
import com.meltara.speech.voicereadsdk.ui.activity.mutual.SpeechVoiceOpenActivity;

import app.voice.flow.PlaybackController;
import report.ExitRecorder;
import speech.util.ActivityStack;
import speech.util.DebouncedClickListener;

public class ExitAlterDialog extends BaseDialog {

    public ExitAlterListener listener;

    public ExitAlterDialog(@NonNull Context context, ClickPageExitAlter alter, String tag) {
        super(context, R.style.xlx_voice_dialog);
        setContentView(R.layout.xlx_voice_dialog_open_red_package_exit_tip);
        TextView titleView = findViewById(R.id.xz_voice_dialog_title);
        TextView contentView = findViewById(R.id.xlx_voice_tv_content);
        TextView tipView = findViewById(R.id.xlx_voice_tv_tip);
        TextView confirm = findViewById(R.id.xlx_voice_tv_confirm);
        TextView cancel = findViewById(R.id.xlx_voice_tv_cancel);
        // setFlags replaces all paint flags to underline the cancel label, so anti-aliasing is
        // turned back on afterwards.
        TextPaint tp = cancel.getPaint();
        tp.setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tp.setAntiAlias(true);
        EventTracker.track("no_reading_exit_view");
        // If alter is null or a getter throws, the remaining texts keep their layout defaults and
        // listener setup still runs.
        try {
            titleView.setText(alter.getTitle());
            contentView.setText(alter.getMessage());
            tipView.setText(alter.getTip());
            confirm.setText(alter.getButton());
            cancel.setText(alter.getGiveTip());
        } catch (Throwable ignored) {
        }
        confirm.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                EventTracker.track("to_read_click");
                dismiss();
                // The listener must be a SpeechVoiceOpenActivity.ExitTipHandler.ExitTipCallback,
                // since it is cast to reach the activity; the controller's paused flag is cleared
                // before the reading flow resumes.
                if (listener != null) {
                    // Resume the owning activity's reading flow
                    SpeechVoiceOpenActivity activity =
                            ((SpeechVoiceOpenActivity.ExitTipHandler.ExitTipCallback) listener).activity;
                    PlaybackController controller = activity.playbackController;
                    if (controller != null) {
                        controller.paused = false;
                    }
                    activity.readingFlow.resume();
                }
            }
        });
        cancel.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                EventTracker.track("give_up_click");
                dismiss();
                // The exit is recorded before all activities are finished.
                ExitRecorder.record(tag);
                ActivityStack.InstanceHolder.instance.finishAll();
            }
        });
    }

    public interface ExitAlterListener {

    }
}
