/*
 * User profile filled from JSON by fastjson: identity, nickname and avatar, profile text, counters
 * kept as strings, and int flags. Annotations map the JSON key user_nicename onto userNiceName.
 * getName falls back from the name field to that nickname.
 */
package com.brimelin.common.bean;
import com.alibaba.fastjson.annotation.JSONField;

/**
 * 用户信息
 */
public class UserBean {
    private String id;
    /**
     * Maps the JSON key user_nicename onto this field, since the field's own name differs from the
     * key.
     */
    @JSONField(name = "user_nicename")
    private String userNiceName;
    private String avatar;
    private String background;
    private String mid;
    private String mobile;
    private String signature;
    private int sex;
    private String age;
    private String city;
    /**
     * praise, fans, follows and the video counts are strings, so arithmetic on them needs parsing
     * first.
     */
    private String praise;
    private String fans;
    private String follows;
    private String workVideos;
    private String likeVideos;
    private String workMecVideos;
    private String collVideos;
    private String intro;
    /**
     * introStatus, is_mec, vip_type and isattention are ints, so each is 0 when absent from the
     * JSON.
     */
    private int introStatus;
    private int is_mec;
    private int vip_type;
    private int isattention;
    /**
     * Null unless setName is called; no getter returns it unconditionally.
     */
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * 显示的名字: the remark (好友备注) when the server gives one, else the nickname
     */
    public String getName() {
        // E.g. name null and userNiceName "Tom" gives "Tom". An empty name "" is not null, so it
        // wins and an empty string is shown.
        return name != null ? name : userNiceName;
    }

    public String getUserNiceName() {
        return userNiceName;
    }

    @JSONField(name = "user_nicename")
    public void setUserNiceName(String userNiceName) {
        this.userNiceName = userNiceName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getPraise() {
        return praise;
    }

    public void setPraise(String praise) {
        this.praise = praise;
    }

    public String getFans() {
        return fans;
    }

    public void setFans(String fans) {
        this.fans = fans;
    }

    public String getFollows() {
        return follows;
    }

    public void setFollows(String follows) {
        this.follows = follows;
    }

    public String getWorkVideos() {
        return workVideos;
    }

    public void setWorkVideos(String workVideos) {
        this.workVideos = workVideos;
    }

    public String getLikeVideos() {
        return likeVideos;
    }

    public void setLikeVideos(String likeVideos) {
        this.likeVideos = likeVideos;
    }

    public String getWorkMecVideos() {
        return workMecVideos;
    }

    public void setWorkMecVideos(String workMecVideos) {
        this.workMecVideos = workMecVideos;
    }

    public String getCollVideos() {
        return collVideos;
    }

    public void setCollVideos(String collVideos) {
        this.collVideos = collVideos;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public int getIntroStatus() {
        return introStatus;
    }

    public void setIntroStatus(int introStatus) {
        this.introStatus = introStatus;
    }

    /**
     * The getter and setter keep the underscore, so bean-style mapping pairs them with the is_mec
     * key.
     */
    public int getIs_mec() {
        return is_mec;
    }

    public void setIs_mec(int is_mec) {
        this.is_mec = is_mec;
    }

    public int getVip_type() {
        return vip_type;
    }

    public void setVip_type(int vip_type) {
        this.vip_type = vip_type;
    }

    public int getIsattention() {
        return isattention;
    }

    public void setIsattention(int isattention) {
        this.isattention = isattention;
    }

    /**
     * Has no matching plain getter: getName reads this field, and returns the nickname instead
     * when it is null.
     */
    public void setName(String name) {
        this.name = name;
    }
}
