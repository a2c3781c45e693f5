/*
 * Holds one nearby user for the face-to-face screen: uid, name and avatar as strings, plus the int
 * is_attent.
 */
package com.brimelin.main.bean;

/**
 * 面对面附近的人
 */
public class FaceBean {

    private String uid;
    private String name;
    private String avatar;
    /**
     * is_attent is an int, so it reads 0 when never set, and any branch on it compares numbers,
     * not text.
     */
    private int is_attent;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getIs_attent() {
        return is_attent;
    }

    public void setIs_attent(int is_attent) {
        this.is_attent = is_attent;
    }
}
