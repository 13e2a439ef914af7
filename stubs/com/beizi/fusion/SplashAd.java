// Stand-in for the BeiZi (倍孜, com.beizi.fusion) ad SDK: only the members the app calls. The ad is a plain view
// (adstandin.AdBox); show, click and close reach the listeners the app passes; an empty placement id gives the
// error callback.
package com.beizi.fusion;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import adstandin.AdBox;

public class SplashAd {
    /** The code given for a request without placement id. */
    public static final int NO_PLACEMENT_ID = 3001;
    private static final long SHOW_MILLIS = 5000;

    public interface SplashClickEyeListener {
        void onSplashClickEyeAnimationFinish();

        void isSupportSplashClickEye(boolean isSupport);
    }

    private final Context context;
    private final String placementId;
    private final AdListener listener;
    private AdBox view;
    private SplashClickEyeListener clickEyeListener;

    public SplashAd(Context context, View skipView, String placementId, AdListener listener, long timeoutMillis) {
        this.context = context;
        this.placementId = placementId;
        this.listener = listener;
    }

    public void loadAd(int width, int height) {
        AdBox.later(() -> {
            if (AdBox.isEmpty(placementId)) {
                listener.onAdFailedToLoad(NO_PLACEMENT_ID);
                return;
            }
            view = new AdBox(context).autoClose(SHOW_MILLIS).on(() -> {
                listener.onAdShown();
                listener.onAdTick(SHOW_MILLIS);
                // The stand-in has no click-eye (shrink to corner) animation.
                if (clickEyeListener != null) clickEyeListener.isSupportSplashClickEye(false);
            }, listener::onAdClicked, listener::onAdClosed);
            listener.onAdLoaded();
        });
    }

    /** Shows the loaded splash in the container. */
    public void show(ViewGroup container) {
        if (view != null) view.showIn(container);
    }

    public void cancel(Context context) {
        if (view != null) view.remove();
    }

    public void setSplashClickEyeListener(SplashClickEyeListener listener) {
        this.clickEyeListener = listener;
    }
}
