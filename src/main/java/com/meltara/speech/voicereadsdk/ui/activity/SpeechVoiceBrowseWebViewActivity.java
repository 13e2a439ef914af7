/*
 * Runs a timed browse task over the ad's web page, where the reward countdown only advances while
 * the user is scrolling. A main-looper handler drives everything: tick counts remainMillis down in
 * 100 ms steps, and idleStop pauses it 2 s after the finger lifts. The reload runnable retries a
 * failed page after 5 s. Scroll and touch events arrive through onScrollStart and onTouchEnd, but
 * the countdown resumes only after startBrowsing has set canBrowse and while state and browseStage
 * are both 0. When the time reaches zero, onBrowseFinished moves both to 1 and hands the server's
 * check of logId to BrowseCheckCallback.
 */
package com.meltara.speech.voicereadsdk.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.PageConfig;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.web.SpeechWebView;

import java.util.HashMap;

import api.ApiClient;
import app.listener.BrowseCheckCallback;
import app.listener.BrowseQuitClick;
import app.listener.BrowseWebViewClient;
import net.ApiCallback;
import net.ApiParams;
import page.BaseActivity2;
import report.ExitRecorder;

/**
 * Browse-a-page task (advertType 6): the ad's page must be scrolled through for browseTime
 * seconds. The countdown only runs while the user keeps scrolling (it stops 2 s after the finger
 * leaves); at zero the server checks the task and the result shows. Tapping the error view of a
 * page that failed to load reloads it 5 s later. Extras: data, EXTRA_PAGE_CONFIG (asked from the
 * server first when absent, as PageRouter.launchPage routes it); the browse is recorded as the
 * ad's landing when it begins, which the server's check looks for.
 */
