// Stand-in for the Baidu mobads (百青藤, com.baidu.mobads.sdk.api) ad SDK: only the members the app calls. The ad is
// a plain view (adstandin.AdBox); show, click and close reach the listeners the app passes; an empty placement id
// gives the error callback.
package com.baidu.mobads.sdk.api;

import android.view.View;

import java.util.List;

public class XAdNativeResponse implements NativeResponse {
    private final String title;
    private final BaiduNativeManager.PortraitVideoAdListener feedListener;

    XAdNativeResponse(String title, BaiduNativeManager.PortraitVideoAdListener feedListener) {
        this.title = title;
        this.feedListener = feedListener;
    }

    @Override
    public String getTitle() {
        return title;
    }

    /** The stand-in has no icon. */
    @Override
    public String getIconUrl() {
        return null;
    }

    @Override
    public void registerViewForInteraction(View view, List<View> clickViews, List<View> creativeViews,
                                           AdInteractionListener listener) {
        for (View v : clickViews) {
            v.setOnClickListener(clicked -> {
                listener.onAdClick();
                if (feedListener != null) feedListener.onAdClick();
            });
        }
        if (view.isAttachedToWindow()) {
            listener.onADExposed();
            return;
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                listener.onADExposed();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }
}
