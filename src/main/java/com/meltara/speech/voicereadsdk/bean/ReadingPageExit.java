/*
 * Texts for leaving the reading page: a title, a default reward, a tip, content and two button
 * labels.
 */
package com.meltara.speech.voicereadsdk.bean;

public class ReadingPageExit {
    public String title;
    public String defaultReward;
    public String tip;
    public String content;
    public String button;
    public String cancelButton;
}
