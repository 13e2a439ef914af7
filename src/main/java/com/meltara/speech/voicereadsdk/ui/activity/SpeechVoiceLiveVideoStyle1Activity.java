/*
 * Lays out the live room's advertiser card on top of LiveRoomActivity, which supplies adDetail and
 * takes the layout from getLayoutId. Three seconds after creation, a 500 ms ValueAnimator from 0
 * to 1 drives LiveVideoStyle1AnimationUpdater. The static helpers turn one animated fraction into
 * sizes, margins and text sizes between two dimension resources.
 */
package com.meltara.speech.voicereadsdk.ui.activity;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.meltara.speech.landing.LiveRoomActivity;
import com.meltara.speech.voicereadsdk.R;

import app.listener.LiveVideoStyle1AnimationUpdater;

/**
 * Live room, style 1: the advertiser card starts collapsed and expands 3 s after the page opens.
 */
public class SpeechVoiceLiveVideoStyle1Activity extends LiveRoomActivity {
    public View cardLayout;
    public ImageView iconView;
    public TextView titleView;
    public TextView descriptionView;
    public View expandedLayout;
    public View collapsedLayout;
    public View collapsedHeaderView;
    public View collapsedFooterView;

    /**
     * Tells the base class which layout to use.
     */
    @Override
    public int getLayoutId() {
        return R.layout.xlx_voice_activity_live_video_style1;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The views are looked up only after super.onCreate, so the layout from getLayoutId must
        // already be set by then.
        super.onCreate(savedInstanceState);
        cardLayout = findViewById(R.id.xlx_voice_layout_card);
        iconView = findViewById(R.id.xlx_voice_iv_card_icon);
        titleView = findViewById(R.id.xlx_voice_tv_card_title);
        descriptionView = findViewById(R.id.xlx_voice_tv_card_desc);
        expandedLayout = findViewById(R.id.xlx_voice_layout_expanded);
        collapsedLayout = findViewById(R.id.xlx_voice_layout_collapsed);
        collapsedHeaderView = findViewById(R.id.xlx_voice_tv_collapsed_header);
        collapsedFooterView = findViewById(R.id.xlx_voice_tv_collapsed_footer);
        // The card text stays at its layout defaults when the base class has no ad.
        if (adDetail != null) {
            titleView.setText(adDetail.adName);
            descriptionView.setText(adDetail.adContent);
        }
        // The fraction runs from 0 to 1 over 500 ms, starting 3000 ms after this call.
        ValueAnimator expand = ValueAnimator.ofFloat(0f, 1f);
        expand.setDuration(500);
        expand.setStartDelay(3000);
        expand.addUpdateListener(new LiveVideoStyle1AnimationUpdater(this));
        expand.start();
    }

    /**
     * Straight-line blend of two dimensions in pixels: from 40 to 80 at fraction 0.25 gives 50.
     */
    private static float interpolate(Context context, int fromDimen, int toDimen, float fraction) {
        float from = context.getResources().getDimension(fromDimen);
        float to = context.getResources().getDimension(toDimen);
        return from + (to - from) * fraction;
    }

    /** Width and height of view between the two dimensions at fraction. */
    public static void animateSize(Context context, View view, int fromDimen, int toDimen, float fraction) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // The cast truncates, so 50.9 becomes 50; width and height get the same value, keeping the
        // view square.
        int size = (int) interpolate(context, fromDimen, toDimen, fraction);
        params.width = size;
        params.height = size;
        view.setLayoutParams(params);
    }

    /** Start margin of view between the two dimensions at fraction. */
    public static void animateMargin(Context context, View view, int fromDimen, int toDimen, float fraction) {
        // Views whose layout params carry no margins are left unchanged.
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            // Only leftMargin is written.
            params.leftMargin = (int) interpolate(context, fromDimen, toDimen, fraction);
            view.setLayoutParams(params);
        }
    }

    /** Text size (in pixels) of view between the two dimensions at fraction. */
    public static void animateTextSize(Context context, TextView view, int fromDimen, int toDimen, float fraction) {
        // The pixel unit uses the blended dimension as is, since getDimension already returns
        // pixels.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, interpolate(context, fromDimen, toDimen, fraction));
    }
}
