package com.meltara.speech.voicereadsdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The hold-to-read microphone button of the reading page.
 */
public class XlxVoiceCustomVoiceImage extends ImageView {
    public XlxVoiceCustomVoiceImage(Context context) {
        super(context);
    }

    public XlxVoiceCustomVoiceImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
