/*
 * Holder for a video's owner and cover: the owner's uid, nickname and avatar, and the thumb image.
 * Field names match the server's keys, user_nicename included, so no annotations are needed here,
 * unlike in UserBean.
 */
package com.brimelin.common.bean;

/**
 * 被推广视频的信息
 */
public class VideoInfoBean {
    private String uid;
    private String user_nicename;
    private String avatar;
    private String thumb;

    public VideoInfoBean() {
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUser_nicename() {
        return user_nicename;
    }

    public void setUser_nicename(String user_nicename) {
        this.user_nicename = user_nicename;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }
}
