/*
 * Read-only texts for waiting on a screenshot check: a title and two tip lines.
 */
package com.meltara.speech.voicereadsdk.bean;

public class ScreenshotWait {
    private String title;
    private String tipsOne;
    private String tipsTwo;

    public String getTitle() {
        return title;
    }

    public String getTipsOne() {
        return tipsOne;
    }

    public String getTipsTwo() {
        return tipsTwo;
    }

}
