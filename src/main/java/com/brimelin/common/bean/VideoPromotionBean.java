/*
 * Holder for one option, an id with its display name; the empty constructor leaves both null until
 * set.
 */
package com.brimelin.common.bean;

/**
 * 推广选项
 */
public class VideoPromotionBean {
    /**
     * The id is a string, so comparisons must use equals rather than ==.
     */
    private String id;
    private String name;

    public VideoPromotionBean() {
    }

    public VideoPromotionBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
