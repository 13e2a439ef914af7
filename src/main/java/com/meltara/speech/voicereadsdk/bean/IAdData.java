package com.meltara.speech.voicereadsdk.bean;

import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;

/** What the reward landing pages read from an ad, whether it came as a single or a multiple-reward ad. */
public interface IAdData {
    String getAdId();

    String getLogId();

    String getTagId();

    String getPackageName();

    String getAdName();

    String getAdContent();

    String getIconUrl();

    String getDownloadUrl();

    String getAdUrl();

    boolean isUrlScheme();

    boolean isH5Download();

    boolean isScreenshotTask();

    boolean isExperience();

    float getIcpmOne();

    float getIcpmTwo();

    InstallTips getInstallTips();

    String getDownloadTipsText();

    String getDownloadTipsTextKeyWords();

    SingleAdDetailResult convertSingleAdDetail();
}
