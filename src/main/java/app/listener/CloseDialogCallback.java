/*
 * Dialog action for the live room: asks the live page for its over page, then dismisses the dialog
 * held since construction rather than the one passed in.
 */
package app.listener;

import com.meltara.speech.dialog.MicPermissionDialog;
import com.meltara.speech.landing.LiveRoomActivity;

/**
 * 直播间弹框按钮回调：请求结束页，关闭弹框。
 */
public class CloseDialogCallback implements MicPermissionDialog.DialogAction {

    public final LiveRoomActivity livePage;
    public final MicPermissionDialog dialog;

    public CloseDialogCallback(LiveRoomActivity livePage, MicPermissionDialog dialog) {
        this.livePage = livePage;
        this.dialog = dialog;
    }

    @Override
    public void onAction(MicPermissionDialog dlg) {
        livePage.requestOverPage();
        dialog.dismiss();
    }
}
