package com.meltara.speech.voicereadsdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The hold-to-read microphone button of the reading page (a word on a plain shape, for want of its art).
 */
public class XlxVoiceCustomVoiceImage extends TextView {
    public XlxVoiceCustomVoiceImage(Context context) {
        super(context);
    }

    public XlxVoiceCustomVoiceImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
