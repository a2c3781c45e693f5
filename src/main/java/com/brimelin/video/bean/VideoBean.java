/*
 * Carries one video's fields, its author, preview comments, goods data and an optional question
 * between screens. It travels as a Parcelable in a simple way: writeToParcel turns the whole
 * object into one fastjson string and CREATOR parses that string back. Every field that should
 * survive the trip therefore needs a getter and a setter that fastjson can use. describeContents
 * returns 0 because no file descriptors are written.
 */
package com.brimelin.video.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;
import com.brimelin.common.bean.UserBean;
import com.brimelin.main.bean.EditQuestionBean;

import java.util.List;

/**
 * 视频: the server's video object; handed between screens as a Parcelable (its JSON text).
 */
public class VideoBean implements Parcelable {
    private String id;
    private String uid;
    private String title;
    private String thumb;
    private String href;
    /**
     * The counts are strings, not numbers, so any arithmetic must parse them first.
     */
    private String likeNum;
    private String commentNum;
    private String shareNum;
    /**
     * like and attent are plain ints that default to 0 when the JSON has no such key.
     */
    private int like;
    private int attent;
    private String datetime;
    private String type;
    /**
     * frow_video_uname and frow_video_title keep the underscore key names, so fastjson maps them
     * by key without annotations.
     */
    private String frow_video_uname;
    private String frow_video_title;
    private String like_name;
    /**
     * Nested objects go into the same JSON string, so UserBean, CommentBean and EditQuestionBean
     * must also round-trip through fastjson.
     */
    private UserBean userBean;
    private List<CommentBean> commentBean;
    private String goods_title;
    private String goods_current;
    private String goods_original;
    private String goods_view_num;
    private String goods_image;
    private List<String> goods_view_lists;
    private EditQuestionBean question;//答题: the first question of the video not yet answered by me

    public VideoBean() {
    }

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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    /**
     * A second getter for thumb with no setter: fastjson writes it as an extra thumbs key and
     * ignores that key when reading back.
     */
    public String getThumbs() {
        return thumb;
    }

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }

    /**
     * 下载视频时用的请求tag
     */
    public String getTag() {
        // Built from the id, so id "15" gives "downloadVideo15" and each video's download can be
        // told apart; it is also written to the JSON as tag and skipped on reading.
        return "downloadVideo" + id;
    }

    public String getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(String likeNum) {
        this.likeNum = likeNum;
    }

    public String getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }

    public String getShareNum() {
        return shareNum;
    }

    public void setShareNum(String shareNum) {
        this.shareNum = shareNum;
    }

    public int getLike() {
        return like;
    }

    public void setLike(int like) {
        this.like = like;
    }

    public int getAttent() {
        return attent;
    }

    public void setAttent(int attent) {
        this.attent = attent;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFrow_video_uname() {
        return frow_video_uname;
    }

    public void setFrow_video_uname(String frow_video_uname) {
        this.frow_video_uname = frow_video_uname;
    }

    public String getFrow_video_title() {
        return frow_video_title;
    }

    public void setFrow_video_title(String frow_video_title) {
        this.frow_video_title = frow_video_title;
    }

    public String getLike_name() {
        return like_name;
    }

    public void setLike_name(String like_name) {
        this.like_name = like_name;
    }

    public UserBean getUserBean() {
        return userBean;
    }

    public void setUserBean(UserBean userBean) {
        this.userBean = userBean;
    }

    public List<CommentBean> getCommentBean() {
        return commentBean;
    }

    public void setCommentBean(List<CommentBean> commentBean) {
        this.commentBean = commentBean;
    }

    public String getGoods_title() {
        return goods_title;
    }

    public void setGoods_title(String goods_title) {
        this.goods_title = goods_title;
    }

    public String getGoods_current() {
        return goods_current;
    }

    public void setGoods_current(String goods_current) {
        this.goods_current = goods_current;
    }

    public String getGoods_original() {
        return goods_original;
    }

    public void setGoods_original(String goods_original) {
        this.goods_original = goods_original;
    }

    public String getGoods_view_num() {
        return goods_view_num;
    }

    public void setGoods_view_num(String goods_view_num) {
        this.goods_view_num = goods_view_num;
    }

    public String getGoods_image() {
        return goods_image;
    }

    public void setGoods_image(String goods_image) {
        this.goods_image = goods_image;
    }

    public List<String> getGoods_view_lists() {
        return goods_view_lists;
    }

    public void setGoods_view_lists(List<String> goods_view_lists) {
        this.goods_view_lists = goods_view_lists;
    }

    public EditQuestionBean getQuestion() {
        return question;
    }

    public void setQuestion(EditQuestionBean question) {
        this.question = question;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Everything reachable through getters goes into a single string; fastjson leaves null
        // fields out of its output, so they come back null.
        dest.writeString(JSON.toJSONString(this));
    }

    public static final Creator<VideoBean> CREATOR = new Creator<VideoBean>() {
        @Override
        public VideoBean createFromParcel(Parcel in) {
            // Parses that one string into a fresh object, so the receiver gets a copy, not the
            // sender's instance.
            return JSON.parseObject(in.readString(), VideoBean.class);
        }

        @Override
        public VideoBean[] newArray(int size) {
            // Required by Parcelable for arrays; the slots start null.
            return new VideoBean[size];
        }
    };
}
