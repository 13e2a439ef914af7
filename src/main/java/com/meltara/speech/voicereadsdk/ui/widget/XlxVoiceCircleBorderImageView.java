/*
 * Draws its image inside the largest circle that fits the view, clipping normal image drawing to
 * that circle, then strokes a 2 dp white ring on the same circle.
 */
package com.meltara.speech.voicereadsdk.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Image clipped to a circle with a white ring around it.
 */
public class XlxVoiceCircleBorderImageView extends ImageView {
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clipPath = new Path();

    public XlxVoiceCircleBorderImageView(Context context) {
        this(context, null);
    }

    public XlxVoiceCircleBorderImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        borderPaint.setColor(Color.WHITE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        // The radius is pulled in by half the stroke so the ring stays inside the view; a 100x80
        // px view at density 2 gives 40 - 2 = 38 px.
        float radius = Math.min(cx, cy) - borderPaint.getStrokeWidth() / 2f;
        clipPath.reset();
        clipPath.addCircle(cx, cy, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        // The clip is dropped before the ring is drawn, so the ring's outer half is not cut away.
        canvas.restore();
        canvas.drawCircle(cx, cy, radius, borderPaint);
    }
}
