/*
 * Task retention dialog on the shared single-quit layout, showing the reward amount on the confirm
 * text. Every start logs a page view. Quitting logs a click, closes, toasts the task id and
 * finishes all activities on the stack. Continuing logs a click, closes and hands off to the
 * optional confirmListener.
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

import speech.util.ActivityStack;
import speech.util.DebouncedClickListener;
import speech.util.HighlightUtils;
import speech.util.ToastUtils;

public class TaskRetainDialog extends BaseVoiceDialog {
    public final String taskId;
    public TextView titleTextView;
    public TextView confirmTextView;
    public TextView exitTextView;

    public TaskRetainDialog(@NonNull Context context, String amount, String taskId) {
        super(context, amount);
        // taskId is assigned after the base constructor has already run findViews and
        // bindListeners, so it is null during those hooks; it is only read later, inside the exit
        // click handler.
        this.taskId = taskId;
    }

    @Override
    public int getLayoutId() {
        return R.layout.xlx_voice_dialog_multiple_reward_single_quite_tip;
    }

    @Override
    public void bindListeners() {
        // Example: amount "0.3" gives "继续领0.3" with "0.3" colored #FFE556; rewardAmount can be
        // used here because the base assigns it before calling this hook.
        HighlightUtils.setHighlightText(confirmTextView, "继续领" + rewardAmount, rewardAmount, "#FFE556");
        exitTextView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                EventTracker.track("taskretain_quit_click");
                dismiss();
                ToastUtils.showToast(taskId);
                ActivityStack.InstanceHolder.instance.finishAll();
            }
        });
        confirmTextView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                EventTracker.track("taskretain_download_click");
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
        // onStart runs on each show, so reopening the dialog logs another page view.
        EventTracker.track("taskretain_page_view");
    }
}
