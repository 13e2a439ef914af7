package com.meltara.speech.voicereadsdk.bean.resp;

/**
 * The app-info block of an ad: whether it has one, how it is shown ("sdk" or "h5"), the download button text and
 * the permissions the app asks for.
 */
public class AdvertAppInfo {
    public boolean hasAdvertAppInfo;
    public String adAppInfoShowType;
    public String downloadButtonText;
    public java.util.List<String> appPermissionList;
}
