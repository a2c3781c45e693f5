package com.brimelin.common.bean;

import android.content.Intent;

/**
 * An activity result handed by EventBus to a web page living in a view holder (its file chooser).
 */
public class ShopBusBean {
    private int recode;
    private int result;
    private Intent msg;

    public ShopBusBean(int recode, int result, Intent msg) {
        this.recode = recode;
        this.result = result;
        this.msg = msg;
    }

    public int getRecode() {
        return recode;
    }

    public int getResult() {
        return result;
    }

    public Intent getMsg() {
        return msg;
    }
}
