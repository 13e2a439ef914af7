/*
 * Drives the live video card's expand transition from a float animator. On each frame it
 * interpolates sizes, margins and text sizes between start and end dimension resources. It
 * cross-fades the expanded and collapsed layouts and rebuilds the card's white rounded background.
 * Fraction 0 gives the collapsed look and 1 the expanded one.
 */
package app.listener;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceLiveVideoStyle1Activity;

public class LiveVideoStyle1AnimationUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final SpeechVoiceLiveVideoStyle1Activity activity;

    public LiveVideoStyle1AnimationUpdater(SpeechVoiceLiveVideoStyle1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast needs a float animator; one producing Integer values would throw
        // ClassCastException here.
        float animatedFraction = (Float) animation.getAnimatedValue();
        SpeechVoiceLiveVideoStyle1Activity.animateSize(activity, activity.cardLayout, R.dimen.xlx_voice_dp_120, R.dimen.xlx_voice_dp_355, animatedFraction);
        SpeechVoiceLiveVideoStyle1Activity.animateSize(activity, activity.iconView, R.dimen.xlx_voice_dp_49, R.dimen.xlx_voice_dp_60, animatedFraction);
        SpeechVoiceLiveVideoStyle1Activity.animateMargin(activity, activity.iconView, R.dimen.xlx_voice_dp_14, R.dimen.xlx_voice_dp_16, animatedFraction);

        // Start and end are both dp_6, so the title margin stays fixed but is still reapplied
        // every frame.
        SpeechVoiceLiveVideoStyle1Activity.animateMargin(activity, activity.titleView, R.dimen.xlx_voice_dp_6, R.dimen.xlx_voice_dp_6, animatedFraction);
        SpeechVoiceLiveVideoStyle1Activity.animateTextSize(activity, activity.titleView, R.dimen.xlx_voice_dp_14, R.dimen.xlx_voice_dp_16, animatedFraction);

        SpeechVoiceLiveVideoStyle1Activity.animateMargin(activity, activity.descriptionView, R.dimen.xlx_voice_dp_6, R.dimen.xlx_voice_dp_8, animatedFraction);
        SpeechVoiceLiveVideoStyle1Activity.animateTextSize(activity, activity.descriptionView, R.dimen.xlx_voice_dp_10, R.dimen.xlx_voice_dp_12, animatedFraction);

        activity.expandedLayout.setAlpha(animatedFraction);

        // The collapsed views fade opposite to the expanded one: at 0.25 the expanded layout has
        // alpha 0.25 and the collapsed views 0.75.
        activity.collapsedLayout.setAlpha(1 - animatedFraction);
        activity.collapsedHeaderView.setAlpha(1 - animatedFraction);
        activity.collapsedFooterView.setAlpha(1 - animatedFraction);

        // A new drawable is built every frame because its corner radius changes with the fraction.
        GradientDrawable shapeBg = new GradientDrawable();
        shapeBg.setColor(Color.WHITE);
        float startRadius = activity.getResources().getDimension(R.dimen.xlx_voice_dp_5);
        float endRadius = activity.getResources().getDimension(R.dimen.xlx_voice_dp_10);
        // The radius is linear between the two dimensions, in pixels: at fraction 0.5 it lies
        // halfway between dp_5 and dp_10, i.e. 7.5dp.
        shapeBg.setCornerRadius(startRadius + (endRadius - startRadius) * animatedFraction);
        activity.cardLayout.setBackground(shapeBg);
    }
}
