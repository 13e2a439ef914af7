package com.meltara.speech.voicereadsdk.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Download button that fills from the left with the download progress and reads
 * "下载中 N%"; setPause shows a label (e.g. "继续") over the progress reached so far.
 */
public class DownloadProgressButton extends TextView {
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress;

    public DownloadProgressButton(Context context) {
        this(context, null);
    }

    public DownloadProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        fillPaint.setColor(0x55FFFFFF);
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        setText("下载中 " + this.progress + "%");
        invalidate();
    }

    public void setPause(String text) {
        setText(text);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (progress > 0 && progress < 100) {
            canvas.drawRect(0, 0, getWidth() * progress / 100f, getHeight(), fillPaint);
        }
        super.onDraw(canvas);
    }
}
