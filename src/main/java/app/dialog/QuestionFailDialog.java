/*
 * Failure notice for an ad question. It logs an exposure event when constructed rather than when
 * shown, fills the title, message, tip and button text, and its single button only closes it.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.meltara.speech.tracking.EventTracker;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.AdvertQaFailTip;

import speech.util.DebouncedClickListener;

/**
 * @description: 广告问答失败框
 */
public class QuestionFailDialog extends BaseDialog {
    public static final int DEFAULT = 0;

    public QuestionFailDialog(@NonNull Context context, AdvertQaFailTip advertQaFailTip) {
        super(context, R.style.xlx_voice_dialog);
        //曝光事件
        EventTracker.track("operate_remind_view");
        setContentView(R.layout.xlx_voice_dialog_question_fail_tip);
        TextView titleView = findViewById(R.id.xz_voice_dialog_title);
        TextView contentView = findViewById(R.id.xlx_voice_tv_content);
        TextView tipView = findViewById(R.id.xlx_voice_tv_tip);
        TextView confirm = findViewById(R.id.xlx_voice_tv_confirm);
        // A null tip or a throwing getter stops the text filling and leaves the remaining views
        // with their layout text; the button still works.
        try {
            titleView.setText(advertQaFailTip.getTitle());
            contentView.setText(advertQaFailTip.getMessage());
            tipView.setText(advertQaFailTip.getTip());
            confirm.setText(advertQaFailTip.getButton());
        } catch (Throwable ignored) {
        }
        confirm.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                dismiss();
            }
        });
    }
}
