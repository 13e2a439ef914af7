package com.meltara.speech.voicereadsdk.ui.widget;

import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A toast drawn inside the page (so it can sit over the guide and be animated): a rounded dark
 * label. The tip controller shows it, keeps its pop-in animation in animatorSet and posts the
 * hide through handler/hideRunnable.
 */
public class ImitateToastView extends FrameLayout {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public Runnable hideRunnable;
    public AnimatorSet animatorSet;
    private final TextView messageView;

    public ImitateToastView(Context context) {
        this(context, null);
    }

    public ImitateToastView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        messageView = new TextView(context);
        messageView.setTextColor(Color.WHITE);
        messageView.setTextSize(14);
        messageView.setGravity(Gravity.CENTER);
        int padH = (int) (16 * density), padV = (int) (8 * density);
        messageView.setPadding(padH, padV, padH, padV);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC000000);
        bg.setCornerRadius(18 * density);
        messageView.setBackground(bg);
        addView(messageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    /** Stops the running pop-in animation, if any. */
    public void cancelAnimator() {
        if (animatorSet != null) {
            animatorSet.cancel();
            animatorSet = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (hideRunnable != null) {
            handler.removeCallbacks(hideRunnable);
        }
        cancelAnimator();
    }
}
