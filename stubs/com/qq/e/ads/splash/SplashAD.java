// Stand-in for the GDT (Tencent 优量汇, com.qq.e) ad SDK: only the members the app calls. The ad is a plain view
// (adstandin.AdBox); show, click and close reach the listeners the app passes; an empty placement id gives the
// error callback.
package com.qq.e.ads.splash;

import android.content.Context;
import android.os.SystemClock;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

import adstandin.AdBox;

public class SplashAD {
    private static final long SHOW_MILLIS = 5000;

    private final Context context;
    private final String placementId;
    private final SplashADListener listener;

    public SplashAD(Context context, String placementId, SplashADListener listener, int fetchDelay) {
        this.context = context;
        this.placementId = placementId;
        this.listener = listener;
    }

    /** Shows the splash in the container; it closes when skipped or after its countdown. */
    public void fetchAndShowIn(ViewGroup container) {
        AdBox.later(() -> {
            if (AdBox.isEmpty(placementId)) {
                listener.onNoAD(AdError.noPlacementId());
                return;
            }
            listener.onADLoaded(SystemClock.elapsedRealtime() + 30 * 60 * 1000L);
            new AdBox(context).autoClose(SHOW_MILLIS).on(() -> {
                listener.onADPresent();
                listener.onADExposure();
                listener.onADTick(SHOW_MILLIS);
            }, listener::onADClicked, listener::onADDismissed).showIn(container);
        });
    }
}
