/*
 * Hosts the ad's H5 landing in a WebView tied to the ad's download task. onCreate reads the
 * extras, enables JavaScript and DOM storage, and attaches the clients, a result listener on the
 * task and a WebView download listener. It then starts a spinning loader and slides the hidden
 * content in from the right. The URL extra is loaded only by reloadPage, not by onCreate itself,
 * and callJs is the path back into the page's scripts.
 */
package com.meltara.speech.voicereadsdk.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.widget.Toolbar;

import androidx.annotation.Nullable;

import com.meltara.speech.download.AdDownloadManager;
import com.meltara.speech.download.AdDownloadTask;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;

import app.listener.DownloadResultCallback;
import app.listener.LocationWebViewClient;
import app.listener.WebDownloadListener;
import app.listener.WebLocationAnimListener;
import app.listener.WebLocationChromeClient;
import page.BaseActivity2;

/**
 * Web landing page of the voice ad: the SDK's H5 landing (WebUrlProvider) runs in a WebView that
 * slides in over a spinning loader, the APK it offers is downloaded through the ad's download task
 * and the page hears progress through callJs. Extras: url, data, over_page_raw, need_reset_time.
 */
public class SpeechWebLocationActivity extends BaseActivity2 {
    public SingleAdDetailResult adDetail;
    public String overPageRawData;
    public WebView webView;
    public View contentView;
    public View loadingView;
    public Toolbar titleBar;
    public AdDownloadTask downloadTask;
    public DownloadResultCallback downloadCallback;
    public boolean needResetTime;
    /**
     * Set through setVoiceEnabled, which also flips the WebView's user-gesture rule, so the two
     * stay in step.
     */
    public boolean voiceEnabled;

    /**
     * Takes an Activity, so no new-task flag is needed to start the page.
     */
    public static void start(Activity activity, String url, SingleAdDetailResult detail, String overPageRawData, boolean needResetTime) {
        Intent intent = new Intent(activity, SpeechWebLocationActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("data", detail);
        intent.putExtra("over_page_raw", overPageRawData);
        intent.putExtra("need_reset_time", needResetTime);
        activity.startActivity(intent);
    }

    /** Lets the page play its audio without a user gesture once the voice part is over. */
    public static void setVoiceEnabled(SpeechWebLocationActivity activity, boolean enabled) {
        activity.voiceEnabled = enabled;
        // Needs webView, so it may be called only after onCreate has run.
        activity.webView.getSettings().setMediaPlaybackRequiresUserGesture(!enabled);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xlx_voice_activity_web_location);
        adDetail = getIntent().getParcelableExtra("data");
        overPageRawData = getIntent().getStringExtra("over_page_raw");
        needResetTime = getIntent().getBooleanExtra("need_reset_time", false);
        titleBar = findViewById(R.id.xlx_voice_title_bar);
        titleBar.setNavigationIcon(android.R.drawable.ic_menu_revert);
        titleBar.setNavigationOnClickListener(v -> onBackPressed());
        loadingView = findViewById(R.id.xlx_voice_iv_loading);
        contentView = findViewById(R.id.xlx_voice_layout_content);
        webView = findViewById(R.id.xlx_voice_web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new LocationWebViewClient(this));
        webView.setWebChromeClient(new WebLocationChromeClient(this));
        // Requires the data extra: its adId, logId and packageName are read without a null check.
        downloadTask = AdDownloadTask.getInstance(this, adDetail.adId, adDetail.logId, adDetail.packageName);
        downloadCallback = new DownloadResultCallback(this);
        downloadTask.addListener(downloadCallback);
        webView.setDownloadListener(new WebDownloadListener(this, new AdDownloadManager(this)));

        // A full turn around the view's own center every 800 ms, repeated until cleared.
        RotateAnimation spin = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        spin.setDuration(800);
        spin.setRepeatCount(Animation.INFINITE);
        loadingView.startAnimation(spin);
        // Hidden before the slide starts; WebLocationAnimListener receives the slide's animation
        // events.
        contentView.setVisibility(View.INVISIBLE);
        // Moves from one parent width to the right (x 1.0) to its place (x 0), with no vertical
        // move, over 300 ms.
        TranslateAnimation slideIn = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1f, Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f);
        slideIn.setDuration(300);
        slideIn.setAnimationListener(new WebLocationAnimListener(this));
        contentView.startAnimation(slideIn);
    }

    public void reloadPage() {
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    /** Calls the page's JavaScript function method with arg as its literal argument (none when null). */
    public void callJs(String method, String arg) {
        // arg is inserted as it is, so a string must arrive already quoted: callJs("setProgress",
        // "42") runs javascript:setProgress(42), and a null arg gives setProgress().
        webView.evaluateJavascript("javascript:" + method + "(" + (arg == null ? "" : arg) + ")", null);
    }

    @Override
    public void onBackPressed() {
        // Back walks the WebView's history first and leaves the page only when there is none.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        // Removed before the WebView is destroyed, so the task stops delivering results to this
        // page.
        downloadTask.removeListener(downloadCallback);
        webView.destroy();
        super.onDestroy();
    }
}
