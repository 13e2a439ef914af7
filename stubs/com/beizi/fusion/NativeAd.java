// Stand-in for the BeiZi (倍孜, com.beizi.fusion) ad SDK: only the members the app calls. The ad is a plain view
// (adstandin.AdBox); show, click and close reach the listeners the app passes; an empty placement id gives the
// error callback.
package com.beizi.fusion;

import android.content.Context;

import adstandin.AdBox;

public class NativeAd {
    /** The code given for a request without placement id. */
    public static final int NO_PLACEMENT_ID = 3001;

    private final Context context;
    private final String placementId;
    private final NativeAdListener listener;
    private AdBox view;

    public NativeAd(Context context, String placementId, NativeAdListener listener, long timeoutMillis, int count) {
        this.context = context;
        this.placementId = placementId;
        this.listener = listener;
    }

    /** Loads one ad; the view it gives is for the app to place. */
    public void loadAd(float width, float height) {
        AdBox.later(() -> {
            if (AdBox.isEmpty(placementId)) {
                listener.onAdFailed(NO_PLACEMENT_ID);
                return;
            }
            view = new AdBox(context).on(listener::onAdShown, listener::onAdClick, listener::onAdClosed);
            listener.onAdLoaded(view);
        });
    }

    public void destroy() {
        if (view != null) view.remove();
    }
}
