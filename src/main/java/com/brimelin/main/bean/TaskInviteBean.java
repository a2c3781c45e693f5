/*
 * Holds an invite amount, a has_pic int and an avatar string with plain accessors. invite_money is
 * a double, so amounts are subject to binary floating-point rounding.
 */
package com.brimelin.main.bean;

public class TaskInviteBean {
    private double invite_money;
    private int has_pic;
    private String avatar;

    public double getInvite_money() {
        return invite_money;
    }

    public void setInvite_money(double invite_money) {
        this.invite_money = invite_money;
    }

    public int getHas_pic() {
        return has_pic;
    }

    public void setHas_pic(int has_pic) {
        this.has_pic = has_pic;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
