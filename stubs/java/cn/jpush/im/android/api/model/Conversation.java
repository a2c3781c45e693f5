package cn.jpush.im.android.api.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the plain JPush IM stand-in (see JMessageClient): the logged-in user's messages with
 * one other user, oldest first; unread are those the other user sent that were not reset.
 */
public class Conversation {

    private final String mTargetUsername;
    private final List<Message> mMessages = new ArrayList<>();

    Conversation(String targetUsername) {
        mTargetUsername = targetUsername;
    }

    /** The messages kept on this device between me and target, oldest first. */
    public static Conversation of(String me, String target, List<Message> all) {
        Conversation c = new Conversation(target);
        for (Message m : all) {
            if (me.equals(m.getFromUsername()) && target.equals(m.getTargetUsername())
                    || target.equals(m.getFromUsername()) && me.equals(m.getTargetUsername())) {
                c.mMessages.add(m);
            }
        }
        return c;
    }

    public String getTargetUsername() {
        return mTargetUsername;
    }

    public List<Message> getAllMessage() {
        return mMessages;
    }

    public Message getLatestMessage() {
        return mMessages.isEmpty() ? null : mMessages.get(mMessages.size() - 1);
    }

    public int getUnReadMsgCnt() {
        int count = 0;
        for (Message m : mMessages) {
            if (!m.mRead && mTargetUsername.equals(m.getFromUsername())) {
                count++;
            }
        }
        return count;
    }

    public void resetUnreadCount() {
        for (Message m : mMessages) {
            if (mTargetUsername.equals(m.getFromUsername())) {
                m.mRead = true;
            }
        }
    }
}
