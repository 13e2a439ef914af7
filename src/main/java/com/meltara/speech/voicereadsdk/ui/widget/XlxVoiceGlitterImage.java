/*
 * Sweeps a soft white highlight band across an image. When the view is attached and no animator is
 * held, a 1.5 s animator is started; it repeats without end and moves an offset from -0.5 to 1.5
 * of the width, redrawing on each frame. onDraw paints a slanted gradient band at that offset over
 * the image. Detaching cancels and drops the animator.
 */
package com.meltara.speech.voicereadsdk.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Image with a light band sweeping across it every 1.5 s while shineAnimator runs (started when the
 * view is attached; the page cancels it and clears the field once the header collapses).
 */
public class XlxVoiceGlitterImage extends ImageView {
    public ValueAnimator shineAnimator;
    private final Paint shinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * This is the band centre as a fraction of the width. The band reaches a third of the width
     * each side, so at -0.5 and 1.5 it lies wholly outside the image.
     */
    private float shineOffset = -1f;

    public XlxVoiceGlitterImage(Context context) {
        super(context);
    }

    public XlxVoiceGlitterImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // This guard keeps a second animator from starting while one is still held.
        if (shineAnimator == null) {
            shineAnimator = ValueAnimator.ofFloat(-0.5f, 1.5f);
            shineAnimator.setDuration(1500);
            shineAnimator.setRepeatCount(ValueAnimator.INFINITE);
            shineAnimator.addUpdateListener(animation -> {
                shineOffset = (float) animation.getAnimatedValue();
                invalidate();
            });
            shineAnimator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (shineAnimator != null) {
            shineAnimator.cancel();
            shineAnimator = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no animator, or before the view has a width, only the plain image is drawn.
        if (shineAnimator == null || getWidth() == 0) {
            return;
        }
        float band = getWidth() / 3f;
        float x = shineOffset * getWidth();
        // The gradient runs from (x - band, 0) to (x + band, height), so the band slants. In a 300
        // px wide view at offset 0.5, x is 150 and band is 100; the brightest point is (150,
        // height/2), fading to clear 100 px to either side.
        shinePaint.setShader(new LinearGradient(x - band, 0, x + band, getHeight(),
                new int[]{0x00FFFFFF, 0x88FFFFFF, 0x00FFFFFF}, null, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, getWidth(), getHeight(), shinePaint);
    }
}
