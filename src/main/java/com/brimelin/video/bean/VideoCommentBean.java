/*
 * Holds one comment on a video: its own id, the author's uid, the video's id, the text, the time
 * and the author's UserBean, which VideoCommentDialogFragment uses for the avatar and name.
 */
package com.brimelin.video.bean;

import com.brimelin.common.bean.UserBean;

/**
 * 视频的一条评论
 */
public class VideoCommentBean {
    private String id;
    private String uid;
    private String videoId;
    private String content;
    /**
     * A string as received, never parsed here.
     */
    private String datetime;
    /**
     * The comment list binds the avatar and name only when this is non-null.
     */
    private UserBean userBean;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public UserBean getUserBean() {
        return userBean;
    }

    public void setUserBean(UserBean userBean) {
        this.userBean = userBean;
    }
}
