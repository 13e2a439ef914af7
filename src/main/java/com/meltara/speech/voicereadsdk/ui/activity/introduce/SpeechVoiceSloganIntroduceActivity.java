package com.meltara.speech.voicereadsdk.ui.activity.introduce;

import androidx.recyclerview.widget.RecyclerView;

import com.meltara.speech.adapter.PosterItem;
import com.meltara.speech.download.PagerRecyclerHelper;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.media.audio.AudioPlayManager;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoicePage;
import com.meltara.speech.volume.VolumeController;

import app.voice.flow.PageRouter;
import app.voice.flow.VoiceAdPage;

/**
 * Introduce page of a slogan ad: the ad's audio plays over its poster pager (VoiceAdPage: its
 * countdown, its skip/close button, the introduce texts in the tips line), then PageRouter opens
 * the next page.
 */
public class SpeechVoiceSloganIntroduceActivity extends SpeechVoicePage {
    public VoiceAdPage voiceAdPage;

    @Override
    public void onLoadExtra() {
        RecyclerView pager = findViewById(R.id.xlx_voice_rv_poster);
        PosterItem posters = showPosters(new PosterItem());
        PagerRecyclerHelper.setupPager(this, pager, null, true);
        AudioPlayManager.getAudioStrategy().init(this);
        voiceAdPage = new VoiceAdPage(pager, findViewById(R.id.xlx_voice_tv_countdown), findViewById(R.id.xlx_voice_tv_skip),
                tipsView, adResult, posters, new VolumeController(this));
        tracker.add(voiceAdPage);
        tracker.add(new PageRouter(this, this, adResult));
        tracker.start();
    }
}
