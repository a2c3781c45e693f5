/*
 * Holds one package as received: id, name, price, details and its gifts, each gift a nested
 * GiftListsBean. Field names such as gift_lists keep the server's keys. Every value is a string,
 * prices included, and nothing here checks or computes them, so callers parse and compare
 * themselves.
 */
package com.brimelin.common.bean;

import java.util.List;

/**
 * 会员套餐: its price, details and the gifts that come with it
 */
public class VipCenterBean {
    private String id;
    private String name;
    private String price;
    private String details;
    /**
     * Null until set, so callers must check it before iterating.
     */
    private List<GiftListsBean> gift_lists;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public List<GiftListsBean> getGift_lists() {
        // Returns the list itself, so changes made by callers show up in this bean.
        return gift_lists;
    }

    public void setGift_lists(List<GiftListsBean> gift_lists) {
        this.gift_lists = gift_lists;
    }

    /**
     * 套餐的礼包: is_selected "1" when chosen
     */
    public static class GiftListsBean {
        private String id;
        private String name;
        private String desc;
        /**
         * price and vip_price are separate strings; nothing here relates one to the other.
         */
        private String price;
        private String vip_price;
        /**
         * A string flag, so callers compare it with "1".equals(...), which also copes with null.
         */
        private String is_selected;
        /**
         * Link to the gift's details, kept exactly as received.
         */
        private String details_url;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getVip_price() {
            return vip_price;
        }

        public void setVip_price(String vip_price) {
            this.vip_price = vip_price;
        }

        public String getIs_selected() {
            return is_selected;
        }

        public void setIs_selected(String is_selected) {
            this.is_selected = is_selected;
        }

        public String getDetails_url() {
            return details_url;
        }

        public void setDetails_url(String details_url) {
            this.details_url = details_url;
        }
    }
}
