package cn.jpush.im.android.api;

import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.api.BasicCallback;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Plain stand-in for JPush's IM (JMessage): the IM service is not rebuilt. Login takes the
 * username and answers success. The messages sent on this device are kept in memory, so each
 * user logged in here sees what it sent and what another user of this device sent it (received,
 * unread until its conversation is reset). Nothing reaches another device.
 */
public class JMessageClient {

    private static List<Message> sMessages = new ArrayList<>();
    private static String sMyUsername;

    public static void login(String username, BasicCallback callback) {
        sMyUsername = username;
        callback.gotResult(0, "Success");
    }

    public static void logout() {
        sMyUsername = null;
    }

    /** null when logged out */
    public static String getMyUsername() {
        return sMyUsername;
    }

    /** The conversations of the logged-in user, the latest message first; empty when logged out. */
    public static List<Conversation> getConversationList() {
        Map<String, Conversation> map = new LinkedHashMap<>();
        for (int i = sMessages.size() - 1; sMyUsername != null && i >= 0; i--) {
            Message m = sMessages.get(i);
            String target = sMyUsername.equals(m.getFromUsername()) ? m.getTargetUsername()
                    : sMyUsername.equals(m.getTargetUsername()) ? m.getFromUsername() : null;
            if (target != null && !map.containsKey(target)) {
                map.put(target, Conversation.of(sMyUsername, target, sMessages));
            }
        }
        return new ArrayList<>(map.values());
    }

    /** null when logged out or when no message was sent either way */
    public static Conversation getSingleConversation(String username) {
        if (sMyUsername == null) {
            return null;
        }
        Conversation c = Conversation.of(sMyUsername, username, sMessages);
        return c.getLatestMessage() == null ? null : c;
    }

    public static int getAllUnReadMsgCount() {
        int count = 0;
        for (Conversation c : getConversationList()) {
            count += c.getUnReadMsgCnt();
        }
        return count;
    }

    /** Sends a text from the logged-in user: kept, and returned; null when logged out. */
    public static Message sendTextMessage(String targetUsername, String text) {
        if (sMyUsername == null) {
            return null;
        }
        Message m = new Message(sMyUsername, targetUsername, text, System.currentTimeMillis());
        sMessages.add(m);
        return m;
    }
}
