/*
 * Carries the followed user's id and the state the server returned for it;
 * CommonHttpUtil.setAttention posts it.
 */
package com.brimelin.common.event;

/**
 * 关注状态变了: isAttention 1 followed, 0 not
 */
public class FollowEvent {
    private String toUid;
    private int isAttention;

    public FollowEvent(String toUid, int isAttention) {
        this.toUid = toUid;
        this.isAttention = isAttention;
    }

    public String getToUid() {
        return toUid;
    }

    public int getIsAttention() {
        return isAttention;
    }
}
