/*
 * Plain holder pairing a string id with the text shown for it; the empty constructor leaves both
 * null until the setters fill them.
 */
package com.brimelin.common.bean;

/**
 * 一个选项: id 与显示的文字
 */
public class CloseChatBean {
    private String id;
    private String content;

    public CloseChatBean() {
    }

    public CloseChatBean(String id, String content) {
        this.id = id;
        this.content = content;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
