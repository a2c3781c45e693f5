/*
 * One team member row held as a bean. getUserBean copies its identity fields into a fresh common
 * UserBean, for use as a chat partner.
 */
package com.brimelin.main.bean;

import com.brimelin.common.bean.UserBean;

/**
 * 团队成员 (团队管理各页与邀请进度的一行)
 */
public class TeamManagerBean {

    private String uid;
    private String user_nicename;
    private String avatar;
    private String mobile;
    private String level;
    /**
     * The only int field, so it reads 0 when absent, unlike the String fields, which stay null.
     */
    private int powder_reward;
    private String addtime;
    private String progress;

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

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public int getPowder_reward() {
        return powder_reward;
    }

    public void setPowder_reward(int powder_reward) {
        this.powder_reward = powder_reward;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getProgress() {
        return progress;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

    /**
     * 聊天对象
     */
    public UserBean getUserBean() {
        // A new UserBean is built on every call, so edits to a returned object do not flow back
        // into this row, and later edits here do not reach results handed out earlier.
        UserBean userBean = new UserBean();
        // uid becomes the UserBean id; level, powder_reward, addtime and progress are not carried
        // over.
        userBean.setId(uid);
        userBean.setUserNiceName(user_nicename);
        userBean.setAvatar(avatar);
        userBean.setMobile(mobile);
        return userBean;
    }
}
