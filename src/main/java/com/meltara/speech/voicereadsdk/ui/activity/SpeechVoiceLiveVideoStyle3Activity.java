/*
 * Gives LiveRoomActivity the plain style-3 room layout; getLayoutId is the only override, so all
 * behaviour is inherited.
 */
package com.meltara.speech.voicereadsdk.ui.activity;

import com.meltara.speech.landing.LiveRoomActivity;
import com.meltara.speech.voicereadsdk.R;

/**
 * Live room, style 3: the plain room layout.
 */
public class SpeechVoiceLiveVideoStyle3Activity extends LiveRoomActivity {
    @Override
    public int getLayoutId() {
        return R.layout.xlx_voice_activity_live_video_style3;
    }
}
