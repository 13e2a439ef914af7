/*
 * Quit action for a live room dialog: dismisses the dialog, tracks live_quit_click, and finishes
 * every activity on the stack.
 */
package app.listener;

import com.meltara.speech.dialog.MicPermissionDialog;
import com.meltara.speech.landing.LiveRoomActivity;
import com.meltara.speech.tracking.EventTracker;

import speech.util.ActivityStack;

/**
 * 直播间退出弹框：
 * 1. 关闭弹框
 * 2. 上报埋点 live_quit_click
 * 3. 关闭全部页面（finishAll）
 */
public class LiveQuitDialogCallback implements MicPermissionDialog.DialogAction {

    public final LiveRoomActivity livePage;

    public LiveQuitDialogCallback(LiveRoomActivity livePage) {
        this.livePage = livePage;
    }

    @Override
    public void onAction(MicPermissionDialog dialog) {
        dialog.dismiss();
        EventTracker.track("live_quit_click");
        // Closing the whole stack ends the full ad flow, not just the live room.
        ActivityStack.InstanceHolder.instance.finishAll();
    }
}
