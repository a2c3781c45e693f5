/*
 * Carries the publisher-centre data: three heading strings, the publisher's own profile in
 * PubliUser, the organisations they belong to as MecInfo entries, and the notices from those
 * organisations as MecNewsList entries. All members are plain fields whose accessors store and
 * return values as given, with no copying or checks. A notice links to its organisation only by
 * value: MecNewsList.v_uid and MecInfo.id both hold an organisation uid, and nothing here joins
 * them.
 */
package com.brimelin.main.bean;

import java.util.List;

/**
 * 发布者中心 (getAttestationPersonal): the organisations the publisher belongs to and their notices.
 */
public class AttestationPersonalBean {
    /**
     * title, mec_title and noticTitle are three separate strings. noticTitle is camel-case while
     * the other two use underscores, and each property name follows its accessor exactly as
     * written.
     */
    private String title;
    private String mec_title;
    private String noticTitle;
    /**
     * Null until set. An empty list and a null list are different states, so a reader that only
     * checks size() throws on null.
     */
    private List<MecInfo> mec_info;
    /**
     * Notices keep the order in which the list was set; the bean does not sort them or filter them
     * by type.
     */
    private List<MecNewsList> mec_news_list;
    private PubliUser publi_user;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMec_title() {
        return mec_title;
    }

    public void setMec_title(String mec_title) {
        this.mec_title = mec_title;
    }

    public String getNoticTitle() {
        return noticTitle;
    }

    public void setNoticTitle(String noticTitle) {
        this.noticTitle = noticTitle;
    }

    public List<MecInfo> getMec_info() {
        return mec_info;
    }

    public void setMec_info(List<MecInfo> mec_info) {
        this.mec_info = mec_info;
    }

    public List<MecNewsList> getMec_news_list() {
        return mec_news_list;
    }

    public void setMec_news_list(List<MecNewsList> mec_news_list) {
        this.mec_news_list = mec_news_list;
    }

    public PubliUser getPubli_user() {
        return publi_user;
    }

    public void setPubli_user(PubliUser publi_user) {
        this.publi_user = publi_user;
    }

    /**
     * 所属机构: the organisation's uid (id), its profile and this publisher's ratio and profits in it.
     */
    public static class MecInfo {
        private String id;
        private String user_nicename;
        private String avatar;
        private String mid;
        private String fans;
        /**
         * profit, total_profit and mec_profit are strings, so adding or comparing them means
         * parsing first, for example "12.50" to 12.5. Double.parseDouble throws on an empty value.
         */
        private String profit;
        private String total_profit;
        private String mec_profit;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUser_nicename() {
            return user_nicename;
        }

        public void setUser_nicename(String user_nicename) {
            this.user_nicename = user_nicename;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getMid() {
            return mid;
        }

        public void setMid(String mid) {
            this.mid = mid;
        }

        public String getFans() {
            return fans;
        }

        public void setFans(String fans) {
            this.fans = fans;
        }

        public String getProfit() {
            return profit;
        }

        public void setProfit(String profit) {
            this.profit = profit;
        }

        public String getTotal_profit() {
            return total_profit;
        }

        public void setTotal_profit(String total_profit) {
            this.total_profit = total_profit;
        }

        public String getMec_profit() {
            return mec_profit;
        }

        public void setMec_profit(String mec_profit) {
            this.mec_profit = mec_profit;
        }
    }

    /**
     * 机构通知: id (p_id) of the notice, v_uid of the organisation that sent it; type 2 邀请加入, 3 移出机构, 4 收益比例.
     */
    public static class MecNewsList {
        /**
         * id is an int here while MecInfo.id is a String, and an id that was never set reads 0.
         */
        private int id;
        /**
         * v_uid is a String, so matching it to MecInfo.id is string equality, such as
         * "15".equals("15").
         */
        private String v_uid;
        /**
         * type is an int, so a notice whose type was never set reads 0, outside the documented
         * values 2, 3 and 4.
         */
        private int type;
        private String news_content;
        private String user_nicename;
        private String avatar;
        private String mid;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getV_uid() {
            return v_uid;
        }

        public void setV_uid(String v_uid) {
            this.v_uid = v_uid;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getNews_content() {
            return news_content;
        }

        public void setNews_content(String news_content) {
            this.news_content = news_content;
        }

        public String getUser_nicename() {
            return user_nicename;
        }

        public void setUser_nicename(String user_nicename) {
            this.user_nicename = user_nicename;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getMid() {
            return mid;
        }

        public void setMid(String mid) {
            this.mid = mid;
        }
    }

    /**
     * The publisher's own profile.
     */
    public static class PubliUser {
        /**
         * The publisher's id is a String, alongside the same avatar, nickname and mid fields that
         * MecInfo and MecNewsList carry.
         */
        private String id;
        private String user_nicename;
        private String avatar;
        private String mid;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUser_nicename() {
            return user_nicename;
        }

        public void setUser_nicename(String user_nicename) {
            this.user_nicename = user_nicename;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getMid() {
            return mid;
        }

        public void setMid(String mid) {
            this.mid = mid;
        }
    }
}
