/*
 * Holds an attestation profile as one flat set of text fields plus three nested parts: the account
 * summary in UserInfoBean, a list of EffectBean entries and a list of ImgInfoBean sections. Every
 * accessor only reads or writes its own field, so nothing is checked, parsed or derived here.
 * Numbers, flags and codes stay as the strings or ints they were set to. UserInfoBean.is_mec tells
 * which of the two groups of details the record belongs to.
 */
package com.brimelin.main.bean;

import java.util.List;

/**
 * 认证资料 (getAuthInformation): a publisher's personal or an organisation's details and the image sections.
 */
public class AttestationDetailBean {
    /**
     * Stays null until setUserInfo is called, so reading is_mec through it needs a null check
     * first.
     */
    private UserInfoBean userInfo;
    /**
     * getEffect returns this list reference itself, with no copy, so a caller that edits the
     * returned list edits this bean. The field is null, not empty, until it is set.
     */
    private List<EffectBean> effect;
    /**
     * Follows the same reference and null rules as effect. Each entry pairs a section type with
     * its ';'-joined image string, so one section with two images is a single entry such as type
     * "1", images "a.jpg;b.jpg".
     */
    private List<ImgInfoBean> imgInfo;
    private String username;
    /**
     * Accessor names repeat the field names with their underscores, as in getUs_name, so under
     * JavaBean naming the property is still us_name. Renaming either the field or the accessor
     * changes the property name.
     */
    private String us_name;
    private String as_name;
    /**
     * is_china is text, not a boolean, so any check on it compares strings. It is null when it was
     * never set.
     */
    private String is_china;
    private String nation;
    /**
     * birth is a String, so no date parsing or range check happens in this bean.
     */
    private String bload;
    private String birth;
    private String birthcity;
    private String school;
    private String occ;
    /**
     * The auth_ fields from here to auth_scope are one group of text values. auth_num and
     * auth_money are strings too, so a sum or comparison needs parsing first, and
     * Double.parseDouble throws on non-numeric text.
     */
    private String auth_name;
    private String auth_code;
    private String auth_user;
    private String auth_mobile;
    private String auth_address;
    private String auth_num;
    private String auth_money;
    private String auth_scope;
    /**
     * per, ach, life and activit hold free text with no length limit enforced here. The seven
     * auth_ text fields from auth_per to auth_activit follow the same rule.
     */
    private String per;
    private String ach;
    private String life;
    private String activit;
    private String auth_per;
    private String auth_busi;
    private String auth_course;
    private String auth_streng;
    private String auth_science;
    private String auth_honor;
    private String auth_activit;

    /**
     * Returns the nested object itself, so calling setIs_mec on the result changes this bean.
     */
    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    public List<EffectBean> getEffect() {
        return effect;
    }

    public void setEffect(List<EffectBean> effect) {
        this.effect = effect;
    }

    public List<ImgInfoBean> getImgInfo() {
        return imgInfo;
    }

