/*
 * Quit button of the interactive lottery page. Once the page is marked finished it closes every
 * activity. Otherwise it shows a tip dialog saying how many draws remain before the reward. Unlike
 * the browse quit flow, no dismiss listener is attached and nothing is paused.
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
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceIntroduceWebViewActivity;

import java.util.Collections;

import speech.util.ActivityStack;
import speech.util.DebouncedClickListener;

public class InteractQuitClick extends DebouncedClickListener {

    public final SpeechVoiceIntroduceWebViewActivity activity;

    public InteractQuitClick(SpeechVoiceIntroduceWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDebouncedClick(View v) {
        EventTracker.trackWithParams("interact_quit_click", Collections.singletonMap(
                "needTimes", activity.interactConfig.getNeedTimes()));

        SpeechVoiceIntroduceWebViewActivity page = this.activity;
        // finished is read from the page at click time, so the same button prompts before
        // completion and exits after it.
        if (page.finished) {
            ActivityStack.InstanceHolder.instance.finishAll();
        } else {
            QuitTipDialog dialog = new QuitTipDialog(page);
            dialog.scene = 2;
            dialog.confirmButton.setText("继续去抽奖");

            SpannableStringBuilder content = new SpannableStringBuilder();
            content.append("只需再抽奖 ");
            SpannableString remain = new SpannableString(
                    String.valueOf(page.interactConfig.getNeedTimes() - page.drawCount));
            int highlightColor = Color.parseColor("#FF295B");
            // Same styling as the browse quit dialog: red and 16dp over the number only, with
            // exclusive span edges (flag 33).
            remain.setSpan(new ForegroundColorSpan(highlightColor), 0, remain.length(), 33);
            remain.setSpan(new AbsoluteSizeSpan(
                            page.getResources().getDimensionPixelSize(R.dimen.xlx_voice_dp_16)),
                    0, remain.length(), 33);
            content.append(remain);
            content.append(" 次，就可获得奖励哦～");
            dialog.contentText.setText(content);
            dialog.show();
        }
    }
}
