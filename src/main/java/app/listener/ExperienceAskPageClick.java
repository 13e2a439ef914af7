/*
 * On the multiple-reward entry page's main button, records the click and moves to the
 * single-reward activity, carrying over the page's reward data and advert page info plus a
 * from-enter flag.
 */
package app.listener;

import android.content.Intent;
import android.view.View;

import com.meltara.speech.tracking.EventTracker;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardSingleActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardSingleEnterActivity;

import speech.util.DebouncedClickListener;

public class ExperienceAskPageClick extends DebouncedClickListener {

    public final SpeechVoiceMultipleRewardSingleEnterActivity activity;

    public ExperienceAskPageClick(SpeechVoiceMultipleRewardSingleEnterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDebouncedClick(View v) {
        EventTracker.track("experience_ask_page_click");
        Intent intent = new Intent(this.activity, SpeechVoiceMultipleRewardSingleActivity.class);
        intent.putExtra("data", this.activity.rewardData);
        intent.putExtra("EXTRA_ADVERT_PAGE_INFO", this.activity.advertPageInfo);
        intent.putExtra("EXTRA_FROM_ENTER", true);
        this.activity.startActivity(intent);
        // The entry page finishes right after starting the next activity, so going back from it
        // does not return here.
        this.activity.finish();
    }
}
