/*
 * Read-only texts for a failed screenshot check: a title, two tip lines and a button label.
 * ExperienceAdvertPageInfo carries one.
 */
package com.meltara.speech.voicereadsdk.bean;

public class ScreenshotFail {
    private String title;
    private String tipsOne;
    private String tipsTwo;
    private String btn;

    public String getTitle() {
        return title;
    }

    public String getTipsOne() {
        return tipsOne;
    }

    public String getTipsTwo() {
        return tipsTwo;
    }

    public String getBtn() {
        return btn;
    }

}
