/*
 * One day of the sign-in row, held as a bean with two int flags and two strings.
 */
package com.brimelin.main.bean;

/**
 * 签到的一天: td 1 是今天, success 1 已签到
 */
public class TaskSignBean {
    /**
     * Both int fields default to 0, so a day the data never marks reads as neither today nor
     * signed.
     */
    private int td;
    private int success;
    private String reward;
    private String title;

    public int getTd() {
        return td;
    }

    public void setTd(int td) {
        this.td = td;
    }

    public int getSuccess() {
        return success;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    public String getReward() {
        return reward;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