public class SpeechVoiceBrowseWebViewActivity extends BaseActivity2 {
    /** 0 browsing, 1 checking, 2 not rewarded, 3 rewarded. */
    public int state;
    /** 0 while seconds are left, 1 once the browsing time is used up. */
    public int browseStage;
    /**
     * Set together with canBrowse by startBrowsing.
     */
    public boolean canBack;
    /**
     * Gates the countdown in onScrollStart; its first change to true also records the landing.
     */
    public boolean canBrowse;
    /**
     * Milliseconds of browsing still owed; browseTime in seconds times 1000, so 15 s starts at
     * 15000.
     */
    public long remainMillis;
    public boolean pageLoaded;
    public boolean countdownPending;
    public boolean reloadPending;
    public SingleAdDetailResult adDetail;
    public PageConfig pageConfig;
    public SpeechWebView webView;
    public BrowseContainer browseContainer;
    public View topBar;
    public View bottomBar;
    public View errorView;
    public View resultView;
    public TextView resultText;
    public TextView countdownText;
    public TextView closeTipView;
    public View slideGuideView;
    /**
     * Its check ignores the action and reports true whenever browsing is no longer in stage 0 of
     * state 0.
     */
    public TouchGuard guard = new TouchGuard();
    /**
     * Every delayed task of the page is posted here, so onDestroy can drop them all at once.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public boolean closeTipShown;
    /**
     * Keeps at most one tick in the queue; a second posted tick would make the countdown run twice
     * as fast.
     */
    public boolean countdownRunning;
    /**
     * Keeps at most one reload in the queue however often the error view is tapped.
     */
    public boolean reloadScheduled;
    /**
     * Each run takes 100 ms off and reposts itself until zero, with the label rounded up to whole
     * seconds: 14900 shows 15, 14000 shows 14, and 0 shows 0.
     */
    public final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // The clamp keeps the value from dropping below zero, so the equality test below is
            // always reached.
            remainMillis = Math.max(0, remainMillis - 100);
            countdownText.setText(String.format("浏览%d秒可获得奖励", (remainMillis + 999) / 1000));
            // At zero the tick is not reposted and countdownRunning is cleared before the server
            // check starts.
            if (remainMillis == 0) {
                countdownRunning = false;
                onBrowseFinished();
            } else {
                handler.postDelayed(this, 100);
            }
        }
    };
    /**
     * A method reference to stopCountdown; its boolean result is dropped when run as a Runnable.
     */
    public final Runnable idleStop = this::stopCountdown;
    /**
     * Clears the flag first so a later error tap can schedule a new retry.
     */
    public final Runnable reload = new Runnable() {
        @Override
        public void run() {
            reloadScheduled = false;
            errorView.setVisibility(View.GONE);
            webView.reload();
        }
    };

    /**
     * Reads the ad and optional page config from the intent and wires the views. The page URL is
     * loaded at once when a config came with the intent. Otherwise it loads only from the config
     * request's onSuccess.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xlx_voice_activity_browse_web_view);
        adDetail = getIntent().getParcelableExtra("data");
        pageConfig = getIntent().getParcelableExtra("EXTRA_PAGE_CONFIG");
        // adDetail must be present in the intent; browseTime is taken as seconds.
        remainMillis = adDetail.browseTime * 1000L;
        topBar = findViewById(R.id.xlx_voice_layout_top_bar);
        bottomBar = findViewById(R.id.xlx_voice_layout_bottom_bar);
        errorView = findViewById(R.id.xlx_voice_layout_error);
        // A tap on the error view does not reload at once but schedules the 5 s retry.
        errorView.setOnClickListener(v -> resumeReload());
        resultView = findViewById(R.id.xlx_voice_layout_result);
        resultText = findViewById(R.id.xlx_voice_tv_result);
        resultText.setText("未获得奖励");
        countdownText = findViewById(R.id.xlx_voice_tv_count_down);
        closeTipView = findViewById(R.id.xlx_voice_tv_close_tip);
        slideGuideView = findViewById(R.id.xlx_voice_tv_slide_guide);
        browseContainer = findViewById(R.id.xlx_voice_layout_browse);
        findViewById(R.id.xlx_voice_iv_close).setOnClickListener(new BrowseQuitClick(this));
        ((TextView) findViewById(R.id.xlx_voice_tv_bottom_tip)).setText(adDetail.adName);
        webView = findViewById(R.id.xlx_voice_web_view);
        // The browse client holds this activity to report page events back to it.
        webView.setWebClient(new BrowseWebViewClient(this));
        if (pageConfig != null) {
            webView.loadUrl(adDetail.adUrl);
            return;
        }
        ApiClient.ApiHolder.INSTANCE.service.getPageConfig(ApiParams.build(null)).enqueue(new ApiCallback<PageConfig>() {
            @Override
            public void onSuccess(PageConfig config) {
                pageConfig = config;
                webView.loadUrl(adDetail.adUrl);
            }
        });
    }

    /**
     * Shows or hides the slide guide; only when shown does tapping it dismiss it and start
     * browsing.
     */
    public void showSlideGuide(boolean show) {
        slideGuideView.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            slideGuideView.setOnClickListener(v -> {
                slideGuideView.setVisibility(View.GONE);
                startBrowsing();
            });
        }
    }

    /**
     * Enables the countdown and shows the seconds left, without starting the tick; ticking begins
     * at the next scroll start.
     */
    public void startBrowsing() {
        // Only the first call records the landing, so showing the guide again does not record it
        // twice.
        if (!canBrowse) {
            ExitRecorder.recordLanding(adDetail);
        }
        canBrowse = true;
        canBack = true;
        countdownText.setText(String.format("浏览%d秒可获得奖励", (remainMillis + 999) / 1000));
    }

    /** A scroll gesture began: the countdown runs (again) and the idle stop is put off. */
    public void onScrollStart() {
        // Cancels a pending idle stop, so scrolling again within 2 s of lifting the finger keeps
        // the countdown going.
        handler.removeCallbacks(idleStop);
        // Nothing resumes before browsing is enabled or once the check has begun.
        if (canBrowse && state == 0 && browseStage == 0) {
            resumeCountdown();
        }
    }

    /** The finger left: the countdown stops unless a new scroll starts within 2 s. */
    public void onTouchEnd() {
        handler.removeCallbacks(idleStop);
        // Reposting after the removal leaves a single pending stop, always 2 s after the latest
        // lift.
        handler.postDelayed(idleStop, 2000);
    }

    /**
     * Shows the scroll hint once per activity and hides it 3 s later.
     */
    public void showCloseTip() {
        if (closeTipShown) {
            return;
        }
        closeTipShown = true;
        closeTipView.setText("持续上滑浏览，倒计时结束即可领取奖励");
        closeTipView.setVisibility(View.VISIBLE);
        handler.postDelayed(() -> closeTipView.setVisibility(View.GONE), 3000);
    }

    /** @return whether the countdown was running */
    public boolean stopCountdown() {
        boolean running = countdownRunning;
        countdownRunning = false;
        // Removing the queued tick is what actually freezes remainMillis.
        handler.removeCallbacks(tick);
        return running;
    }

    public void resumeCountdown() {
        // The guard prevents double ticking and skips a countdown that is already at zero.
        if (!countdownRunning && remainMillis > 0) {
            countdownRunning = true;
            handler.postDelayed(tick, 100);
        }
    }

    /** @return whether a reload was waiting */
    public boolean stopReload() {
        // Cancels a queued retry and reports whether one was waiting.
        boolean waiting = reloadScheduled;
        reloadScheduled = false;
        handler.removeCallbacks(reload);
        return waiting;
    }

    public void resumeReload() {
        // Repeated taps within the 5 s window add no further reloads.
        if (!reloadScheduled) {
            reloadScheduled = true;
            handler.postDelayed(reload, 5000);
        }
    }

    /**
     * Setting browseStage and state before the request makes onScrollStart and TouchGuard ignore
     * every later gesture.
     */
    public void onBrowseFinished() {
        browseStage = 1;
        state = 1;
        HashMap<String, Object> params = new HashMap<>();
        params.put("logId", adDetail.logId);
        ApiClient.ApiHolder.INSTANCE.service.checkBrowse(ApiParams.build(params)).enqueue(new BrowseCheckCallback(this));
    }

    /**
     * Swaps the result text to the rewarded message and reveals the result view.
     */
    public void showResult() {
        resultText.setText("恭喜获得奖励");
        resultView.setVisibility(View.VISIBLE);
    }

    /**
     * Static setters let code holding the activity flip these flags directly.
     */
    public static void setCountdownPending(SpeechVoiceBrowseWebViewActivity activity, boolean pending) {
        activity.countdownPending = pending;
    }

    public static void setReloadPending(SpeechVoiceBrowseWebViewActivity activity, boolean pending) {
        activity.reloadPending = pending;
    }

    /**
     * Hides or shows the top and bottom bars together.
     */
    public static void setHeaderVisible(SpeechVoiceBrowseWebViewActivity activity, boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        activity.topBar.setVisibility(visibility);
        activity.bottomBar.setVisibility(visibility);
    }

    /**
     * Back goes through the close button's listener, so both paths share one quit flow.
     */
    @Override
    public void onBackPressed() {
        findViewById(R.id.xlx_voice_iv_close).performClick();
    }

    @Override
    public void onDestroy() {
        // Dropping every queued tick, idle stop, reload and hint hide first keeps none of them
        // running against a destroyed web view.
        handler.removeCallbacksAndMessages(null);
        webView.destroy();
        super.onDestroy();
    }

    /** Says whether a finished gesture must be ignored: once browsing is over it changes nothing. */
    public class TouchGuard {
        public boolean check(int action) {
            return state != 0 || browseStage != 0;
        }
    }

    /** Frame around the web page that shows every touch to the page's touch callback first. */
    public static class BrowseContainer extends FrameLayout {
        private View.OnTouchListener touchCallback;

        public BrowseContainer(Context context) {
            super(context);
        }

        public BrowseContainer(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public void setOnTouchCallback(View.OnTouchListener callback) {
            this.touchCallback = callback;
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent event) {
            if (touchCallback != null) {
                // The callback's return value is ignored, so it observes the event but cannot
                // consume it.
                touchCallback.onTouch(this, event);
            }
            // The event still reaches the web page as usual.
            return super.dispatchTouchEvent(event);
        }
    }
}
