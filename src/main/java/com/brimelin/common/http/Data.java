package com.brimelin.common.http;

/**
 * The object an answer carries for HttpCallback2 (its first info item): the credit type of a reward
 */
public class Data {
    private String credittype;

    public String getCredittype() {
        return credittype;
    }

    public void setCredittype(String credittype) {
        this.credittype = credittype;
    }
}
