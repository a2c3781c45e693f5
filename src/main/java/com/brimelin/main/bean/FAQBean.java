/*
 * Holds one FAQ entry as three strings, id, post_title and url, each stored and returned
 * unchanged.
 */
package com.brimelin.main.bean;

/**
 * 常见问题: 标题和页面地址
 */
public class FAQBean {
    private String id;
    private String post_title;
    /**
     * url is not checked here for form or emptiness.
     */
    private String url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPost_title() {
        return post_title;
    }

    public void setPost_title(String post_title) {
        this.post_title = post_title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
