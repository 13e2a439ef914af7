package com.meltara.speech.voicereadsdk.ui.widget.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Dots under the poster pager; the pager helper hides it when paging is disabled.
 */
public class PageIndicatorView extends View {
    public PageIndicatorView(Context context) {
        super(context);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
