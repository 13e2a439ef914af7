/*
 * One timed entry of a voice introduction: its time point, text and two display flags.
 */
package com.meltara.speech.voicereadsdk.bean.resp;

public class AdAppIntroduceInfoList {
    public double timeLine;
    public String text;
    public boolean switchImg;
    public boolean showDuplicatesExcludeQuestion;
}
