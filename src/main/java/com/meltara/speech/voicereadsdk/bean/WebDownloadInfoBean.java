package com.meltara.speech.voicereadsdk.bean;

/** Download state handed to the web landing page's script ("download_result"). */
public class WebDownloadInfoBean {
    public String adName;
    public String packageName;
    public String progress;
    public boolean complete;

    public WebDownloadInfoBean(String adName, String packageName, String progress, boolean complete) {
        this.adName = adName;
        this.packageName = packageName;
        this.progress = progress;
        this.complete = complete;
    }
}
