/*
 * Read-only install hint an ad carries (IAdData.getInstallTips): a title, tip text, picture,
 * button label and a wait in seconds.
 */
package com.meltara.speech.voicereadsdk.bean;

public class InstallTips {
    private String title;
    private String installTip;
    private String installTipPic;
    private String button;
    private int waitSecond;

    public String getTitle() {
        return title;
    }

    public String getInstallTip() {
        return installTip;
    }

    public String getInstallTipPic() {
        return installTipPic;
    }

    public String getButton() {
        return button;
    }

    public int getWaitSecond() {
        return waitSecond;
    }

}
