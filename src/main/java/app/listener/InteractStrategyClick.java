/*
 * Opens the strategy video for the interactive page: logs the click with the draw count, then
 * starts the video activity with the configured video URL and the required number of draws as
 * extras.
 */
package app.listener;

import android.content.Intent;
import android.view.View;

import com.meltara.speech.tracking.EventTracker;
import com.meltara.speech.voicereadsdk.ui.activity.InteractiveStrategyVideoActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceIntroduceWebViewActivity;

import java.util.Collections;

import speech.util.DebouncedClickListener;

public class InteractStrategyClick extends DebouncedClickListener {

    public final SpeechVoiceIntroduceWebViewActivity activity;

    public InteractStrategyClick(SpeechVoiceIntroduceWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDebouncedClick(View v) {
        EventTracker.trackWithParams("interact_strategy_click", Collections.singletonMap(
                "needTimes", activity.interactConfig.getNeedTimes()));

        SpeechVoiceIntroduceWebViewActivity page = this.activity;
        String videoUrl = page.interactConfig.getVideoUrl();
        int needTimes = page.interactConfig.getNeedTimes();
        Intent intent = new Intent(page, InteractiveStrategyVideoActivity.class);
        intent.putExtra("VIDEO_URL", videoUrl);
        intent.putExtra("EXTRA_NEED_TIMES", needTimes);
        // The interactive page is not finished here, so leaving the video returns to it.
        page.startActivity(intent);
    }
}
