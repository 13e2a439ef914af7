/*
 * Dialog action that reports a voice_auth_click event with issuccess set to 1 and closes the
 * dialog, without requesting any permission.
 */
package com.meltara.speech.dialog;

import java.util.HashMap;

import com.meltara.speech.tracking.EventTracker;

public class VoiceAuthDialogAction implements MicPermissionDialog.DialogAction {

    @Override
    public void onAction(MicPermissionDialog dialog) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("issuccess", 1);
        EventTracker.reportWithParams("voice_auth_click", map);
        dialog.dismiss();
    }
}
