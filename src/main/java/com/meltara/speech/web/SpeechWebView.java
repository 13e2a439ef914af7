/*
 * Wraps a WebView whose pages may run JavaScript and use DOM storage, and forwards page-start,
 * page-finish and main-frame error events to one optional WebClient listener. The listener can be
 * set or replaced with setWebClient at any time, before or after a load; each forwarded call reads
 * the field at that moment and is dropped while it is null.
 */
package com.meltara.speech.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** The SDK's web page view: JavaScript and DOM storage on, page events passed to a {@link WebClient}. */
public class SpeechWebView extends WebView {

    /** Page events of a SpeechWebView; override the ones needed. */
    public abstract static class WebClient {
        public void onPageStarted(SpeechWebView webView, String url, Bitmap favicon) {
        }

        public void onPageFinished(SpeechWebView webView, String url) {
        }

        public void onReceivedError(SpeechWebView view, int errorCode, String description, String failingUrl) {
        }
    }

    private WebClient webClient;

    public SpeechWebView(Context context) {
        this(context, null);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public SpeechWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        // The client is installed once here, and a view holds one client, so a later
        // setWebViewClient call on this view would cut off the forwarding.
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (webClient != null) webClient.onPageStarted(SpeechWebView.this, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (webClient != null) webClient.onPageFinished(SpeechWebView.this, url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Failed sub-resources such as images or scripts are ignored; only a failed main
                // document reaches the listener, with its code, its description as text and the
                // request URL.
                if (webClient != null && request.isForMainFrame()) {
                    webClient.onReceivedError(SpeechWebView.this, error.getErrorCode(),
                            String.valueOf(error.getDescription()), request.getUrl().toString());
                }
            }
        });
    }

    public void setWebClient(WebClient webClient) {
        this.webClient = webClient;
    }
}
