/*
 * Holds four dialog texts: title, tip, confirm label and cancel label. The constructor sets them
 * once and nothing changes them after that; nothing checks them either, so null strings reach the
 * getters as given.
 */
package com.meltara.speech.voicereadsdk.bean.resp;

/** Texts of a permission request dialog. */
public class MicPermission {
    private String title;
    private String tip;
    private String btn;
    private String cancelBtn;

    public MicPermission(String title, String tip, String btn, String cancelBtn) {
        this.title = title;
        this.tip = tip;
        this.btn = btn;
        this.cancelBtn = cancelBtn;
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
}
