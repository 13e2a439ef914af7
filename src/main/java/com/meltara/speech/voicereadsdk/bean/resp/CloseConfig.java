package com.meltara.speech.voicereadsdk.bean.resp;

/** How often the mission-continue page was closed, how often it may be, and the tip shown then. */
public class CloseConfig {
    private String tagId;
    private int closeTimes;
    private int closeMaxTimes;
    private String closeTips;

    public String getTagId() {
        return tagId;
    }

    public int getCloseTimes() {
        return closeTimes;
    }

    public int getCloseMaxTimes() {
        return closeMaxTimes;
    }

    public String getCloseTips() {
        return closeTips;
    }

}
