/*
 * Read-only texts for a failed question-and-answer step: a title, message, tip and button label.
 */
package com.meltara.speech.voicereadsdk.bean.resp;

public class AdvertQaFailTip {
    private String title;
    private String message;
    private String tip;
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

    public String getButton() {
        return button;
    }

}
