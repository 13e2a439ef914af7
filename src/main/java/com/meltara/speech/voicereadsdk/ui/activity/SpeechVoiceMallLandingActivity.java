/*
 * Plays a goods video with a countdown beside it, and binds the buy and skip buttons to listeners
 * that receive this activity. When the video is prepared, its length and the complete-view
 * threshold are turned into seconds and handed to a CountdownRunnable. A Ticker runs that task
 * every 200 ms on the main thread. onSkip, onCountdownFinished and openUrl are public so other
 * classes can call them, and onDestroy stops both the ticker and playback.
 */
package com.meltara.speech.voicereadsdk.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.Nullable;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.AdvertGoodsInfo;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;

import java.math.BigDecimal;

import app.listener.CountdownRunnable;
import app.listener.MallBuyClickListener;
import app.listener.MallSkipClickListener;
import page.BaseActivity2;
import speech.util.ActivityStack;
import speech.util.ImageLoaders;
import speech.util.RewardVerifier;

/**
 * Goods video landing page reached from the reading page: the goods video plays with a seconds
 * countdown; from playFirstShowCloseTime (ms) on the complete view shows, and when the video has
 * run to its end the reading reward is verified. Buy opens the goods page, skip ends the video at
 * once. Extra: data.
 */
public class SpeechVoiceMallLandingActivity extends BaseActivity2 {
    public SingleAdDetailResult adDetail;
    public VideoView videoView;
    public TextView countdownText;
    public View progressView;
    public View completeView;
    /**
     * Null until the video is prepared; every use checks for null before stopping it.
     */
    public Ticker countDown;
    public VideoController videoController;
    /**
     * Set on the first onCountdownFinished call, so the reward is verified at most once per page.
     */
    public boolean rewarded;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xlx_voice_activity_mall_landing);
        adDetail = getIntent().getParcelableExtra("data");
        AdvertGoodsInfo goods = adDetail.advertGoods;
        videoView = findViewById(R.id.xlx_voice_video_view);
        countdownText = findViewById(R.id.xlx_voice_tv_count_down);
        progressView = findViewById(R.id.xlx_voice_progress_view);
        completeView = findViewById(R.id.xlx_voice_complete_view);
        completeView.setVisibility(View.GONE);
        ImageLoaders.loadImage(this, goods.getGoodPic(), (ImageView) findViewById(R.id.xlx_voice_iv_mall_icon));
        ((TextView) findViewById(R.id.xlx_voice_tv_mall_title)).setText(goods.getGoodsName());
        findViewById(R.id.xlx_voice_tv_buy).setOnClickListener(new MallBuyClickListener(this, goods));
        findViewById(R.id.xlx_voice_tv_skip).setOnClickListener(new MallSkipClickListener(this));
        videoController = new VideoController(videoView);
        videoView.setVideoURI(Uri.parse(goods.getVideoPath()));
        videoView.setOnPreparedListener(mp -> {
            // The duration in ms becomes seconds with three decimals, rounded half up: 15234 ms
            // gives 15.234.
            BigDecimal total = new BigDecimal(mp.getDuration()).divide(new BigDecimal(1000), 3, BigDecimal.ROUND_HALF_UP);
            // The threshold can't exceed the video. With playFirstShowCloseTime 5000 and a 15234
            // ms video this is 5.000; with 20000 it is capped at 15.234.
            BigDecimal reward = total.min(new BigDecimal(adDetail.playFirstShowCloseTime).divide(new BigDecimal(1000), 3, BigDecimal.ROUND_HALF_UP));
            // A repeated prepare replaces the old ticker, so two tickers don't post side by side.
            if (countDown != null) {
                countDown.stop();
            }
            countDown = new Ticker(new CountdownRunnable(this, total, reward));
            countDown.start();
            videoView.start();
        });
    }

    /** The video was skipped: the countdown stops and the page shows its end state. */
    public void onSkip() {
        if (countDown != null) {
            countDown.stop();
        }
        progressView.setVisibility(View.GONE);
        countdownText.setVisibility(View.GONE);
        completeView.setVisibility(View.VISIBLE);
    }

    /** The whole video was watched: the reading reward is verified once. */
    public void onCountdownFinished() {
        if (!rewarded) {
            rewarded = true;
            RewardVerifier.verifyAndReward(adDetail.tagId, adDetail.openLogId, adDetail.icpmOne);
        }
    }

    public static void openUrl(Context context, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // Needed when context is not an Activity. Any failure, such as no app handling the
            // URL, is swallowed and nothing opens.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes every page held in ActivityStack instead of only this one.
        ActivityStack.InstanceHolder.instance.finishAll();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping the ticker removes its pending posts, so the countdown task no longer runs
        // against a destroyed page.
        if (countDown != null) {
            countDown.stop();
        }
        videoView.stopPlayback();
    }

    /** Runs a task every 200 ms on the main thread until stopped. */
    public static class Ticker implements Runnable {
        /**
         * Bound to the main looper, so the task runs on the UI thread whichever thread calls
         * start.
         */
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final Runnable task;
        private boolean running;

        public Ticker(Runnable task) {
            this.task = task;
        }

        public void start() {
            running = true;
            // The first run is posted right away, not after 200 ms.
            handler.post(this);
        }

        public void stop() {
            running = false;
            handler.removeCallbacks(this);
        }

        /**
         * running is checked before and after the task. A stop() made by the task itself, or one
         * that lands before a queued run, ends the loop without another post.
         */
        @Override
        public void run() {
            if (!running) {
                return;
            }
            task.run();
            if (running) {
                handler.postDelayed(this, 200);
            }
        }
    }

    /** Skipping stops the goods video where it is. */
    public static class VideoController {
        private final VideoView videoView;

        public VideoController(VideoView videoView) {
            this.videoView = videoView;
        }

        public void skip() {
            videoView.pause();
        }
    }
}
