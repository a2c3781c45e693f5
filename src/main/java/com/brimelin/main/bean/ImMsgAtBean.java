/*
 * Holds one mention notice: who sent it, the video it appeared in, and when. fastjson's @JSONField
 * on each renamed getter and setter pair maps the camel-case Java names to the server keys, so
 * user_nicename fills userNiceName and videoid fills videoId.
 */
package com.brimelin.main.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * @我的: who mentioned me, in which video, when
 */
public class ImMsgAtBean {

    /**
     * uid and avatar carry no annotation, so their JSON keys are the plain property names uid and
     * avatar.
     */
    private String uid;
    private String avatar;
    private String userNiceName;
    private String videoId;
    private String videoTitle;
    private String videoThumb;
    private String addTime;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * The same name sits on both the getter and the setter; if only one were annotated, reading
     * and writing would use different keys.
     */
    @JSONField(name = "user_nicename")
    public String getUserNiceName() {
        return userNiceName;
    }

    @JSONField(name = "user_nicename")
    public void setUserNiceName(String userNiceName) {
        this.userNiceName = userNiceName;
    }

    @JSONField(name = "videoid")
    public String getVideoId() {
        return videoId;
    }

    @JSONField(name = "videoid")
    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    @JSONField(name = "video_title")
    public String getVideoTitle() {
        return videoTitle;
    }

    @JSONField(name = "video_title")
    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    @JSONField(name = "video_thumb")
    public String getVideoThumb() {
        return videoThumb;
    }

    @JSONField(name = "video_thumb")
    public void setVideoThumb(String videoThumb) {
        this.videoThumb = videoThumb;
    }

    /**
     * addtime arrives as a String, so no time parsing happens in this bean.
     */
    @JSONField(name = "addtime")
    public String getAddTime() {
        return addTime;
    }

    @JSONField(name = "addtime")
    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }
}
