package com.meltara.speech.voicereadsdk.ui.activity;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meltara.speech.adapter.FullPosterItem;
import com.meltara.speech.download.PagerRecyclerHelper;
import com.meltara.speech.recycler.BaseAdapter2;
import com.meltara.speech.voicereadsdk.media.audio.AudioPlayManager;
import com.meltara.speech.volume.VolumeController;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.ui.widget.XlxVoiceCustomVoiceImage;
import com.meltara.speech.voicereadsdk.ui.widget.XzVoiceRoundImageView;

import app.listener.BaseSpeechActivity;
import app.voice.flow.PageRouter;
import app.voice.flow.VoiceAdPage;
import app.voice.step.BasePageStep;
import app.voice.step.PageStepController;
import reading.ReadingStep;
import recording.RecordController;
import recording.RecordListener;
import recording.RecordManager;
import speech.util.ActivityStack;
import speech.util.ImageLoaders;
import speech.util.RewardVerifier;
import speech.util.TipController;

/**
 * The read and introduce pages PageRouter opens: BaseSpeechActivity reads the extras, this shows
 * the ad (icon, name, slogan, reading tips) in xlx_voice_activity_speech_page and the close button
 * leaves the SDK. A read page adds the reading steps: hold the record button to read, the server's
 * voice check, the server's reward check, then PageRouter's next page or landing.
 */
public abstract class SpeechVoicePage extends BaseSpeechActivity {
    public TextView adNameView;
    public TextView adContentView;
    public TextView tipsView;
    public XzVoiceRoundImageView iconView;
    public XlxVoiceCustomVoiceImage recordView;
    public RecordController recordController;
    public TipController guideController;

    @Override
    public int getLayoutId() {
        return R.layout.xlx_voice_activity_speech_page;
    }

    @Override
    public void initViews() {
        adNameView = findViewById(R.id.xlx_voice_tv_ad_name);
        adContentView = findViewById(R.id.xlx_voice_tv_ad_content);
        tipsView = findViewById(R.id.xlx_voice_tv_tips);
        iconView = findViewById(R.id.xlx_voice_iv_ad_icon);
        recordView = findViewById(R.id.xlx_voice_detail_record_btn);
    }

    /**
     * Adds the ad's audio over its full-screen posters (VoiceAdPage's full-screen form: the
     * countdown in seconds and the skip/close button), as the full-screen introduce pages show it.
     */
    public VoiceAdPage addFullIntroduceStep() {
        RecyclerView pager = findViewById(R.id.xlx_voice_rv_poster);
        FullPosterItem posters = showPosters(new FullPosterItem());
        PagerRecyclerHelper.setupPager(this, pager, null, true);
        AudioPlayManager.getAudioStrategy().init(this);
        VoiceAdPage page = new VoiceAdPage(this, pager, findViewById(R.id.xlx_voice_tv_countdown),
                findViewById(R.id.xlx_voice_tv_skip), adResult, posters, new VolumeController(this), true);
        tracker.add(page);
        return page;
    }

    /** Shows the ad's posters side by side in the page's poster list, through the given item. */
    @SuppressWarnings("unchecked")
    public <T extends BaseAdapter2> T showPosters(T posters) {
        RecyclerView pager = findViewById(R.id.xlx_voice_rv_poster);
        pager.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        posters.setItems(adResult.packetImgList);
        pager.setAdapter(posters);
        return posters;
    }

    /** Adds reading the ad aloud (shown in readView). */
    public void addReadingStep(TextView readView) {
        recordController = new RecordController();
        recordController.activity = this;
        recordController.adDetail = adResult;
        RecordManager recordManager = new RecordManager();
        recordController.recordManager = recordManager;
        recordManager.listener = new RecordListener(recordController);
        recordManager.attach(this);
        guideController = new TipController();
        guideController.gestureGuideView = findViewById(R.id.xlx_voice_guide_microphone);
        guideController.toastView = findViewById(R.id.xlx_voice_layout_bottom_text_guide);
        tracker.add(new ReadingStep(this, recordController, adResult, recordView, tipsView, guideController,
                readView, recordView, findViewById(R.id.xlx_voice_iv_close)));
    }

    /** Adds the reading reward's check and PageRouter's next page or landing. */
    public void addRewardSteps() {
        tracker.add(new BasePageStep() {
            @Override
            public void start(PageStepCallback callback) {
                // The server grants the reading reward; an ad that gives none for reading asks nothing.
                if (adResult.readingNoReward != 1) {
                    RewardVerifier.verifyAndReward(adResult.tagId, adResult.openLogId, adResult.icpmOne);
                }
                ((PageStepController) callback).complete();
            }
        });
        tracker.add(new PageRouter(this, this, adResult));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (recordController != null) {
            recordController.release();
        }
    }

    @Override
    public void initAdInfo() {
    }

    @Override
    public void initListeners() {
        findViewById(R.id.xlx_voice_iv_close).setOnClickListener(v -> ActivityStack.InstanceHolder.instance.finishAll());
    }

    @Override
    public void initPageViews() {
        adNameView.setText(adResult.adName);
        adContentView.setText(adResult.adContent);
        if (adResult.readingTips != null && !TextUtils.isEmpty(adResult.readingTips.getTips())) {
            tipsView.setText(adResult.readingTips.getTips());
        }
        ImageLoaders.loadImage(this, adResult.iconUrl, iconView);
    }

    @Override
    public void onBackPressed() {
    }
}
