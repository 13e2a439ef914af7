/*
 * Adapts a MultipleRewardAdResult to IAdData, so that landing pages can read a multiple-reward ad
 * the same way as a single one. Each getter forwards to the wrapped result and renames only where
 * the names differ. convertSingleAdDetail builds a new SingleAdDetailResult field by field, and
 * SingleAdDataProxy reads that shape back.
 */
package com.meltara.speech.voicereadsdk.bean;

import com.meltara.speech.voicereadsdk.bean.resp.MultipleRewardAdResult;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;

/** A multiple-reward ad seen through IAdData. */
public class MultipleRewardAdDataProxy implements IAdData {
    /**
     * Every call reads through to this object, so changes made to it show up in later calls. A
     * null ad makes every getter throw.
     */
    private final MultipleRewardAdResult ad;

    public MultipleRewardAdDataProxy(MultipleRewardAdResult ad) {
        this.ad = ad;
    }

    @Override
    public String getAdId() {
        return ad.getAdId();
    }

    @Override
    public String getLogId() {
        return ad.getLogId();
    }

    @Override
    public String getTagId() {
        return ad.getTagId();
    }

    @Override
    public String getPackageName() {
        return ad.getPackageName();
    }

    /**
     * The interface's ad name is this ad's title, the one place where the two naming schemes
     * differ.
     */
    @Override
    public String getAdName() {
        return ad.getAdTitle();
    }

    @Override
    public String getAdContent() {
        return ad.getAdContent();
    }

    @Override
    public String getIconUrl() {
        return ad.getIconUrl();
    }

    @Override
    public String getDownloadUrl() {
        return ad.getDownloadUrl();
    }

    @Override
    public String getAdUrl() {
        return ad.getAdUrl();
    }

    @Override
    public boolean isUrlScheme() {
        return ad.isUrlScheme();
    }

    /**
     * This is a boolean here, while the single-ad form stores it as a downloadMethod string, which
     * convertSingleAdDetail fills in.
     */
    @Override
    public boolean isH5Download() {
        return ad.isH5Download();
    }

    @Override
    public boolean isScreenshotTask() {
        return ad.isScreenshotTask();
    }

    @Override
    public boolean isExperience() {
        return ad.isExperience();
    }

    @Override
    public float getIcpmOne() {
        return ad.getIcpmOne();
    }

    @Override
    public float getIcpmTwo() {
        return ad.getIcpmTwo();
    }

    @Override
    public InstallTips getInstallTips() {
        return ad.getInstallTips();
    }

    @Override
    public String getDownloadTipsText() {
        return ad.getDownloadTipsText();
    }

    @Override
    public String getDownloadTipsTextKeyWords() {
        return ad.getDownloadTipsTextKeyWords();
    }

    /** The same ad in the single-ad form the other pages take in their "data" extra. */
    @Override
    public SingleAdDetailResult convertSingleAdDetail() {
        // Builds a fresh object on each call, so callers get a snapshot of the fields at that
        // moment, not a live view of the wrapped ad.
        SingleAdDetailResult detail = new SingleAdDetailResult();
        detail.adId = ad.getAdId();
        detail.logId = ad.getLogId();
        detail.tagId = ad.getTagId();
        detail.adName = ad.getAdTitle();
        detail.adContent = ad.getAdContent();
        detail.iconUrl = ad.getIconUrl();
        detail.adUrl = ad.getAdUrl();
        detail.downloadUrl = ad.getDownloadUrl();
        detail.packageName = ad.getPackageName();
        detail.isUrlScheme = ad.isUrlScheme();
        // Encodes the flag the way SingleAdDataProxy.isH5Download decodes it. True becomes "1" and
        // false becomes "0", and only "1" reads back as true, so the round trip keeps the value.
        detail.downloadMethod = ad.isH5Download() ? "1" : "0";
        detail.screenshotTask = ad.isScreenshotTask();
        detail.experience = ad.isExperience();
        detail.icpmOne = ad.getIcpmOne();
        detail.icpmTwo = ad.getIcpmTwo();
        // rewardMap has no IAdData getter. It is copied here so the single-ad form still carries
        // the reward data.
        detail.rewardMap = ad.getRewardMap();
        detail.installTips = ad.getInstallTips();
        detail.downloadTipsText = ad.getDownloadTipsText();
        detail.downloadTipsTextKeyWords = ad.getDownloadTipsTextKeyWords();
        return detail;
    }
}
