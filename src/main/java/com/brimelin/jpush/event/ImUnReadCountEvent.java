package com.brimelin.jpush.event;

/**
 * 私信未读数: the count of all conversations, as text
 */
public class ImUnReadCountEvent {

    private String mUnReadCount;

    public ImUnReadCountEvent(String unReadCount) {
        mUnReadCount = unReadCount;
    }

    public String getUnReadCount() {
        return mUnReadCount;
    }
}
