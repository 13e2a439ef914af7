/*
 * Handles the browse page's quit button. While the page is still in its first browse stage and
 * browsing is allowed, it shows a tip dialog with the seconds left and pauses the countdown and
 * reload until BrowseDismissListener runs on dismissal. Otherwise it closes every activity on the
 * stack.
 */
package app.listener;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.meltara.speech.dialog.QuitTipDialog;
import com.meltara.speech.tracking.EventTracker;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceBrowseWebViewActivity;

import speech.util.ActivityStack;
import speech.util.DebouncedClickListener;

public class BrowseQuitClick extends DebouncedClickListener {

    public final SpeechVoiceBrowseWebViewActivity activity;

    public BrowseQuitClick(SpeechVoiceBrowseWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDebouncedClick(View v) {
        EventTracker.track("browse_quit_click");

        SpeechVoiceBrowseWebViewActivity page = this.activity;
        // Both conditions must hold: a later stage, or a page that cannot browse, falls through to
        // closing everything without a prompt.
        if (page.browseStage == 0 && page.canBrowse) {
            QuitTipDialog dialog = new QuitTipDialog(page);
            dialog.scene = 1;
            // remainMillis is divided as a long integer, so 12999 ms shows as 12 seconds, the same
            // figure highlighted in the content text.
            dialog.confirmButton.setText(String.format("继续浏览%d秒", page.remainMillis / 1000L));

            SpannableStringBuilder content = new SpannableStringBuilder();
            content.append("只需再浏览 ");
            SpannableString remain = new SpannableString(String.valueOf(page.remainMillis / 1000L));
            int highlightColor = Color.parseColor("#FF295B");
            // 33 is the value of Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so only the number itself gets
            // the red color and the 16dp size.
            remain.setSpan(new ForegroundColorSpan(highlightColor), 0, remain.length(), 33);
            remain.setSpan(new AbsoluteSizeSpan(
                            page.getResources().getDimensionPixelSize(R.dimen.xlx_voice_dp_16)),
                    0, remain.length(), 33);
            content.append(remain);
            content.append(" 秒，就可以获得奖励啦～");
            dialog.contentText.setText(content);

            dialog.setOnDismissListener(new BrowseDismissListener(page));
            dialog.show();

            // The stop calls run after show(), and their results record whether anything was
            // actually paused; the dismiss listener resumes only what these flags mark.
            page.countdownPending = page.stopCountdown();
            page.reloadPending = page.stopReload();
        } else {
            ActivityStack.InstanceHolder.instance.finishAll();
        }
    }
}
