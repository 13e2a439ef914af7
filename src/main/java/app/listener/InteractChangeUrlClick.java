/*
 * Switches the interactive web page to its next configured interact: refreshes the view, logs the
 * click with the required draw count, then advances the index and loads the URL the page builds
 * from it.
 */
package app.listener;

import android.view.View;

import com.meltara.speech.tracking.EventTracker;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceIntroduceWebViewActivity;

import java.util.Collections;

import speech.util.DebouncedClickListener;

public class InteractChangeUrlClick extends DebouncedClickListener {

    public final SpeechVoiceIntroduceWebViewActivity activity;

    public InteractChangeUrlClick(SpeechVoiceIntroduceWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDebouncedClick(View v) {
        SpeechVoiceIntroduceWebViewActivity.refreshView(this.activity, false);
        SpeechVoiceIntroduceWebViewActivity page = this.activity;

        EventTracker.trackWithParams("interact_change_url_click", Collections.singletonMap(
                "needTimes", page.interactConfig.getNeedTimes()));

        // Wraps around the list: with three interacts, index 2 becomes 0; the list must not be
        // empty, since a modulo by zero throws.
        page.interactIndex = (page.interactIndex + 1) % page.interactConfig.getInteracts().size();
        page.loader.load(page.buildUrl());
    }
}
