/*
 * Dismisses the dialog, sets the live page's reload count back to zero, and schedules a new
 * reload.
 */
package app.listener;

import com.meltara.speech.dialog.MicPermissionDialog;
import com.meltara.speech.landing.LiveRoomActivity;

/**
 * 直播间重置弹框操作：弹框消失，重置计数，重新加载。
 */
public class LiveResetCallback implements MicPermissionDialog.DialogAction {

    public final LiveRoomActivity livePage;

    public LiveResetCallback(LiveRoomActivity livePage) {
        this.livePage = livePage;
    }

    @Override
    public void onAction(MicPermissionDialog dialog) {
        dialog.dismiss();
        // The count is zeroed before scheduling, so the new reload starts from a fresh count.
        livePage.reloadCount = 0;
        livePage.scheduleReload();
    }
}
