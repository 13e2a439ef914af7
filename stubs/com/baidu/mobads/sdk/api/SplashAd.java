// Stand-in for the Baidu mobads (百青藤, com.baidu.mobads.sdk.api) ad SDK: only the members the app calls. The ad is
// a plain view (adstandin.AdBox); show, click and close reach the listeners the app passes; an empty placement id
// gives the error callback.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.ViewGroup;

import adstandin.AdBox;

public class SplashAd {
    private final Context context;
    private final String placementId;
    private final SplashInteractionListener listener;
    private AdBox view;

    public SplashAd(Context context, String placementId, RequestParameters params, SplashInteractionListener listener) {
        this.context = context;
        this.placementId = placementId;
        this.listener = listener;
    }

    /** Shows the splash in the container; it closes when skipped or after its countdown. */
    public void loadAndShow(ViewGroup container) {
        AdBox.later(() -> {
            if (AdBox.isEmpty(placementId)) {
                listener.onAdFailed("empty placement id");
                return;
            }
            listener.onADLoaded();
            listener.onAdCacheSuccess();
            view = new AdBox(context).autoClose(5000)
                    .on(listener::onAdPresent, listener::onAdClick, listener::onAdDismissed);
            view.showIn(container);
        });
    }

    public void destroy() {
        if (view != null) view.remove();
    }
}
