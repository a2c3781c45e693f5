/*
 * Holds one selectable label as id, name and img strings plus a select flag.
 */
package com.brimelin.main.bean;

/**
 * 标签(话题, 附近, 推广时长): id, 名称, 图标, 是否选中
 */
public class LinkLabelBean {
    private String id;
    private String name;
    private String img;
    /**
     * select is a primitive boolean, so a new label starts unselected. isSelect follows the
     * JavaBean rule for boolean getters.
     */
    private boolean select;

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

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
