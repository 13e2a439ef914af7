// Stand-in for the GDT (Tencent 优量汇, com.qq.e) ad SDK: only the members the app calls. The ad is a plain view
// (adstandin.AdBox); show, click and close reach the listeners the app passes; an empty placement id gives the
// error callback.
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.comm.util.AdError;

import adstandin.AdBox;

public class UnifiedInterstitialAD {
    private final Activity activity;
    private final String placementId;
    private final UnifiedInterstitialADListener listener;
    private boolean loaded;
    private AdBox box;

    public UnifiedInterstitialAD(Activity activity, String placementId, UnifiedInterstitialADListener listener) {
        this.activity = activity;
        this.placementId = placementId;
        this.listener = listener;
    }

    public void loadAD() {
        AdBox.later(() -> {
            if (AdBox.isEmpty(placementId)) {
                listener.onNoAD(AdError.noPlacementId());
                return;
            }
            loaded = true;
            listener.onADReceive();
            listener.onRenderSuccess();
        });
    }

    /** Shows the loaded ad over the activity, once. */
    public void show() {
        if (!loaded) return;
        loaded = false;
        listener.onADOpened();
        box = new AdBox(activity).on(listener::onADExposure, listener::onADClicked, listener::onADClosed);
        box.showOver(activity);
    }

    public void destroy() {
        loaded = false;
        if (box != null) box.remove();
    }
}
