// Stand-in for the GDT (Tencent 优量汇, com.qq.e) ad SDK: only the members the app calls. The ad is a plain view
// (adstandin.AdBox); show, click and close reach the listeners the app passes; an empty placement id gives the
// error callback.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.widget.FrameLayout;

import com.qq.e.comm.constants.LoadAdParams;
import com.qq.e.comm.util.AdError;

import java.util.Map;

import adstandin.AdBox;

public class UnifiedBannerView extends FrameLayout {
    private final String placementId;
    private final UnifiedBannerADListener listener;
    private LoadAdParams loadAdParams;

    public UnifiedBannerView(Activity activity, String placementId, UnifiedBannerADListener listener) {
        super(activity);
        this.placementId = placementId;
        this.listener = listener;
    }

    public UnifiedBannerView(Activity activity, String placementId, UnifiedBannerADListener listener,
                             Map<String, String> extra, String token) {
        this(activity, placementId, listener);
    }

    public LoadAdParams getLoadAdParams() {
        return loadAdParams;
    }

    public void setLoadAdParams(LoadAdParams params) {
        this.loadAdParams = params;
    }

    /** Loads a banner into this view, replacing the one shown. */
    public void loadAD() {
        AdBox.later(() -> {
            if (AdBox.isEmpty(placementId)) {
                listener.onNoAD(AdError.noPlacementId());
                return;
            }
            listener.onADReceive();
            new AdBox(getContext()).on(listener::onADExposure, listener::onADClicked, listener::onADClosed)
                    .showIn(this);
        });
    }

    public void destroy() {
        removeAllViews();
    }
}
