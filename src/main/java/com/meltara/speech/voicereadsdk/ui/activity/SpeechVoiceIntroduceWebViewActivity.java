/*
 * Hosts the ad's lottery pages in a web view and watches their text once a second through
 * ContentWatcher and InteractKeywordListener. WebLoader loads the page at interactIndex and shows
 * a loading label for a fixed time. refreshPage resets the per-draw state, and refreshView also
 * hides the tip unless a reward is kept. Progress is shown as draws out of needTimes, and
 * showRewardSuccess fills the bar and marks the page finished. onDestroy stops the watcher before
 * destroying the web view.
 */
package com.meltara.speech.voicereadsdk.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.meltara.speech.content.ContentWatcher;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.InteractConfig;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.component.animation.AnimationCreator;
import com.meltara.speech.web.SpeechWebView;

import app.listener.InteractKeywordListener;
import app.listener.InteractQuitClick;
import app.listener.InteractStrategyClick;
import app.listener.IntroduceRefreshClickListener;
import page.BaseActivity2;

/**
 * Interactive lottery page (advertType 4): the ad's lottery pages (advertInteract.interacts) run in
 * a web view; a win is spotted from the page text by its keywords and checked by the server, which
 * counts the draws until needTimes gives the reward. Extra: data.
 */
public class SpeechVoiceIntroduceWebViewActivity extends BaseActivity2 {
    public SingleAdDetailResult adDetail;
    public InteractConfig interactConfig;
    /**
     * Set to the same object as interactConfig in onCreate.
     */
    public InteractConfig interactInfo;
    public int interactIndex;
    /**
     * Reset on each load and refresh so a win's keywords can match again on the new page.
     */
    public boolean keywordMatched;
    /**
     * A copy of userTimes taken at each refresh.
     */
    public int drawCount;
    public int userTimes;
    public boolean rewardVerified;
    public boolean finished;
    public SpeechWebView webController;
    public WebLoader loader;
    public ContentWatcher contentWatcher;
    public TextView loadingView;
    public TextView drawTimesText;
    public ProgressBar lotteryProgressBar;
    public TextView progressText;
    public View lotteryTipView;
    public TextView lotteryButton;
    public TextView refreshButton;
    public View gestureView;
    public View handView;
    public AnimationCreator.AnimationDisposable gestureAnimator;
    public Runnable introduceAnimRunnable;
    public Runnable pendingRunnable;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Requires the data extra with an advertInteract config. The progress bar's maximum is
     * needTimes, so with needTimes 3 the text starts at 0/3.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xlx_voice_activity_introduce_web_view);
        adDetail = getIntent().getParcelableExtra("data");
        interactConfig = adDetail.advertInteract;
        interactInfo = interactConfig;
        webController = findViewById(R.id.xlx_voice_web_view);
        loader = new WebLoader();
        loadingView = findViewById(R.id.xlx_voice_tv_loading);
        drawTimesText = findViewById(R.id.xlx_voice_tv_draw_times);
        lotteryProgressBar = findViewById(R.id.xlx_voice_pb_lottery);
        lotteryProgressBar.setMax(interactConfig.getNeedTimes());
        progressText = findViewById(R.id.xlx_voice_tv_progress);
        progressText.setText(String.format("0/%d", interactConfig.getNeedTimes()));
        lotteryTipView = findViewById(R.id.xlx_voice_tv_lottery_tip);
        lotteryButton = findViewById(R.id.xlx_voice_tv_lottery);
        lotteryButton.setText("去抽奖");
        // The lottery and refresh buttons share one listener type, each with its own instance.
        lotteryButton.setOnClickListener(new IntroduceRefreshClickListener(this));
        refreshButton = findViewById(R.id.xlx_voice_tv_refresh);
        refreshButton.setText("刷新");
        refreshButton.setOnClickListener(new IntroduceRefreshClickListener(this));
        gestureView = findViewById(R.id.xlx_voice_layout_gesture);
        handView = findViewById(R.id.xlx_voice_iv_hand);
        gestureView.setVisibility(View.GONE);
        findViewById(R.id.xlx_voice_iv_close).setOnClickListener(new InteractQuitClick(this));
        findViewById(R.id.xlx_voice_tv_strategy).setOnClickListener(new InteractStrategyClick(this));
        // The page text is read once a second while the page is open, to spot a win's keywords.
        contentWatcher = new ContentWatcher(webController, 1000L, new InteractKeywordListener(this));
        // Loads the first page before the watcher starts reading text.
        loader.load(buildUrl());
        contentWatcher.start();
    }

    /** The lottery page the user is on: interactIndex of the configured pages. */
    public String buildUrl() {
        // interactIndex must stay within the interacts list, or the get throws.
        return interactConfig.getInteracts().get(interactIndex).getUrl();
    }

    /**
     * Falls back to the configured URL while the web view reports no URL, whether null or empty.
     */
    public String getCurrentUrl() {
        String url = webController.getUrl();
        return TextUtils.isEmpty(url) ? buildUrl() : url;
    }

    /** A new draw begins: the keyword may match again and the hint hand goes away. */
    public void refreshPage() {
        // Clearing the match lets the keyword listener react once more on this draw.
        keywordMatched = false;
        drawCount = userTimes;
        // Cancels a queued hint animation before it starts, and disposes a running one below.
        if (introduceAnimRunnable != null) {
            mainHandler.removeCallbacks(introduceAnimRunnable);
            introduceAnimRunnable = null;
        }
        if (gestureAnimator != null) {
            gestureAnimator.dispose();
            gestureAnimator = null;
        }
        gestureView.setVisibility(View.GONE);
    }

    /**
     * The bar is filled to its maximum whatever userTimes is; the text reads userTimes/needTimes,
     * for example 3/3.
     */
    public void showRewardSuccess() {
        finished = true;
        lotteryProgressBar.setProgress(lotteryProgressBar.getMax());
        progressText.setText(String.format("%d/%d", userTimes, interactConfig.getNeedTimes()));
        drawTimesText.setText("已获得奖励");
        ((TextView) lotteryTipView).setText("恭喜获得奖励");
        lotteryTipView.setVisibility(View.VISIBLE);
    }

    /** Resets the page for another lottery page; rewarded keeps the success state. */
    public static void refreshView(SpeechVoiceIntroduceWebViewActivity activity, boolean rewarded) {
        // The per-draw reset runs first; the tip is hidden afterwards only when no reward is kept.
        activity.refreshPage();
        if (!rewarded) {
            activity.lotteryTipView.setVisibility(View.GONE);
        }
    }

    public static void setLoading(SpeechVoiceIntroduceWebViewActivity activity, boolean loading) {
        activity.loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
        // The lottery button stays disabled while the loading label shows.
        activity.lotteryButton.setEnabled(!loading);
    }

    @Override
    public void onBackPressed() {
        findViewById(R.id.xlx_voice_iv_close).performClick();
    }

    @Override
    public void onDestroy() {
        // Drops the hint task and loading timers before the watcher stops and the web view is
        // destroyed.
        mainHandler.removeCallbacksAndMessages(null);
        contentWatcher.stop();
        webController.destroy();
        super.onDestroy();
    }

    /** Loads a lottery page, showing the loading label until it is on screen. */
    public class WebLoader {
        /**
         * The label hides after a fixed 1500 ms, not when the page reports it has finished
         * loading.
         */
        public void load(String url) {
            setLoading(SpeechVoiceIntroduceWebViewActivity.this, true);
            keywordMatched = false;
            webController.loadUrl(url);
            mainHandler.postDelayed(() -> setLoading(SpeechVoiceIntroduceWebViewActivity.this, false), 1500);
        }
    }
}
