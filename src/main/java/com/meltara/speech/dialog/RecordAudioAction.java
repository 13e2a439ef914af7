/*
 * Confirm action for MicPermissionDialog that asks the held activity for microphone access with
 * request code 1 and then closes the dialog. The answer arrives in that activity's permission
 * result callback.
 */
package com.meltara.speech.dialog;

import android.Manifest;
import android.app.Activity;

import androidx.core.app.ActivityCompat;

public class RecordAudioAction implements MicPermissionDialog.DialogAction {

    public final Activity activity;

    public RecordAudioAction(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction(MicPermissionDialog dialog) {
        String[] permissions = new String[]{Manifest.permission.RECORD_AUDIO};
        ActivityCompat.requestPermissions(activity, permissions, 1);
        dialog.dismiss();
    }
}
