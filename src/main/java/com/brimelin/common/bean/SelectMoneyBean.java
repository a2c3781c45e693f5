/*
 * Holder for a priced option: an id, a price and an optional quantity, all kept as strings.
 */
package com.brimelin.common.bean;

/**
 * 推广金额: 价格与对应的数量
 */
public class SelectMoneyBean {
    private String id;
    private String price;
    private String quantity;

    public SelectMoneyBean() {
    }

    /**
     * Leaves quantity null; only the three-argument constructor sets it.
     */
    public SelectMoneyBean(String id, String price) {
        this.id = id;
        this.price = price;
    }

    public SelectMoneyBean(String id, String price, String quantity) {
        this.id = id;
        this.price = price;
        this.quantity = quantity;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }
}
