/*
 * Holds four independent int settings with plain getters and setters. Each one reads as 0 until
 * set, and nothing here checks the values or links one to another.
 */
package com.brimelin.main.bean;

public class ShopConfigureBean {

    private int videoopen;
    private int smallopen;
    private int videoshop;
    private int smallshop;

    public int getSmallopen() {
        return smallopen;
    }

    public void setSmallopen(int smallopen) {
        this.smallopen = smallopen;
    }

    public int getSmallshop() {
        return smallshop;
    }

    public void setSmallshop(int smallshop) {
        this.smallshop = smallshop;
    }

    public int getVideoopen() {
        return videoopen;
    }

    public void setVideoopen(int videoopen) {
        this.videoopen = videoopen;
    }

    public int getVideoshop() {
        return videoshop;
    }

    public void setVideoshop(int videoshop) {
        this.videoshop = videoshop;
    }
}
