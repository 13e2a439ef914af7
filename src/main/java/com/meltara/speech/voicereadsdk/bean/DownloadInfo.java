/*
 * Mutable holder for one download job, with a getter and a setter per field and no checks. Any
 * field never set stays null.
 */
package com.meltara.speech.voicereadsdk.bean;

/** One APK download: what to fetch, where to save it and which ad it belongs to. */
public class DownloadInfo {
    private String title;
    private String url;
    private String description;
    /**
     * adId, logId and tagId name the ad the download belongs to. They are the same three ids
     * IAdData exposes, so they can be copied straight from one.
     */
    private String adId;
    private String packageName;
    private String logId;
    private String tagId;
    /**
     * Set separately from url, so neither value implies the other; a caller has to fill in both.
     */
    private String savePath;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getDescription() {
        return description;
    }

    public String getAdId() {
        return adId;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getLogId() {
        return logId;
    }

    public String getTagId() {
        return tagId;
    }

    public String getSavePath() {
        return savePath;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setLogId(String logId) {
        this.logId = logId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }
}
