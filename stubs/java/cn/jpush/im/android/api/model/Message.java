/*
 * Built through a public constructor here, whereas JMessage creates messages through
 * JMessageClient's create calls.
 */
package cn.jpush.im.android.api.model;

/**
 * Part of the plain JPush IM stand-in (see JMessageClient): one text message between two users.
 */
public class Message {

    private final String mFromUsername;
    private final String mTargetUsername;
    private final String mText;
    private final long mCreateTime;
    boolean mRead;

    public Message(String fromUsername, String targetUsername, String text, long createTime) {
        mFromUsername = fromUsername;
        mTargetUsername = targetUsername;
        mText = text;
        mCreateTime = createTime;
    }

    public String getFromUsername() {
        return mFromUsername;
    }

    public String getTargetUsername() {
        return mTargetUsername;
    }

    public String getText() {
        return mText;
    }

    public long getCreateTime() {
        return mCreateTime;
    }
}
