/*
 * Carries the whole task-centre data in one object: top-level account, balance and quota fields,
 * two banner lists and three task groups. CreatorTaskBean holds a list of ListBean, and
 * InteractionTaskBean extends it with two more strings. ExclusiveTaskBean holds its own list,
 * whose element type takes all its fields from TaskExclusiveBean. Every accessor stores or returns
 * its field unchanged, so numbers stay as they arrived, ints default to 0 and objects to null.
 */
package com.brimelin.main.bean;

import java.util.List;

/**
 * 个人任务中心 (taskCenter): 余额, 会员等级, 盲盒, 轮播图和三个任务列表
 */
public class PersionTaskCenterBean {
    /**
     * is_sign, vip, open_box_time and is_mec are ints, so any of them that is never set reads 0.
     * Every other scalar here is a String and reads null.
     */
    private int is_sign;
    private String avatar;
    private String user_nicename;
    private String invite_link;
    /**
     * total_credit, credit1, credit2, credit4 and credit5 are strings, and this bean has no
     * credit3 field. total_credit is stored on its own and is not computed from the others here.
     */
    private String total_credit;
    private String credit1;
    private String credit2;
    private String credit4;
    private String credit5;
    /**
     * data_powder_amount and data_blue_amount are two separate string amounts; blue_or_powder
     * further down is also a String.
     */
    private String data_powder_amount;
    private String data_blue_amount;
    /**
     * The three quotas, vip_quota, svip_quota and fws_quota, are strings, independent of the int
     * vip below.
     */
    private String vip_quota;
    private String svip_quota;
    private String fws_quota;
    private int vip;
    private int open_box_time;
    /**
     * is_mec repeats the int flag from AttestationDetailBean.UserInfoBean, where 1 is a publisher
     * and 2 an organisation. 0 is the default when it is unset.
     */
    private int is_mec;
    private String open_reward;
    private String blue_or_powder;
    /**
     * pic and lower_pic are separate lists. lower_pic entries are LowerPicBean, which adds a name
     * to PicBean's icon and url.
     */
    private List<PicBean> pic;
    private List<LowerPicBean> lower_pic;
    /**
     * Each of the three task groups is null until set, and a group object and its list are
     * separate nulls to check.
     */
    private InteractionTaskBean interaction_task;
    private CreatorTaskBean creator_task;
    private ExclusiveTaskBean exclusive_task;

    public int getIs_sign() {
        return is_sign;
    }

    public void setIs_sign(int is_sign) {
        this.is_sign = is_sign;
    }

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

    public String getInvite_link() {
        return invite_link;
    }

    public void setInvite_link(String invite_link) {
        this.invite_link = invite_link;
    }

    public String getTotal_credit() {
        return total_credit;
    }

    public void setTotal_credit(String total_credit) {
        this.total_credit = total_credit;
    }

    public String getCredit1() {
        return credit1;
    }

    public void setCredit1(String credit1) {
        this.credit1 = credit1;
    }

    public String getCredit2() {
        return credit2;
    }

    public void setCredit2(String credit2) {
        this.credit2 = credit2;
    }

    public String getCredit4() {
        return credit4;
    }

    public void setCredit4(String credit4) {
        this.credit4 = credit4;
    }

    public String getCredit5() {
        return credit5;
    }

    public void setCredit5(String credit5) {
        this.credit5 = credit5;
    }

    public String getData_powder_amount() {
        return data_powder_amount;
    }

    public void setData_powder_amount(String data_powder_amount) {
        this.data_powder_amount = data_powder_amount;
    }

    public String getData_blue_amount() {
        return data_blue_amount;
    }

    public void setData_blue_amount(String data_blue_amount) {
        this.data_blue_amount = data_blue_amount;
    }

    public String getVip_quota() {
        return vip_quota;
    }

    public void setVip_quota(String vip_quota) {
        this.vip_quota = vip_quota;
    }

    public String getSvip_quota() {
        return svip_quota;
    }

    public void setSvip_quota(String svip_quota) {
        this.svip_quota = svip_quota;
    }

    public String getFws_quota() {
        return fws_quota;
    }

