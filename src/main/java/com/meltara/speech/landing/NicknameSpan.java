package com.meltara.speech.landing;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A live-room commenter's name drawn as a small rounded badge: translucent background, light
 * text, sized from the line's text size.
 */
public class NicknameSpan extends ReplacementSpan {

    private static final int BADGE_COLOR = 0x4DFFFFFF;
    private static final int TEXT_COLOR = 0xFFFFE556;

    /** adapter: the comment list it is drawn in; nickname: the padded name the span covers. */
    public NicknameSpan(RecyclerView.Adapter<?> adapter, String nickname) {
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        return Math.round(paint.measureText(text, start, end));
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        int color = paint.getColor();
        float width = paint.measureText(text, start, end);
        float radius = (bottom - top) / 2f;
        paint.setColor(BADGE_COLOR);
        canvas.drawRoundRect(new RectF(x, top, x + width, bottom), radius, radius, paint);
        paint.setColor(TEXT_COLOR);
        canvas.drawText(text, start, end, x, y, paint);
        paint.setColor(color);
    }
}
