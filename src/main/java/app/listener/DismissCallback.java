/*
 * Action for the microphone permission dialog that dismisses the dialog given at construction and
 * then finishes every activity on the stack; the live-room argument is not stored.
 */
package app.listener;

import com.meltara.speech.dialog.MicPermissionDialog;
import com.meltara.speech.landing.LiveRoomActivity;

import speech.util.ActivityStack;

public class DismissCallback implements MicPermissionDialog.DialogAction {

    public final MicPermissionDialog dialog;

    public DismissCallback(LiveRoomActivity page, MicPermissionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAction(MicPermissionDialog dlg) {
        this.dialog.dismiss();
        ActivityStack.InstanceHolder.instance.finishAll();
    }
}
