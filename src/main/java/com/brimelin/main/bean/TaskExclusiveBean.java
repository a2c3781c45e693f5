/*
 * One exclusive task held as a bean. action is kept as text, so readers compare it against strings
 * such as "17", while complete is an int compared against 0 or 1.
 */
package com.brimelin.main.bean;

/**
 * 专属任务: action 17 签到(看广告) 20 盲盒 21 实名 22 绑定邀请码 23 分享 24 签到, complete 0/1
 */
public class TaskExclusiveBean {
    private String action;
    /**
     * An int, so it reads 0 when the data never sets it.
     */
    private int complete;
    private String icon;
    private String name;
    private String note;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public int getComplete() {
        return complete;
    }

    public void setComplete(int complete) {
        this.complete = complete;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
