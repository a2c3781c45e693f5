/*
 * Plain data holder for a choice: a numeric id, a label and a selected flag.
 */
package com.brimelin.common.bean;

/**
 * 标签/年龄段: id 0 是不限
 */
public class ClassifyBean {
    private int id;
    private String name;
    /**
     * Neither constructor sets it, so it starts false until setSelect is called.
     */
    private boolean select;

    public ClassifyBean() {
    }

    public ClassifyBean(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
