/*
 * Carries one text value that is set only through the constructor; there is no setter.
 */
package com.brimelin.main.bean;

/**
 * 打开侧边栏设置菜单的事件
 */
public class SettingsBean {
    private String text;

    public SettingsBean(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
