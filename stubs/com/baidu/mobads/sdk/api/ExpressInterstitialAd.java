// Stand-in for the Baidu mobads (百青藤, com.baidu.mobads.sdk.api) ad SDK: only the members the app calls. The ad is
// a plain view (adstandin.AdBox); show, click and close reach the listeners the app passes; an empty placement id
// gives the error callback.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;

import adstandin.AdBox;

public class ExpressInterstitialAd {
    private final Context context;
    private final String placementId;
    private ExpressInterstitialListener listener;
    private boolean ready;
    private AdBox box;

    public ExpressInterstitialAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setLoadListener(ExpressInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        AdBox.later(() -> {
            if (listener == null) return;
            if (AdBox.isEmpty(placementId)) {
                listener.onAdFailed(1040001, "empty placement id");
                return;
            }
            ready = true;
            listener.onADLoaded();
            listener.onAdCacheSuccess();
        });
    }

    /** Loaded and not shown yet. */
    public boolean isReady() {
        return ready;
    }

    /** Shows the loaded ad over the activity, once. */
    public void show() {
        if (!ready || !(context instanceof Activity)) {
            if (listener != null) listener.onADExposureFailed();
            return;
        }
        ready = false;
        box = new AdBox(context).on(listener::onADExposed, listener::onAdClick, listener::onAdClose);
        box.showOver((Activity) context);
    }

    public void destroy() {
        ready = false;
        if (box != null) box.remove();
    }
}
