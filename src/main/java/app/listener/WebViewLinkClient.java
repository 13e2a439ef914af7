/*
 * WebView client for the speech web page. http and https links load in the same WebView, while
 * other schemes go to the system as a browsable view intent. SSL errors cancel the load.
 */
package app.listener;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechWebViewActivity;

/**
 * WebView Link Client：处理 SSL 错误 + 外部协议跳转。
 */
public class WebViewLinkClient extends WebViewClient {

    public final SpeechWebViewActivity activity;

    public WebViewLinkClient(SpeechWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        handler.cancel();
        view.getSettings().setJavaScriptEnabled(true);
        super.onReceivedSslError(view, handler, error);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // http and https URLs stay in this WebView, and returning true keeps the system from
        // handling them.
        if (URLUtil.isNetworkUrl(url)) {
            view.loadUrl(url);
            return true;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            // With component and selector cleared, the intent is resolved only by its URI and the
            // browsable category.
            intent.setComponent(null);
            intent.setSelector(null);
            activity.startActivity(intent);
            return true;
        } catch (Exception e) {
            // If starting the intent throws, for example because no app handles the scheme, the
            // error is printed and the default handling decides.
            e.printStackTrace();
        }
        return super.shouldOverrideUrlLoading(view, url);
    }
}
