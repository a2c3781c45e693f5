/*
 * Models two sections, each a title plus a list: member entries and news entries, each entry
 * carrying a nested user profile. The types are plain holders with paired getters and setters and
 * no logic. Getters hand back the stored references, so a list or nested object taken from a
 * getter is the same one held here, and changes to it show through. Every field is null until its
 * setter is called, so callers must check lists and nested profiles before using them.
 */
package com.brimelin.main.bean;

import java.util.List;

public class AttestationControllerBean {
    /**
     * Null, not empty, until setMec_belong_user is called, so a caller looping over it must check
     * for null first.
     */
    private List<MecBelongUserBean> mec_belong_user;
    private String mec_title;
    private List<PubliNewsListBean> publi_news_list;
    private String publi_title;

    /**
     * Stores the caller's list itself rather than a copy, so later changes the caller makes to
     * that list are seen through getMec_belong_user.
     */
    public void setMec_belong_user(List<MecBelongUserBean> mec_belong_user) {
        this.mec_belong_user = mec_belong_user;
    }

    public List<MecBelongUserBean> getMec_belong_user() {
        return mec_belong_user;
    }

    public void setMec_title(String mec_title) {
        this.mec_title = mec_title;
    }

    public String getMec_title() {
        return mec_title;
    }

    public void setPubli_news_list(List<PubliNewsListBean> publi_news_list) {
        this.publi_news_list = publi_news_list;
    }

    /**
     * Returns the stored list itself, so removing items through it changes this object's data.
     */
    public List<PubliNewsListBean> getPubli_news_list() {
        return publi_news_list;
    }

    public void setPubli_title(String publi_title) {
        this.publi_title = publi_title;
    }

    public String getPubli_title() {
        return publi_title;
    }

    /**
     * One member entry: string ids, three profit values kept as strings, and one nested profile
     * object.
     */
    public static class MecBelongUserBean {
        private String agentid;
        private String id;
        /**
         * A single profile object, not a list, even though it shares its name with the outer list
         * field. It is null until set, so read its fields only after a null check.
         */
        private MecBelongUserChildBean mec_belong_user;
        /**
         * The profit values are strings, so comparing or summing them needs parsing first. A plain
         * string comparison puts "10" before "9".
         */
        private String mec_profit;
        private String mid;
        /**
         * total_profit is its own field. Nothing here adds profit and mec_profit to make it, so
         * the three values can disagree.
         */
        private String profit;
        private String total_profit;
        private String v_uid;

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
         * Replaces the nested profile with the given object and keeps that reference.
         */
        public void setMec_belong_user(MecBelongUserChildBean mec_belong_user) {
            this.mec_belong_user = mec_belong_user;
        }

        public MecBelongUserChildBean getMec_belong_user() {
            return mec_belong_user;
        }

        public void setMec_profit(String mec_profit) {
            this.mec_profit = mec_profit;
        }

        public String getMec_profit() {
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

        public void setTotal_profit(String total_profit) {
            this.total_profit = total_profit;
        }

        public String getTotal_profit() {
            return total_profit;
        }

        public void setV_uid(String v_uid) {
            this.v_uid = v_uid;
        }

        public String getV_uid() {
            return v_uid;
        }

        /**
         * Profile data for a member entry. Every field is a string, including counts such as fans,
         * follows and praise.
         */
        public static class MecBelongUserChildBean {
            private String age;
            private String avatar;
            private String avatar_thumb;
            /**
             * birthday and age are both stored as given. Nothing here derives one from the other,
             * so they can disagree.
             */
            private String birthday;
            private String city;
            /**
             * fans, follows, praise, likeVideos and workVideos hold counts as strings. Showing
             * them needs no conversion, but sorting or adding them does.
             */
            private String fans;
            private String follows;
            /**
             * This profile's own id, separate from the id and mid of the entry that holds it.
             */
            private String id;
            private String likeVideos;
            private String mid;
            private String praise;
            private String province;
            private String sex;
            private String signature;
            private String user_nicename;
            private String workVideos;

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

    /**
     * One news entry: ids, a type, content, two flag fields kept as strings, and a nested profile.
     */
    public static class PubliNewsListBean {
        private String id;
        /**
         * is_auth and is_cat are strings, so a caller testing them must compare text values rather
         * than booleans and must handle null when unset.
         */
        private String is_auth;
        private String is_cat;
        /**
         * Nested profile for this entry, null until set. It has the same fields as
         * MecBelongUserChildBean but is a separate type, so one cannot be assigned to the other,
         * and converting means copying field by field.
         */
        private MecNewsInfoBean mec_news_info;
        private String news_content;
        private String type;
        /**
         * A second id field, independent of id, and null until set.
         */
        private String v_touid;

        public void setId(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        public void setIs_auth(String is_auth) {
            this.is_auth = is_auth;
        }

        public String getIs_auth() {
            return is_auth;
        }

        public void setIs_cat(String is_cat) {
            this.is_cat = is_cat;
        }

        public String getIs_cat() {
            return is_cat;
        }

        /**
         * Keeps the passed object, so later edits to it show through getMec_news_info.
         */
        public void setMec_news_info(MecNewsInfoBean mec_news_info) {
            this.mec_news_info = mec_news_info;
        }

        public MecNewsInfoBean getMec_news_info() {
            return mec_news_info;
        }

        public void setNews_content(String news_content) {
            this.news_content = news_content;
        }

        public String getNews_content() {
            return news_content;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }

        public void setV_touid(String v_touid) {
            this.v_touid = v_touid;
        }

        public String getV_touid() {
            return v_touid;
        }

        /**
         * Holds the same sixteen string fields, in the same order, as MecBelongUserChildBean.
         */
        public static class MecNewsInfoBean {
            private String age;
            private String avatar;
            /**
             * avatar and avatar_thumb are independent strings. Setting one leaves the other null
             * if it was never set.
             */
            private String avatar_thumb;
            private String birthday;
            private String city;
            private String fans;
            private String follows;
            /**
             * id and mid are both kept, and neither setter touches the other.
             */
            private String id;
            private String likeVideos;
            private String mid;
            private String praise;
            /**
             * province and city are separate strings, with no link enforced between them.
             */
            private String province;
            private String sex;
            private String signature;
            private String user_nicename;
            private String workVideos;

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

            /**
             * sex is free text here, and whatever value the caller sets is kept as it is.
             */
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

            /**
             * Last accessor pair. Like the rest, it returns the stored value, or null if it was
             * never set.
             */
            public String getWorkVideos() {
                return workVideos;
            }
        }
    }
}
