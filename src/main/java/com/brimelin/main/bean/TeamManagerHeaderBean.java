/*
 * Header data for a team screen: four account totals, avatar, nickname, code, invite link, total
 * credit and a superior value, with plain getters and setters in no particular order. Nothing is
 * computed or checked, and fields stay null or 0 until set.
 */
package com.brimelin.main.bean;

public class TeamManagerHeaderBean {
    /**
     * These four totals are Strings rather than numbers, so any sum or comparison means parsing
     * them first, and that parsing fails on text that is not a number.
     */
    private String all_special_account;
    private String all_user_account;
    private String all_messenger_account;
    private String all_ambassador_account;
    private String avatar;
    private String user_nicename;
    private String code;
    private String invite_link;
    /**
     * Also kept as text, so the caller decides how to parse and format it.
     */
    private String total_credit;
    /**
     * The only int field; it reads as 0 until set, and nothing here limits its range.
     */
    private int superior;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUser_nicename() {
        return user_nicename;
    }

    public void setUser_nicename(String user_nicename) {
        this.user_nicename = user_nicename;
    }

    public String getInvite_link() {
        return invite_link;
    }

    public void setInvite_link(String invite_link) {
        this.invite_link = invite_link;
    }

    public String getTotal_credit() {
        return total_credit;
    }

    public void setTotal_credit(String total_credit) {
        this.total_credit = total_credit;
    }

    public void setAll_ambassador_account(String all_ambassador_account) {
        this.all_ambassador_account = all_ambassador_account;
    }

    public String getAll_ambassador_account() {
        return all_ambassador_account;
    }

    public void setAll_messenger_account(String all_messenger_account) {
        this.all_messenger_account = all_messenger_account;
    }

    public String getAll_messenger_account() {
        return all_messenger_account;
    }

    public void setAll_special_account(String all_special_account) {
        this.all_special_account = all_special_account;
    }

    public String getAll_special_account() {
        return all_special_account;
    }

    public void setAll_user_account(String all_user_account) {
        this.all_user_account = all_user_account;
    }

    public String getAll_user_account() {
        return all_user_account;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public void setSuperior(int superior) {
        this.superior = superior;
    }

    public int getSuperior() {
        return superior;
    }
}
