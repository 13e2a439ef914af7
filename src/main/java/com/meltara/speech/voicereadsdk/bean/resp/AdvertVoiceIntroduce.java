/*
 * A voice introduction: its total duration, its timed text entries and the audio source.
 */
package com.meltara.speech.voicereadsdk.bean.resp;

import java.util.List;

public class AdvertVoiceIntroduce {
    public float duration;
    public List<AdAppIntroduceInfoList> infoList;
    public String audio;
}
