package com.meltara.speech.voicereadsdk.bean;

/** An installed app, as reported to the server. */
public class AppInfoBean {
    public String packageName;

    public AppInfoBean(String packageName) {
        this.packageName = packageName;
    }
}
