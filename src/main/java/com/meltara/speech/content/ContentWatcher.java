package com.meltara.speech.content;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import org.json.JSONArray;

/**
 * Reads the visible text of the page in a WebView every interval and hands it to a
 * {@link Listener}, until stopped or until the page's activity finishes.
 */
public class ContentWatcher {

    /** Receives the page text each time it is read. */
    public abstract static class Listener {
        public abstract void onContent(ContentWatcher watcher, String content);
    }

    private final WebView webView;
    private final long intervalMillis;
    private final Listener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean running;

    private final Runnable readTask = new Runnable() {
        @Override
        public void run() {
            if (!running) return;
            if (webView.getContext() instanceof Activity && ((Activity) webView.getContext()).isFinishing()) {
                stop();
                return;
            }
            webView.evaluateJavascript("(function(){return document.body ? document.body.innerText : '';})()", value -> {
                if (!running) return;
                listener.onContent(ContentWatcher.this, decode(value));
                handler.postDelayed(readTask, intervalMillis);
            });
        }
    };

    public ContentWatcher(WebView webView, long intervalMillis, Listener listener) {
        this.webView = webView;
        this.intervalMillis = intervalMillis;
        this.listener = listener;
    }

    public void start() {
        if (running) return;
        running = true;
        handler.post(readTask);
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(readTask);
    }

    /** evaluateJavascript answers a JSON value: a quoted string, or null. */
    static String decode(String value) {
        if (value == null || "null".equals(value)) return "";
        try {
            return new JSONArray("[" + value + "]").getString(0);
        } catch (org.json.JSONException e) {
            return value;
        }
    }
}
