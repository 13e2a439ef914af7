/*
 * Paints its text with a horizontal gradient from the current text colour to opaque white across
 * the view's width, rebuilding the shader whenever the size changes.
 */
package com.meltara.speech.voicereadsdk.ui.widget;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Slogan text painted with a left-to-right gradient of its own text colour fading to white.
 */
public class XfermodeTextView extends TextView {
    public XfermodeTextView(Context context) {
        super(context);
    }

    public XfermodeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Skipped while the width is zero, so no gradient is built before layout.
        if (w > 0) {
            getPaint().setShader(new LinearGradient(0, 0, w, 0, getCurrentTextColor(), 0xFFFFFFFF, Shader.TileMode.CLAMP));
        }
    }
}
