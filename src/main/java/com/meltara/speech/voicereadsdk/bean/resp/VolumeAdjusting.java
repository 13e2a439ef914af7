/*
 * Built through its six-argument constructor; the texts and the rate have getters only, while
 * isShow is a public field that any holder can read or change directly.
 */
package com.meltara.speech.voicereadsdk.bean.resp;

/** The prompt that asks to raise the volume before an audio ad; isShow 1 shows it. */
public class VolumeAdjusting {
    private String title;
    private String tip;
    private String btn;
    private String cancelBtn;
    /**
     * No range check is made on this rate, so any int, negative included, is stored as given.
     */
    private int clientVolumeRate;
    public int isShow;

    public VolumeAdjusting(String title, String tip, String btn, String cancelBtn, int clientVolumeRate, int isShow) {
        this.title = title;
        this.tip = tip;
        this.btn = btn;
        this.cancelBtn = cancelBtn;
        this.clientVolumeRate = clientVolumeRate;
        this.isShow = isShow;
    }

    public String getTitle() {
        return title;
    }

    public String getTip() {
        return tip;
    }

    public String getBtn() {
        return btn;
    }

    public String getCancelBtn() {
        return cancelBtn;
    }

    public int getClientVolumeRate() {
        return clientVolumeRate;
    }
}
