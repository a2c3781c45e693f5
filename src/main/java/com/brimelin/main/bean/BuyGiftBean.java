/*
 * Holds one delivery record for a chosen membership gift: the record's own id, the gift id and
 * four receiver strings, each stored and returned as given.
 */
package com.brimelin.main.bean;

/**
 * 会员礼包的收货信息: the gift chosen (packgift_id) and who receives it
 */
public class BuyGiftBean {

    /**
     * id names this record and packgift_id names the gift. They are two separate ids and must not
     * be swapped.
     */
    private String id;
    private String packgift_id;
    private String receiver_name;
    private String receiver_mobile;
    /**
     * receiver_administrative is kept apart from the free-text receiver_address. Neither is
     * validated here, so empty or null values pass through.
     */
    private String receiver_administrative;
    private String receiver_address;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPackgift_id() {
        return packgift_id;
    }

    public void setPackgift_id(String packgift_id) {
        this.packgift_id = packgift_id;
    }

    public String getReceiver_name() {
        return receiver_name;
    }

    public void setReceiver_name(String receiver_name) {
        this.receiver_name = receiver_name;
    }

    public String getReceiver_mobile() {
        return receiver_mobile;
    }

    public void setReceiver_mobile(String receiver_mobile) {
        this.receiver_mobile = receiver_mobile;
    }

    public String getReceiver_administrative() {
        return receiver_administrative;
    }

    public void setReceiver_administrative(String receiver_administrative) {
        this.receiver_administrative = receiver_administrative;
    }

    public String getReceiver_address() {
        return receiver_address;
    }

    public void setReceiver_address(String receiver_address) {
        this.receiver_address = receiver_address;
    }
}
