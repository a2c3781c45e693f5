/*
 * Holds one account's profile and balance values as plain fields with getters and setters and no
 * logic, so any check or conversion is left to the caller. Setters store whatever they are given,
 * null included. Fields are declared in three groups placed around the accessors, which Java
 * allows, and this order has no effect on behaviour.
 */
package com.brimelin.main.bean;

public class AccountInfosBean {

    private String avatar;
    private String user_nicename;
    private String invite_link;
    /**
     * Amounts such as this one and the credit fields are kept as strings. Any arithmetic needs
     * parsing at the caller, which must also handle null and non-numeric text.
     */
    private String total_credit;
    /**
     * A primitive int, so it reads 0 until set, and a missing value can't be told apart from a
     * real 0.
     */
    private int vip;
    private String credit1;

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

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public String getCredit1() {
        return credit1;
    }

    public void setCredit1(String credit1) {
        this.credit1 = credit1;
    }

    /**
     * Second group of fields. Its accessors follow it, while the accessors for the third group
     * appear before that group's field declarations.
     */
    private String agentid;
    private String agentlevel;
    /**
     * blue_amount and cap_line are ints and default to 0. The string-typed reward fields next to
     * them default to null instead.
     */
    private int blue_amount;
    private String blue_reward;
    private int cap_line;
    private String coin;
    private String credit2;
    private String credit4;
    private String credit5;

    public String getAgentid() {
        return agentid;
    }

    public void setAgentid(String agentid) {
        this.agentid = agentid;
    }

    public String getAgentlevel() {
        return agentlevel;
    }

    public void setAgentlevel(String agentlevel) {
        this.agentlevel = agentlevel;
    }

    public int getBlue_amount() {
        return blue_amount;
    }

    public void setBlue_amount(int blue_amount) {
        this.blue_amount = blue_amount;
    }

    public String getBlue_reward() {
        return blue_reward;
    }

    public void setBlue_reward(String blue_reward) {
        this.blue_reward = blue_reward;
    }

    public int getCap_line() {
        return cap_line;
    }

    public void setCap_line(int cap_line) {
        this.cap_line = cap_line;
    }

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public String getCredit2() {
        return credit2;
    }

    public void setCredit2(String credit2) {
        this.credit2 = credit2;
    }

    public String getCredit4() {
        return credit4;
    }

    public void setCredit4(String credit4) {
        this.credit4 = credit4;
    }

    public String getCredit5() {
        return credit5;
    }

    public void setCredit5(String credit5) {
        this.credit5 = credit5;
    }

    public String getFwsid() {
        return fwsid;
    }

    public void setFwsid(String fwsid) {
        this.fwsid = fwsid;
    }

    /**
     * id, uid and v_uid are three separate string fields, and setting one does not change the
     * others.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMember_type() {
        return member_type;
    }

    public void setMember_type(String member_type) {
        this.member_type = member_type;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getPowder_reward() {
        return powder_reward;
    }

    public void setPowder_reward(String powder_reward) {
        this.powder_reward = powder_reward;
    }

    public String getRemain_amount() {
        return remain_amount;
    }

    public void setRemain_amount(String remain_amount) {
        this.remain_amount = remain_amount;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    /**
     * Third group, declared after its accessors. The getters above still read these fields,
     * because the order of members inside a class body does not matter to methods.
     */
    private String fwsid;
    private String id;
    private String member_type;
    private String openid;
    private String powder_reward;
    private String remain_amount;
    private String uid;


    public String getV_uid() {
        return v_uid;
    }

    public void setV_uid(String v_uid) {
        this.v_uid = v_uid;
    }

    /**
     * v_uid and unit are null until set, like every other string field here.
     */
    private String v_uid;
    private String unit;
}
