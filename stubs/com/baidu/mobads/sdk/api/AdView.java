// Stand-in for the Baidu mobads (百青藤, com.baidu.mobads.sdk.api) ad SDK: only the members the app calls. The ad is
// a plain view (adstandin.AdBox); show, click and close reach the listeners the app passes; an empty placement id
// gives the error callback.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.widget.FrameLayout;

import org.json.JSONException;
import org.json.JSONObject;

import adstandin.AdBox;

/** A banner: it loads once its listener is set. */
public class AdView extends FrameLayout {
    private final String placementId;
    private AdViewListener listener;

    public AdView(Context context, String placementId) {
        super(context);
        this.placementId = placementId;
    }

    public void setListener(AdViewListener listener) {
        this.listener = listener;
        AdBox.later(this::load);
    }

    private void load() {
        if (AdBox.isEmpty(placementId)) {
            listener.onAdFailed("empty placement id");
            return;
        }
        new AdBox(getContext()).on(() -> listener.onAdShow(info()), () -> listener.onAdClick(info()),
                () -> listener.onAdClose(info())).showIn(this);
        listener.onAdReady(this);
    }

    private JSONObject info() {
        try {
            return new JSONObject().put("placementId", placementId);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
