package com.meltara.speech.voicereadsdk.bean.resp;

/** The app-info block of an ad: whether it has one, how it is shown ("sdk" or "h5") and the download button text. */
public class AdvertAppInfo {
    public boolean hasAdvertAppInfo;
    public String adAppInfoShowType;
    public String downloadButtonText;
}
