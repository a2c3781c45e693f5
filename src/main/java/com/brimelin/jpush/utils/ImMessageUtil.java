package com.brimelin.jpush.utils;

import com.brimelin.common.CommonAppConfig;
import com.brimelin.jpush.event.ImUnReadCountEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.api.BasicCallback;

/**
 * 极光IM: login with the app's uid, conversations, messages and unread counts. Every change of
 * the unread count, and every message sent, is posted as ImUnReadCountEvent.
 */
public class ImMessageUtil {

    private static ImMessageUtil sInstance;

    public static ImMessageUtil getInstance() {
        if (sInstance == null) {
            sInstance = new ImMessageUtil();
        }
        return sInstance;
    }

    public void loginJMessage(String uid) {
        JMessageClient.login(uid, new BasicCallback() {
            @Override
            public void gotResult(int code, String msg) {
                if (code == 0) {
                    CommonAppConfig.getInstance().setLoginIM(true);
                    refreshAllUnReadMsgCount();
                }
            }
        });
    }

    public void logoutEMClient() {
        JMessageClient.logout();
        CommonAppConfig.getInstance().setLoginIM(false);
    }

    /**
     * 会话列表, the latest first
     */
    public List<Conversation> getConversationList() {
        return JMessageClient.getConversationList();
    }

    /**
     * 和某人的消息, the oldest first
     */
    public List<Message> getChatMessageList(String toUid) {
        Conversation conversation = JMessageClient.getSingleConversation(toUid);
        return conversation == null ? new ArrayList<Message>() : conversation.getAllMessage();
    }

    /**
     * 发送文字(表情以 [key] 写在文字里), null when not logged in to IM
     */
    public Message sendText(String toUid, String text) {
        Message message = JMessageClient.sendTextMessage(toUid, text);
        if (message != null) {
            refreshAllUnReadMsgCount();
        }
        return message;
    }

    /**
     * 标记与某人的消息为已读, true when there were unread ones
     */
    public boolean markAllMessagesAsRead(String toUid) {
        Conversation conversation = JMessageClient.getSingleConversation(toUid);
        if (conversation == null || conversation.getUnReadMsgCnt() == 0) {
            return false;
        }
        conversation.resetUnreadCount();
        return true;
    }

    public String getAllUnReadMsgCount() {
        return String.valueOf(JMessageClient.getAllUnReadMsgCount());
    }

    public void refreshAllUnReadMsgCount() {
        EventBus.getDefault().post(new ImUnReadCountEvent(getAllUnReadMsgCount()));
    }
}
