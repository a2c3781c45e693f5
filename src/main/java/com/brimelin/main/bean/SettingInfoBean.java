/*
 * One settings or menu entry held as five String properties behind getters and setters. No checks
 * are made here, so readers that branch on id or is_open compare text values and must handle a
 * null they were never given.
 */
package com.brimelin.main.bean;

/**
 * 后台设置的一行: 设置页和侧边栏菜单共用. id 决定点击后做什么, is_open "0" 在应用内打开 url
 */
public class SettingInfoBean {
    private String id;
    private String title;
    private String url;
    private String is_open;
    private String icon;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIs_open() {
        return is_open;
    }

    public void setIs_open(String is_open) {
        this.is_open = is_open;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
