/*
 * Holds one share entry: a type key, a string resource id and an image resource id.
 * getVideoShareTypeList turns an array of type keys into beans in the same order. It matches each
 * key against the MobShareUtil type constants to fill in the name and icon.
 */
package com.brimelin.common.mob;

import com.brimelin.common.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享平台或分享面板的一项: its type, name and icon
 */
public class MobBean {
    private String type;
    /**
     * String resource id, not the text itself.
     */
    private int name;
    /**
     * Image resource id for the entry's icon.
     */
    private int icon1;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getName() {
        return name;
    }

    public void setName(int name) {
        this.name = name;
    }

    public int getIcon1() {
        return icon1;
    }

    public void setIcon1(int icon1) {
        this.icon1 = icon1;
    }

    /**
     * The platforms the config names (wx, wchat, qq, qzone), in its order
     */
    public static List<MobBean> getVideoShareTypeList(String[] types) {
        List<MobBean> list = new ArrayList<>();
        // A null array gives an empty list, never null.
        if (types == null) {
            return list;
        }
        for (String type : types) {
            MobBean bean = new MobBean();
            bean.setType(type);
            switch (type) {
                case MobShareUtil.TYPE_WX:
                    bean.setName(R.string.mob_wx);
                    bean.setIcon1(R.mipmap.icon_share_wx);
                    break;
                case MobShareUtil.TYPE_WCHAT:
                    bean.setName(R.string.mob_wchat);
                    bean.setIcon1(R.mipmap.icon_share_wchat);
                    break;
                case MobShareUtil.TYPE_QQ:
                    bean.setName(R.string.mob_qq);
                    bean.setIcon1(R.mipmap.icon_share_qq);
                    break;
                case MobShareUtil.TYPE_QZONE:
                    bean.setName(R.string.mob_qzone);
                    bean.setIcon1(R.mipmap.icon_share_qzone);
                    break;
                default:
                    // Unknown keys are dropped because continue skips the add below, so
                    // ["qq","x","wx"] yields two beans, qq then wx.
                    continue;
            }
            list.add(bean);
        }
        return list;
    }
}