    public void setFws_quota(String fws_quota) {
        this.fws_quota = fws_quota;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public int getOpen_box_time() {
        return open_box_time;
    }

    public void setOpen_box_time(int open_box_time) {
        this.open_box_time = open_box_time;
    }

    public int getIs_mec() {
        return is_mec;
    }

    public void setIs_mec(int is_mec) {
        this.is_mec = is_mec;
    }

    public String getOpen_reward() {
        return open_reward;
    }

    public void setOpen_reward(String open_reward) {
        this.open_reward = open_reward;
    }

    public String getBlue_or_powder() {
        return blue_or_powder;
    }

    public void setBlue_or_powder(String blue_or_powder) {
        this.blue_or_powder = blue_or_powder;
    }

    public List<PicBean> getPic() {
        return pic;
    }

    public void setPic(List<PicBean> pic) {
        this.pic = pic;
    }

    public List<LowerPicBean> getLower_pic() {
        return lower_pic;
    }

    public void setLower_pic(List<LowerPicBean> lower_pic) {
        this.lower_pic = lower_pic;
    }

    public InteractionTaskBean getInteraction_task() {
        return interaction_task;
    }

    public void setInteraction_task(InteractionTaskBean interaction_task) {
        this.interaction_task = interaction_task;
    }

    public CreatorTaskBean getCreator_task() {
        return creator_task;
    }

    public void setCreator_task(CreatorTaskBean creator_task) {
        this.creator_task = creator_task;
    }

    public ExclusiveTaskBean getExclusive_task() {
        return exclusive_task;
    }

    public void setExclusive_task(ExclusiveTaskBean exclusive_task) {
        this.exclusive_task = exclusive_task;
    }

    /**
     * 轮播图
     */
    public static class PicBean {
        private String icon;
        private String url;

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Inherits icon and url from PicBean and adds a name, so a LowerPicBean can be used wherever a
     * PicBean is expected.
     */
    public static class LowerPicBean extends PicBean {
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * 任务: compelete 今日完成数, daynum 每日上限("0" 不限), jltype 奖励类型 1金币 2米粒 3红豆
     */
    public static class ListBean {
        private String icon;
        private String name;
        private String note;
        private String total_fund;
        /**
         * compelete is an int while daynum is a String, so comparing them means parsing daynum.
         * compelete 3 with daynum "5" leaves 2 for today, and daynum "0" means no cap.
         */
        private int compelete;
        private String daynum;
        /**
         * jltype is text: "1", "2" and "3" are the three reward kinds, and any other value,
         * including null, matches none of them.
         */
        private String jltype;

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public String getTotal_fund() {
            return total_fund;
        }

        public void setTotal_fund(String total_fund) {
            this.total_fund = total_fund;
        }

        public int getCompelete() {
            return compelete;
        }

        public void setCompelete(int compelete) {
            this.compelete = compelete;
        }

        public String getDaynum() {
            return daynum;
        }

        public void setDaynum(String daynum) {
            this.daynum = daynum;
        }

        public String getJltype() {
            return jltype;
        }

        public void setJltype(String jltype) {
            this.jltype = jltype;
        }
    }

    /**
     * Holds one list of ListBean tasks; InteractionTaskBean reuses this list through inheritance.
     */
    public static class CreatorTaskBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }
    }

    /**
     * Adds sequester and used_sequester to the inherited task list. Both are strings, so relating
     * one to the other needs parsing.
     */
    public static class InteractionTaskBean extends CreatorTaskBean {
        private String sequester;
        private String used_sequester;

        public String getSequester() {
            return sequester;
        }

        public void setSequester(String sequester) {
            this.sequester = sequester;
        }

        public String getUsed_sequester() {
            return used_sequester;
        }

        public void setUsed_sequester(String used_sequester) {
            this.used_sequester = used_sequester;
        }
    }

    /**
     * Does not extend CreatorTaskBean: its list holds ExclusiveListBean entries, not ListBean.
     */
    public static class ExclusiveTaskBean {
        private List<ExclusiveListBean> list;

        public List<ExclusiveListBean> getList() {
            return list;
        }

        public void setList(List<ExclusiveListBean> list) {
            this.list = list;
        }

        /**
         * Declares no members, so every field and accessor comes from TaskExclusiveBean.
         */
        public static class ExclusiveListBean extends TaskExclusiveBean {
        }
    }
}
