/*
 * Adapts a SingleAdDetailResult to IAdData by reading its public fields directly, so landing pages
 * can treat it like a multiple-reward ad. Only isH5Download transforms a value, and
 * convertSingleAdDetail hands back the wrapped object itself.
 */
package com.meltara.speech.voicereadsdk.bean;

import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;

/** A single ad seen through IAdData. */
public class SingleAdDataProxy implements IAdData {
    /**
     * Read on each call, so later writes to its fields show through every getter.
     */
    private final SingleAdDetailResult detail;

    public SingleAdDataProxy(SingleAdDetailResult detail) {
        this.detail = detail;
    }

    @Override
    public String getAdId() {
        return detail.adId;
    }

    @Override
    public String getLogId() {
        return detail.logId;
    }

    @Override
    public String getTagId() {
        return detail.tagId;
    }

    @Override
    public String getPackageName() {
        return detail.packageName;
    }

    @Override
    public String getAdName() {
        return detail.adName;
    }

    @Override
    public String getAdContent() {
        return detail.adContent;
    }

    @Override
    public String getIconUrl() {
        return detail.iconUrl;
    }

    @Override
    public String getDownloadUrl() {
        return detail.downloadUrl;
    }

    @Override
    public String getAdUrl() {
        return detail.adUrl;
    }

    @Override
    public boolean isUrlScheme() {
        return detail.isUrlScheme;
    }

    @Override
    public boolean isH5Download() {
        // downloadMethod is a string flag, and only "1" means an H5 download. "0", any other value
        // or null gives false, and calling equals on the literal can't throw on null.
        return "1".equals(detail.downloadMethod);
    }

    @Override
    public boolean isScreenshotTask() {
        return detail.screenshotTask;
    }

    @Override
    public boolean isExperience() {
        return detail.experience;
    }

    @Override
    public float getIcpmOne() {
        return detail.icpmOne;
    }

    @Override
    public float getIcpmTwo() {
        return detail.icpmTwo;
    }

    @Override
    public InstallTips getInstallTips() {
        return detail.installTips;
    }

    @Override
    public String getDownloadTipsText() {
        return detail.downloadTipsText;
    }

    @Override
    public String getDownloadTipsTextKeyWords() {
        return detail.downloadTipsTextKeyWords;
    }

    @Override
    public SingleAdDetailResult convertSingleAdDetail() {
        // Returns the same instance, not a copy, so writing to the result changes what this proxy
        // reports.
        return detail;
    }
}
