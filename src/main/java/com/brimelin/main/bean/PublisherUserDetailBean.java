/*
 * Plain data holders for a publisher's detail response: two nested static classes, one for the
 * member's profile and one for a single video. Each is a bean with private fields and one getter
 * and one setter per field. The outer class declares no fields of its own, so whoever parses the
 * response maps and holds the two parts separately. Every field is a String, numbers such as
 * profit, fans and likes included, so any arithmetic or comparison needs parsing first.
 */
package com.brimelin.main.bean;

/**
 * 用户详情 (getUserInformation): info[0] holds userinfo (UserinfoBean) and video (a page of VideoBean).
 */
public class PublisherUserDetailBean {

    /**
     * The member's profile and revenue ratio.
     */
    public static class UserinfoBean {
        private String avatar;
        private String user_nicename;
        /**
         * Kept as text; nothing here checks its format or range.
         */
        private String profit;
        private String mid;
        private String fans;
        /**
         * This one is camelCase while the other fields use underscores, so a property-based mapper
         * matches the key "workVideos" exactly as spelled.
         */
        private String workVideos;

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

        public String getProfit() {
            return profit;
        }

        public void setProfit(String profit) {
            this.profit = profit;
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

        public String getWorkVideos() {
            return workVideos;
        }

        public void setWorkVideos(String workVideos) {
            this.workVideos = workVideos;
        }
    }

    /**
     * One video with its revenue.
     */
    public static class VideoBean {
        /**
         * The video id is a string, so callers comparing ids compare text: "07" and "7" are
         * different ids.
         */
        private String id;
        private String thumb;
        private String title;
        /**
         * Both revenue figures are strings; any sum or difference of them must be computed after
         * parsing, and a null or non-numeric value must be handled by the caller.
         */
        private String total_profit_video;
        private String mec_profit_video;
        private String likes;
        private String comments;
        private String shares;
        private String show_val;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTotal_profit_video() {
            return total_profit_video;
        }

        public void setTotal_profit_video(String total_profit_video) {
            this.total_profit_video = total_profit_video;
        }

        public String getMec_profit_video() {
            return mec_profit_video;
        }

        public void setMec_profit_video(String mec_profit_video) {
            this.mec_profit_video = mec_profit_video;
        }

        public String getLikes() {
            return likes;
        }

        public void setLikes(String likes) {
            this.likes = likes;
        }

        public String getComments() {
            return comments;
        }

        public void setComments(String comments) {
            this.comments = comments;
        }

        public String getShares() {
            return shares;
        }

        public void setShares(String shares) {
            this.shares = shares;
        }

        public String getShow_val() {
            return show_val;
        }

        public void setShow_val(String show_val) {
            this.show_val = show_val;
        }
    }
}
