/*
 * Shows a two-button permission prompt whose buttons run pluggable DialogAction objects, falling
 * back to a plain dismiss when no action is set. The constructor inflates the layout and wires the
 * clicks, but only attaches the layout as content in onCreate, so callers can set texts and
 * actions on the public views before the dialog is shown. create fills in a fixed album-access
 * prompt whose confirm button requests storage permission. RecordAudioAction and
 * VoiceAuthDialogAction are other actions for the same dialog.
 */
package com.meltara.speech.dialog;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.MicPermission;

import app.dialog.BaseDialog;

public class MicPermissionDialog extends BaseDialog {

    public static final int NO_ACTION = 0;

    public ViewGroup contentView;
    public TextView titleView;
    public TextView tipView;
    public TextView confirmView;
    public TextView cancelView;

    public DialogAction cancelAction;
    public DialogAction confirmAction;

    /**
     * Builds a ready-to-show prompt for the given activity. The texts come from a MicPermission
     * built here, confirm asks for storage permission and then dismisses, and cancel only
     * dismisses.
     */
    public static MicPermissionDialog create(Activity activity) {
        MicPermission permission = new MicPermission("相册授权", "授权后可实现您图片的取用与上传，快去授权上传截图拿奖励吧", "快去授权", "不授权，不要奖励");
        MicPermissionDialog dialog = new MicPermissionDialog(activity);
        String title = permission.getTitle();
        // Each text is set only if its view was found, and a missing view keeps its layout text.
        if (dialog.titleView != null) {
            dialog.titleView.setText(title);
        }
        String tip = permission.getTip();
        if (dialog.tipView != null) {
            dialog.tipView.setText(tip);
        }
        String btn = permission.getBtn();
        if (dialog.confirmView != null) {
            dialog.confirmView.setText(btn);
        }
        String cancelBtn = permission.getCancelBtn();
        if (dialog.cancelView != null) {
            dialog.cancelView.setText(cancelBtn);
        }
        // The lambda parameter is the clicked dialog, which requestStoragePermission dismisses
        // after asking.
        dialog.confirmAction = confirmed -> requestStoragePermission(activity, confirmed);
        dialog.cancelAction = dial -> dial.dismiss();
        return dialog;
    }

    public MicPermissionDialog(@NonNull Context context) {
        super(context, R.style.xlx_voice_dialog);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // Inflated with no parent and kept in contentView until onCreate attaches it.
        contentView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.xlx_voice_dialog_alert, null);
        titleView = contentView.findViewById(R.id.xlx_voice_tv_title);
        tipView = contentView.findViewById(R.id.xlx_voice_tv_content);
        confirmView = contentView.findViewById(R.id.xlx_voice_tv_confirm);
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmAction != null) {
                    confirmAction.onAction(MicPermissionDialog.this);
                } else {
                    dismiss();
                }
            }
        });
        cancelView = contentView.findViewById(R.id.xlx_voice_tv_cancel);
        cancelView.getPaint().setAntiAlias(true);
        // OR-ing the underline flag into the existing paint flags underlines the cancel text while
        // keeping anti-aliasing and any other flags.
        cancelView.getPaint().setFlags(cancelView.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelAction!= null) {
                    cancelAction.onAction(MicPermissionDialog.this);
                } else {
                    dismiss();
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(contentView);
    }

    public static void requestStoragePermission(Activity activity, MicPermissionDialog dialog) {
        String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Request code 2 comes back to the activity's permission result callback, which tells this
        // storage request apart from the audio request RecordAudioAction sends with code 1.
        ActivityCompat.requestPermissions(activity, permissions, 2);
        dialog.dismiss();
    }

    public static interface DialogAction {
        void onAction(MicPermissionDialog dialog);
    }
}
