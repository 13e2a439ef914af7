package com.meltara.speech.voicereadsdk.ui.activity.introduce;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meltara.speech.adapter.PosterItem;
import com.meltara.speech.voicereadsdk.R;

/**
 * Half-screen video introduce page: the ad's video over half the page, its posters below, then
 * PageRouter's next page when the video ends.
 */
public class SpeechVoiceVideoHalfActivity extends SpeechVoiceVideoFullActivity {

    @Override
    public void onLoadExtra() {
        RecyclerView pager = findViewById(R.id.xlx_voice_rv_poster);
        pager.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        PosterItem posters = new PosterItem();
        posters.setItems(adResult.packetImgList);
        pager.setAdapter(posters);
        super.onLoadExtra();
    }
}
