/*
 * Plain data holder with no logic: a list of MecBelongUserBean records, each holding ids and
 * profit figures plus one nested MecBelongUserChildBean of profile fields. Each setter only stores
 * what it is given, and each getter returns that stored value or reference. Nothing is checked,
 * converted or defaulted, so object fields stay null and int fields stay 0 until they are set.
 */
package com.brimelin.main.bean;

import java.util.List;

public class RevenueManagementBean {
    /**
     * Null until setMec_belong_user is called; the getter returns the same list object it was
     * given, so the list is shared with the caller.
     */
    private List<MecBelongUserBean> mec_belong_user;

    public void setMec_belong_user(List<MecBelongUserBean> mec_belong_user) {
        this.mec_belong_user = mec_belong_user;
    }

    public List<MecBelongUserBean> getMec_belong_user() {
        return mec_belong_user;
    }

    /**
     * A static nested class, so instances can be created and used without an enclosing
     * RevenueManagementBean.
     */
    public static class MecBelongUserBean {
        private String id;
        private String mid;
        /**
         * profit is kept as text while total_profit and mec_profit are ints, so code that does
         * arithmetic on profit must parse it first, and Integer.parseInt throws on text that is
         * not a number.
         */
        private String profit;
        /**
         * Reads as 0 when never set, which looks the same as a real value of 0.
         */
        private int total_profit;
        private int mec_profit;
        private String agentid;
        private String v_uid;
        /**
         * Has the same name as the outer list field but a different type; it is a single nested
         * object and stays null until set.
         */
        private MecBelongUserChildBean mec_belong_user;

        public void setAgentid(String agentid) {
            this.agentid = agentid;
        }

        public String getAgentid() {
            return agentid;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        /**
         * Stores the reference without copying it, so later changes to the passed object show
         * through this bean.
         */
        public void setMec_belong_user(MecBelongUserChildBean mec_belong_user) {
            this.mec_belong_user = mec_belong_user;
        }

        public MecBelongUserChildBean getMec_belong_user() {
            return mec_belong_user;
        }

        public void setMec_profit(int mec_profit) {
            this.mec_profit = mec_profit;
        }

        public int getMec_profit() {
            return mec_profit;
        }

        public void setMid(String mid) {
            this.mid = mid;
        }

        public String getMid() {
            return mid;
        }

        public void setProfit(String profit) {
            this.profit = profit;
        }

        public String getProfit() {
            return profit;
        }

        public void setTotal_profit(int total_profit) {
            this.total_profit = total_profit;
        }

        public int getTotal_profit() {
            return total_profit;
        }

        public void setV_uid(String v_uid) {
            this.v_uid = v_uid;
        }

        public String getV_uid() {
            return v_uid;
        }

        /**
         * Every field except introStatus is a String, including ones named like counts such as
         * fans, follows and praise, and also age. Numeric use needs parsing, and nothing here
         * checks the format.
         */
        public static class MecBelongUserChildBean {
            private String user_nicename;
            private String avatar;
            private String avatar_thumb;
            private String fans;
            private String follows;
            /**
             * The child bean has its own mid and id, separate from the outer record's fields of
             * the same names; nothing keeps the two pairs in sync.
             */
            private String mid;
            private String id;
            private String sex;
            private String signature;
            private String intro;
            /**
             * The only int field in this class, so it reads as 0 until set.
             */
            private int introStatus;
            /**
             * age and birthday are stored separately, and neither one is worked out from the
             * other.
             */
            private String age;
            private String birthday;
            private String city;
            private String province;
            private String praise;
            private String workVideos;
            private String likeVideos;

            public void setAge(String age) {
                this.age = age;
            }

            public String getAge() {
                return age;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar_thumb(String avatar_thumb) {
                this.avatar_thumb = avatar_thumb;
            }

            public String getAvatar_thumb() {
                return avatar_thumb;
            }

            public void setBirthday(String birthday) {
                this.birthday = birthday;
            }

            public String getBirthday() {
                return birthday;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public String getCity() {
                return city;
            }

            public void setFans(String fans) {
                this.fans = fans;
            }

            public String getFans() {
                return fans;
            }

            public void setFollows(String follows) {
                this.follows = follows;
            }

            public String getFollows() {
                return follows;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getId() {
                return id;
            }

            public void setIntro(String intro) {
                this.intro = intro;
            }

            public String getIntro() {
                return intro;
            }

            public void setIntroStatus(int introStatus) {
                this.introStatus = introStatus;
            }

            public int getIntroStatus() {
                return introStatus;
            }

            public void setLikeVideos(String likeVideos) {
                this.likeVideos = likeVideos;
            }

            public String getLikeVideos() {
                return likeVideos;
            }

            public void setMid(String mid) {
                this.mid = mid;
            }

            public String getMid() {
                return mid;
            }

            public void setPraise(String praise) {
                this.praise = praise;
            }

            public String getPraise() {
                return praise;
            }

            public void setProvince(String province) {
                this.province = province;
            }

            public String getProvince() {
                return province;
            }

            public void setSex(String sex) {
                this.sex = sex;
            }

            public String getSex() {
                return sex;
            }

            public void setSignature(String signature) {
                this.signature = signature;
            }

            public String getSignature() {
                return signature;
            }

            public void setUser_nicename(String user_nicename) {
                this.user_nicename = user_nicename;
            }

            public String getUser_nicename() {
                return user_nicename;
            }

            public void setWorkVideos(String workVideos) {
                this.workVideos = workVideos;
            }

            public String getWorkVideos() {
                return workVideos;
            }
        }
    }
}
