/*
 * Mutable bean naming the ad and page behind a reported click, with a getter and a setter per
 * field and no checks. Fields never set stay null.
 */
package com.meltara.speech.voicereadsdk.bean.req;

/** The ad and page a reported click came from. */
public class BaseAppInfo {
    /**
     * adId, logId and tagId match the ad ids IAdData exposes. The remaining fields name the title,
     * slogan and page involved, and the page the user came from.
     */
    private String adId;
    private String logId;
    private String tagId;
    private String titleId;
    private String sloganId;
    private String pageId;
    private String fromPage;

    public String getAdId() {
        return adId;
    }

    public String getLogId() {
        return logId;
    }

    public String getTagId() {
        return tagId;
    }

    public String getTitleId() {
        return titleId;
    }

    public String getSloganId() {
        return sloganId;
    }

    public String getPageId() {
        return pageId;
    }

    public String getFromPage() {
        return fromPage;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setLogId(String logId) {
        this.logId = logId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public void setTitleId(String titleId) {
        this.titleId = titleId;
    }

    public void setSloganId(String sloganId) {
        this.sloganId = sloganId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public void setFromPage(String fromPage) {
        this.fromPage = fromPage;
    }
}
