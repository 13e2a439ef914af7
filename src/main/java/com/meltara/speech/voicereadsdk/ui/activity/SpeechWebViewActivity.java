/*
 * Opens an ad URL in a WebView with a title bar, an optional tips line and an optional download
 * button. start packs the extras. onCreate shows the tips only when they are non-empty and shows
 * the download button only when an ad is present and the hide flag is off. It installs a WebView
 * download listener only when cpa_h5_download is set, and the back key steps through the page
 * history before closing.
 */
package com.meltara.speech.voicereadsdk.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.annotation.Nullable;

import com.meltara.speech.download.AdDownloadTask;
import com.meltara.speech.download.WebDownloadListener;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;

import app.listener.WebChromeClientImpl;
import app.listener.WebViewLinkClient;
import page.BaseActivity2;

/**
 * Plain web page of an ad (its landing or H5 download page). Extras: url, data, title,
 * extra_tips, hindDownloadButton, cpa_h5_download (the page itself downloads the APK).
 */
public class SpeechWebViewActivity extends BaseActivity2 {
    public Toolbar titleBar;
    public WebView webView;
    public SingleAdDetailResult adDetail;

    public static void start(Context context, String url, SingleAdDetailResult detail, String title, String tips, boolean hideDownloadButton) {
        Intent intent = new Intent(context, SpeechWebViewActivity.class);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("url", url);
        intent.putExtra("data", detail);
        intent.putExtra("title", title);
        intent.putExtra("extra_tips", tips);
        // The key is spelled hindDownloadButton, and onCreate reads the same spelling.
        intent.putExtra("hindDownloadButton", hideDownloadButton);
        context.startActivity(intent);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xlx_voice_activity_web_view);
        Intent intent = getIntent();
        adDetail = intent.getParcelableExtra("data");
        titleBar = findViewById(R.id.xlx_voice_title_bar);
        titleBar.setTitle(intent.getStringExtra("title"));
        titleBar.setNavigationIcon(android.R.drawable.ic_menu_revert);
        // The title bar's arrow closes the page at once, while the back key walks the WebView
        // history first.
        titleBar.setNavigationOnClickListener(v -> finish());
        TextView tipsView = findViewById(R.id.xlx_voice_tv_tips);
        String tips = intent.getStringExtra("extra_tips");
        // Null and empty tips both hide the line.
        tipsView.setVisibility(TextUtils.isEmpty(tips) ? View.GONE : View.VISIBLE);
        tipsView.setText(tips);
        TextView downloadView = findViewById(R.id.xlx_voice_tv_download);
        // adDetail may be null here; the button then stays hidden, since its click handler reads
        // the ad's fields.
        if (intent.getBooleanExtra("hindDownloadButton", false) || adDetail == null) {
            downloadView.setVisibility(View.GONE);
        } else {
            downloadView.setText(adDetail.downloadTipsText);
            // The task is looked up on each click from the ad's ids and package name.
            downloadView.setOnClickListener(v -> AdDownloadTask.getInstance(this, adDetail.adId, adDetail.logId, adDetail.packageName)
                    .clickDownload(adDetail, false));
        }
        webView = findViewById(R.id.xlx_voice_web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewLinkClient(this));
        webView.setWebChromeClient(new WebChromeClientImpl(this));
        // start never puts cpa_h5_download, so it is false for pages opened through start.
        if (intent.getBooleanExtra("cpa_h5_download", false) && adDetail != null) {
            webView.setDownloadListener(new WebDownloadListener(this, adDetail.logId, adDetail.tagId,
                    adDetail.adName, adDetail.packageName, false));
        }
        webView.loadUrl(intent.getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
