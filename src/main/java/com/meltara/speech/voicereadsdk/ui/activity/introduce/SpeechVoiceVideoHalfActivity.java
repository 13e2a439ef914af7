package com.meltara.speech.voicereadsdk.ui.activity.introduce;

import com.meltara.speech.adapter.PosterItem;

/**
 * Half-screen video introduce page: the ad's video over half the page, its posters below, then
 * PageRouter's next page when the video ends.
 */
public class SpeechVoiceVideoHalfActivity extends SpeechVoiceVideoFullActivity {

    @Override
    public void onLoadExtra() {
        showPosters(new PosterItem());
        super.onLoadExtra();
    }
}
