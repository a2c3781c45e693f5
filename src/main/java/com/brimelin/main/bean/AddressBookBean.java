/*
 * Plain getter-and-setter holder for one address-book contact: uid, name in the book, nickname,
 * mobile, avatar and a status code. It does no checking or conversion, so any value parsed into it
 * is kept as given.
 */
package com.brimelin.main.bean;

/**
 * 通讯录联系人: status 1 未关注, 2 已关注 (已加入的)
 */
public class AddressBookBean {

    private String uid;
    private String book_name;
    private String user_nicename;
    private String mobile;
    private String avatar;
    /**
     * Per the class comment, 1 means not followed and 2 followed; no other value is checked here.
     */
    private int status;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getBook_name() {
        return book_name;
    }

    public void setBook_name(String book_name) {
        this.book_name = book_name;
    }

    public String getUser_nicename() {
        return user_nicename;
    }

    public void setUser_nicename(String user_nicename) {
        this.user_nicename = user_nicename;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
