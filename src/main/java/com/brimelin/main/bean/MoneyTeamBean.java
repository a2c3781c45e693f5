/*
 * Holds what one directly referred member has earned for the user: the member's uid, realname,
 * avatar and mobile, plus a total and a creation time. All values are strings, with no checks.
 */
package com.brimelin.main.bean;

/**
 * 直推成员带来的收益
 */
public class MoneyTeamBean {

    private String uid;
    private String realname;
    private String avatar;
    private String mobile;
    /**
     * total is text, so summing several members means parsing each one first: "3.20" plus "1.80"
     * gives 5.0 only after Double.parseDouble.
     */
    private String total;
    private String create_time;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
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

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
