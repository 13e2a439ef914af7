/*
 * Shows a dialog that asks the user to keep going with a task or to leave it. The scene field
 * picks the tracking names: 1 uses browse events, 2 uses interact events, and any other value logs
 * nothing. Confirm logs an event, runs the inherited confirmListener if one is set, and dismisses.
 * Exit logs an event, dismisses, and finishes every activity through ActivityStack. The close icon
 * does the same as exit without logging. findViews sets up all views and listeners, and
 * bindListeners does nothing.
 */
package com.meltara.speech.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.dialog.BaseVoiceDialog;

import com.meltara.speech.tracking.EventTracker;
import com.meltara.speech.voicereadsdk.R;

import speech.util.ActivityStack;
import speech.util.DebouncedClickListener;

public class QuitTipDialog extends BaseVoiceDialog {

    public TextView contentText;
    public TextView confirmButton;
    public TextView exitButton;
    public ImageView closeButton;

    /**
     * Read in onCreate and again on each click. Because onCreate uses it for the page-view event,
     * set it before the dialog is first shown. The default of 0 skips all tracking.
     */
    public int scene;

    @Override
    public int getLayoutId() {
        return R.layout.xlx_voice_dialog_web_reward_quite_tip;
    }

    public QuitTipDialog(@NonNull Context context) {
        super(context, "");
    }

    @Override
    public void findViews() {
        contentText = findViewById(R.id.xlx_voice_tv_content);
        confirmButton = findViewById(R.id.xlx_voice_tv_confirm);
        closeButton = findViewById(R.id.xlx_voice_iv_close);

        confirmButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                if (scene == 1) {
                    EventTracker.track("browse_taskretain_continue_click");
                } else if (scene == 2) {
                    EventTracker.track("interact_taskretain_continue_click");
                }
                // confirmListener is inherited from BaseVoiceDialog
                if (confirmListener != null) {
                    // The callback runs before dismiss, so the dialog is still showing while it
                    // runs.
                    confirmListener.onClick(v);
                }
                dismiss();
            }
        });

        exitButton = findViewById(R.id.xlx_voice_tv_exit);
        exitButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                if (scene == 1) {
                    EventTracker.track("browse_taskretain_quit_click");
                } else if (scene == 2) {
                    EventTracker.track("interact_taskretain_quit_click");
                }
                // The dialog is dismissed first, before finishAll tears down every activity,
                // including the one hosting it.
                dismiss();
                ActivityStack.InstanceHolder.instance.finishAll();
            }
        });

        closeButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                dismiss();
                ActivityStack.InstanceHolder.instance.finishAll();
            }
        });
    }

    @Override
    public void bindListeners() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dialog.onCreate runs on the first show, so the page-view event uses whatever scene holds
        // at that moment.
        if (scene == 1) {
            EventTracker.track("browse_taskretain_page_view");
        } else if (scene == 2) {
            EventTracker.track("interact_taskretain_page_view");
        }
    }
}
