/*
 * WebViewClient for SpeechWebLocationActivity that keeps network links inside the WebView and
 * hands other schemes to installed apps. After a page finishes, it stops the loading animation a
 * second later and, when needResetTime is set, calls the page's resetTime script.
 */
package app.listener;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechWebLocationActivity;

import java.util.HashMap;

public class LocationWebViewClient extends WebViewClient {
    public final SpeechWebLocationActivity activity;

    public LocationWebViewClient(SpeechWebLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // new Handler() binds to the looper of the calling thread, which for WebViewClient
        // callbacks is the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                activity.loadingView.clearAnimation();
            }
        }, 1000);
        if (activity.needResetTime) {
            activity.callJs("resetTime", null);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (URLUtil.isNetworkUrl(url)) {
            // URLs containing the fixed payment host are loaded with a Referer header from
            // adDetail.tenpayReferer, but only when that value is non-empty.
            if (url.contains("https://wx.tenpay.com") && !TextUtils.isEmpty(activity.adDetail.tenpayReferer)) {
                HashMap<String, String> extraHeaders = new HashMap<>();
                extraHeaders.put("Referer", activity.adDetail.tenpayReferer);
                view.loadUrl(url, extraHeaders);
            } else {
                view.loadUrl(url);
            }
            // Returning true tells the WebView that the load was already handled here.
            return true;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(intent);
            }
            // Non-network schemes are not loaded in the WebView; they return true even when no
            // activity resolves the intent.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while building or starting the intent falls back to the default
            // decision.
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // JavaScript is turned on and the default SSL error handling then runs, which cancels the
        // load.
        view.getSettings().setJavaScriptEnabled(true);
        super.onReceivedSslError(view, handler, error);
    }
}
