/*
 * Read-only texts for leaving a click page: a title, message, tip, give-up tip and button label,
 * each exposed by a getter.
 */
package com.meltara.speech.voicereadsdk.bean.resp;

public class ClickPageExitAlter {
    private String title;
    private String message;
    private String tip;
    private String giveTip;
    private String button;

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getTip() {
        return tip;
    }

    public String getGiveTip() {
        return giveTip;
    }

    public String getButton() {
        return button;
    }

}
