package com.meltara.speech.voicereadsdk.ui.activity.mutual;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meltara.speech.adapter.QuestionAnswerAdapter;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.AdvertQaAnswer;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoicePage;

import java.util.ArrayList;

import app.voice.flow.DualViewPage;

/**
 * Question page (sloganType 2 and 3): the ad's content is the question and its answers are listed;
 * the user reads the right answer aloud (a tapped answer only brings the fail tip).
 */
public class SpeechVoiceQuestionActivity extends SpeechVoicePage {
    public QuestionAnswerAdapter answerAdapter;

    @Override
    public void onLoadExtra() {
        RecyclerView answerList = findViewById(R.id.xlx_voice_rv_answer);
        answerList.setLayoutManager(new LinearLayoutManager(this));
        answerAdapter = new QuestionAnswerAdapter(this,
                adResult.advertQaAnswers != null ? adResult.advertQaAnswers : new ArrayList<>(), adResult.advertQaFailTip, 0);
        for (AdvertQaAnswer answer : answerAdapter.answers) {
            if (answer.isRight()) answerAdapter.correctAnswer = answer.getAnswer();
        }
        answerList.setAdapter(answerAdapter);
        // The question and its answers show together before the reading starts.
        tracker.add(new DualViewPage(adContentView, answerList));
        addReadingStep(adContentView);
        addRewardSteps();
        tracker.start();
    }
}
