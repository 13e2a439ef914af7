/*
 * Handles the first click on the refresh button of the introduce page. It calls setLoading with
 * false, refreshes the page and logs the needed times. It then relabels the button and swaps in
 * InteractChangeUrlClick as its listener, so later clicks take that path instead.
 */
package app.listener;

import android.view.View;

import com.meltara.speech.tracking.EventTracker;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceIntroduceWebViewActivity;

import java.util.Collections;

import speech.util.DebouncedClickListener;

public class IntroduceRefreshClickListener extends DebouncedClickListener {
    public final SpeechVoiceIntroduceWebViewActivity activity;

    public IntroduceRefreshClickListener(SpeechVoiceIntroduceWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDebouncedClick(View v) {
        SpeechVoiceIntroduceWebViewActivity.setLoading(activity, false);
        activity.refreshPage();
        EventTracker.trackWithParams("interact_refresh_url_click",
                Collections.singletonMap("needTimes", activity.interactInfo.getNeedTimes()));
        activity.refreshButton.setText("换个抽奖");
        activity.refreshButton.setOnClickListener(new InteractChangeUrlClick(activity));
        // The URL is read after refreshPage has run, so the web view loads whatever current URL
        // that call leaves behind.
        activity.webController.loadUrl(activity.getCurrentUrl());
    }
}