    public void setImgInfo(List<ImgInfoBean> imgInfo) {
        this.imgInfo = imgInfo;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUs_name() {
        return us_name;
    }

    public void setUs_name(String us_name) {
        this.us_name = us_name;
    }

    public String getAs_name() {
        return as_name;
    }

    public void setAs_name(String as_name) {
        this.as_name = as_name;
    }

    public String getIs_china() {
        return is_china;
    }

    public void setIs_china(String is_china) {
        this.is_china = is_china;
    }

    public String getNation() {
        return nation;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public String getBload() {
        return bload;
    }

    public void setBload(String bload) {
        this.bload = bload;
    }

    public String getBirth() {
        return birth;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public String getBirthcity() {
        return birthcity;
    }

    public void setBirthcity(String birthcity) {
        this.birthcity = birthcity;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getOcc() {
        return occ;
    }

    public void setOcc(String occ) {
        this.occ = occ;
    }

    public String getAuth_name() {
        return auth_name;
    }

    public void setAuth_name(String auth_name) {
        this.auth_name = auth_name;
    }

    public String getAuth_code() {
        return auth_code;
    }

    public void setAuth_code(String auth_code) {
        this.auth_code = auth_code;
    }

    public String getAuth_user() {
        return auth_user;
    }

    public void setAuth_user(String auth_user) {
        this.auth_user = auth_user;
    }

    public String getAuth_mobile() {
        return auth_mobile;
    }

    public void setAuth_mobile(String auth_mobile) {
        this.auth_mobile = auth_mobile;
    }

    public String getAuth_address() {
        return auth_address;
    }

    public void setAuth_address(String auth_address) {
        this.auth_address = auth_address;
    }

    public String getAuth_num() {
        return auth_num;
    }

    public void setAuth_num(String auth_num) {
        this.auth_num = auth_num;
    }

    public String getAuth_money() {
        return auth_money;
    }

    public void setAuth_money(String auth_money) {
        this.auth_money = auth_money;
    }

    public String getAuth_scope() {
        return auth_scope;
    }

    public void setAuth_scope(String auth_scope) {
        this.auth_scope = auth_scope;
    }

    public String getPer() {
        return per;
    }

    public void setPer(String per) {
        this.per = per;
    }

    public String getAch() {
        return ach;
    }

    public void setAch(String ach) {
        this.ach = ach;
    }

    public String getLife() {
        return life;
    }

    public void setLife(String life) {
        this.life = life;
    }

    public String getActivit() {
        return activit;
    }

    public void setActivit(String activit) {
        this.activit = activit;
    }

    public String getAuth_per() {
        return auth_per;
    }

    public void setAuth_per(String auth_per) {
        this.auth_per = auth_per;
    }

    public String getAuth_busi() {
        return auth_busi;
    }

    public void setAuth_busi(String auth_busi) {
        this.auth_busi = auth_busi;
    }

    public String getAuth_course() {
        return auth_course;
    }

    public void setAuth_course(String auth_course) {
        this.auth_course = auth_course;
    }

    public String getAuth_streng() {
        return auth_streng;
    }

    public void setAuth_streng(String auth_streng) {
        this.auth_streng = auth_streng;
    }

    public String getAuth_science() {
        return auth_science;
    }

    public void setAuth_science(String auth_science) {
        this.auth_science = auth_science;
    }

    public String getAuth_honor() {
        return auth_honor;
    }

    public void setAuth_honor(String auth_honor) {
        this.auth_honor = auth_honor;
    }

    public String getAuth_activit() {
        return auth_activit;
    }

    public void setAuth_activit(String auth_activit) {
        this.auth_activit = auth_activit;
    }

    /**
     * The attested account: is_mec 1 a publisher, 2 an organisation.
     */
    public static class UserInfoBean {
        private String avatar;
        private String user_nicename;
        private String mid;
        /**
         * is_mec is an int, so a bean whose is_mec was never set reads 0, which falls outside both
         * documented values.
         */
        private int is_mec;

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

        public String getMid() {
            return mid;
        }

        public void setMid(String mid) {
            this.mid = mid;
        }

        public int getIs_mec() {
            return is_mec;
        }

        public void setIs_mec(int is_mec) {
            this.is_mec = is_mec;
        }
    }

    /**
     * 影响力展示 on another platform: its home page and what it shows.
     */
    public static class EffectBean {
        /**
         * Both values are plain text. Nothing here checks that othername is non-empty or that the
         * pair is complete.
         */
        private String othername;
        private String othertextarea;

        public String getOthername() {
            return othername;
        }

        public void setOthername(String othername) {
            this.othername = othername;
        }

        public String getOthertextarea() {
            return othertextarea;
        }

        public void setOthertextarea(String othertextarea) {
            this.othertextarea = othertextarea;
        }
    }

    /**
     * One section: type 1-5 personal, 6-12 organisation, 13 images only; images joined by ';'.
     */
    public static class ImgInfoBean {
        /**
         * type is a String, so the ranges 1-5, 6-12 and 13 only hold after parsing it to a number.
         * Compared as text, "13" sorts before "2".
         */
        private String type;
        /**
         * Splitting on ';' gives the image list: "a.jpg;b.jpg" yields two entries. An empty string
         * yields one empty entry with String.split, not zero.
         */
        private String images;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getImages() {
            return images;
        }

        public void setImages(String images) {
            this.images = images;
        }
    }
}
