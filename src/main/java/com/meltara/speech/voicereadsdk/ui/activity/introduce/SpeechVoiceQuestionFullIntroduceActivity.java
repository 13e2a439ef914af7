package com.meltara.speech.voicereadsdk.ui.activity.introduce;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meltara.speech.adapter.IntroduceAnswerAdapter;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoicePage;

import java.util.ArrayList;

import app.voice.flow.PageRouter;
import app.voice.flow.VoiceAdPage;

/**
 * Full-screen introduce page of a question ad: the question and its answers over the ad's audio
 * and full-screen posters, then PageRouter's next page.
 */
public class SpeechVoiceQuestionFullIntroduceActivity extends SpeechVoicePage {
    public VoiceAdPage voiceAdPage;

    @Override
    public void onLoadExtra() {
        RecyclerView answerList = findViewById(R.id.xlx_voice_rv_answer);
        answerList.setVisibility(View.VISIBLE);
        answerList.setLayoutManager(new LinearLayoutManager(this));
        answerList.setAdapter(new IntroduceAnswerAdapter(adResult.advertQaAnswers != null ? adResult.advertQaAnswers : new ArrayList<>()));
        voiceAdPage = addFullIntroduceStep();
        tracker.add(new PageRouter(this, this, adResult));
        tracker.start();
    }
}
