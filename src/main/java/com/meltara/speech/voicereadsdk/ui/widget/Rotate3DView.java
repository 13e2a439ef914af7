package com.meltara.speech.voicereadsdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Holder of the two faces of a flip card: child 0 is the front, child 1 the side turned in by the
 * flip animation.
 */
public class Rotate3DView extends FrameLayout {
    public Rotate3DView(Context context) {
        super(context);
    }

    public Rotate3DView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
