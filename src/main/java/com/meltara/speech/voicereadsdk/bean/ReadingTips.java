/*
 * Read-only pair of tip texts: the plain tip and its bold part.
 */
package com.meltara.speech.voicereadsdk.bean;

public class ReadingTips {
    private String tips;
    private String tipsBold;

    public String getTips() {
        return tips;
    }

    public String getTipsBold() {
        return tipsBold;
    }

}
