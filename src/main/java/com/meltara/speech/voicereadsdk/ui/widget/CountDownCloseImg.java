package com.meltara.speech.voicereadsdk.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Close button that first counts down: while counting it shows the remaining seconds (when asked
 * to) and ignores taps; once done it shows the close cross (or hides itself when asked to) and
 * countDownFinished turns true.
 */
public class CountDownCloseImg extends FrameLayout {
    public boolean countDownFinished = true;
    private final TextView secondsView;
    private final ImageView closeImage;
    private CountDownTimer timer;

    public CountDownCloseImg(Context context) {
        this(context, null);
    }

    public CountDownCloseImg(Context context, AttributeSet attrs) {
        super(context, attrs);
        secondsView = new TextView(context);
        secondsView.setTextColor(Color.WHITE);
        secondsView.setTextSize(12);
        secondsView.setGravity(Gravity.CENTER);
        secondsView.setVisibility(View.GONE);
        addView(secondsView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        closeImage = new ImageView(context);
        closeImage.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        addView(closeImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * @param seconds     0 or less finishes at once
     * @param showSeconds show the remaining seconds (followed by suffix) while counting
     * @param hideWhenDone hide the button instead of showing the cross at the end
     */
    public void startCountDown(int seconds, boolean showSeconds, boolean hideWhenDone, String suffix) {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (seconds <= 0) {
            finish(hideWhenDone);
            return;
        }
        countDownFinished = false;
        setClickable(false);
        closeImage.setVisibility(View.GONE);
        secondsView.setVisibility(showSeconds ? View.VISIBLE : View.GONE);
        secondsView.setText(seconds + suffix);
        timer = new CountDownTimer(seconds * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                secondsView.setText((millisUntilFinished / 1000 + 1) + suffix);
            }

            @Override
            public void onFinish() {
                timer = null;
                finish(hideWhenDone);
            }
        };
        timer.start();
    }

    private void finish(boolean hideWhenDone) {
        countDownFinished = true;
        setClickable(true);
        secondsView.setVisibility(View.GONE);
        closeImage.setVisibility(View.VISIBLE);
        if (hideWhenDone) {
            setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
