/*
 * Read-only pair of display texts, a message and a button label, both null unless deserialized.
 */
package com.meltara.speech.voicereadsdk.bean.resp;

public class OverPageRewardList {
    private String message;
    private String button;

    public String getMessage() {
        return message;
    }

    public String getButton() {
        return button;
    }

}
