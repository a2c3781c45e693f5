/*
 * Carries a share request from a web page: how to share, given by shareStatus, and the title, text
 * and link to share. All four fields start null and are filled only through the setters.
 */
package com.brimelin.common.bean;

/**
 * 网页要求的分享: shareStatus moreShare / weChat / qq
 */
public class HtmlShareBean {
    /**
     * A plain string rather than an enum, so an unexpected value reaches the caller unchanged.
     */
    private String shareStatus;
    private String shareTitle;
    private String shareContent;
    private String shareUrl;

    public HtmlShareBean() {
    }

    public String getShareStatus() {
        return shareStatus;
    }

    public void setShareStatus(String shareStatus) {
        this.shareStatus = shareStatus;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
}
