/*
 * Clips its image to a rounded rectangle whose corner radius is a quarter of the shorter side,
 * then strokes a 2 dp border on the same outline; setStrokeColor swaps the border colour and
 * redraws.
 */
package com.meltara.speech.voicereadsdk.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Image with rounded corners (a quarter of the shorter side) and a thin border whose colour can
 * change while the page animates.
 */
public class XzVoiceRoundImageView extends ImageView {
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();

    public XzVoiceRoundImageView(Context context) {
        this(context, null);
    }

    public XzVoiceRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        strokePaint.setColor(Color.WHITE);
    }

    public void setStrokeColor(int color) {
        strokePaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A 200x120 px view gets a corner radius of 120 / 4 = 30 px.
        float radius = Math.min(getWidth(), getHeight()) / 4f;
        float half = strokePaint.getStrokeWidth() / 2f;
        // The outline is inset by half the stroke width so the border stays inside the view; the
        // image is clipped to this same inset outline.
        bounds.set(half, half, getWidth() - half, getHeight() - half);
        clipPath.reset();
        clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
        canvas.drawRoundRect(bounds, radius, radius, strokePaint);
    }
}
