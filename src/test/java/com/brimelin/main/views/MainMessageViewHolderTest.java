/*
 * Drives the Messages tab under Robolectric against the StubServer store. send() lets one seeded
 * user leave messages for another by logging in, sending through ImMessageUtil and logging out.
 * openTab() then logs 1001 in, registers the test on EventBus so mUnRead follows the unread total,
 * and builds MainMessageViewHolder inside a Host activity. Rows are read through Views.rows, which
 * joins each row's TextView texts with trailing spaces, hence the startsWith checks. Asynchronous
 * results are awaited with Wait.until, and clicks that start activities are followed through the
 * shadow's next started intent.
 */
package com.brimelin.main.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brimelin.common.CommonAppConfig;
import com.brimelin.common.activity.AbsActivity;
import com.brimelin.common.utils.RouteUtil;
import com.brimelin.jpush.activity.ChatRoomActivity;
import com.brimelin.jpush.event.ImUnReadCountEvent;
import com.brimelin.jpush.utils.ImMessageUtil;
import com.brimelin.main.R;
import com.brimelin.main.activity.MainMessageActivity;
import com.brimelin.main.utils.LoginUtil;
import com.brimelin.test.Session;
import com.brimelin.test.Views;
import com.brimelin.test.Wait;
import com.brimelin.video.activity.VideoDetailActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The Messages tab: IM login and logout, conversations, unread counts, chat, @ and friends. */
@RunWith(RobolectricTestRunner.class)
public class MainMessageViewHolderTest {
    /**
     * Last unread total posted by ImUnReadCountEvent; it stays null until the test registers on
     * EventBus and an event arrives.
     */
    private String mUnRead;
    private AbsActivity mActivity;

    /**
     * EventBus calls this only after register(this); the count arrives as a String, so assertions
     * compare with "2", not 2.
     */
    @Subscribe
    public void onImUnReadCountEvent(ImUnReadCountEvent e) {
        mUnRead = e.getUnReadCount();
    }

    /** One user logs in on this device, sends, and logs out, as the app does. */
    private static void send(String from, String to, String... texts) {
        // Order matters: the server login comes before the JMessage login, and the closing logout
        // leaves IM, so the next user can log in on the same device, as the first test checks.
        Session.login(from);
        ImMessageUtil.getInstance().loginJMessage(from);
        for (String text : texts) {
            ImMessageUtil.getInstance().sendText(to, text);
        }
        LoginUtil.logout();
    }

    /** 1001 logs in, as MainActivity.loginIM does, and opens the tab. */
    private View openTab() {
        Session.login("1001");
        // Registering before loginJMessage means the unread total posted during the IM login is
        // caught, so mUnRead is already set when openTab returns.
        EventBus.getDefault().register(this);
        ImMessageUtil.getInstance().loginJMessage("1001");
        mActivity = Robolectric.setupActivity(Host.class);
        FrameLayout parent = mActivity.findViewById(android.R.id.content);
        // The holder's view goes into the Host's content frame, then subscribeActivityLifeCycle
        // and loadData are called in this order before the lists are read.
        MainMessageViewHolder holder = new MainMessageViewHolder(mActivity, parent);
        holder.addToParent();
        holder.subscribeActivityLifeCycle();
        holder.loadData();
        return holder.getContentView();
    }

    /**
     * Minimal AbsActivity that only inflates an empty-message layout; the tab view is added into
     * its android.R.id.content frame.
     */
    public static class Host extends AbsActivity {
        @Override
        protected int getLayoutId() {
            return R.layout.view_empty_message;
        }
    }

    /**
     * The id may name the RecyclerView itself or a container around it; in the second case the
     * first RecyclerView under it is used. If none exists yet, Views.rows gets null and returns an
     * empty list, so Wait.until keeps polling instead of failing.
     */
    private static List<String> rows(View tab, int id) {
        View list = tab.findViewById(id);
        return Views.rows(list instanceof RecyclerView ? (RecyclerView) list : Views.find(list, RecyclerView.class));
    }

    /**
     * Reads the next intent started from mActivity, so it must follow the click that opens a chat;
     * that intent is used to build and set up a ChatRoomActivity.
     */
    private ChatRoomActivity openedChat() {
        Intent intent = shadowOf(mActivity).getNextStartedActivity();
        return Robolectric.buildActivity(ChatRoomActivity.class, intent).setup().get();
    }

    @Test
    public void loginShowsTheUnreadWaitingAndLogoutLeavesIm() {
        // 1002 leaves two messages for 1001 while 1001 is offline; send ends with a logout, so IM
        // is off and sendText returns null.
        send("1002", "1001", "hi", "[微笑]");
        assertFalse(CommonAppConfig.getInstance().isLoginIM());
        assertNull(ImMessageUtil.getInstance().sendText("1001", "after logout"));
        Session.login("1001");
        EventBus.getDefault().register(this);
        ImMessageUtil.getInstance().loginJMessage("1001");
        assertTrue(CommonAppConfig.getInstance().isLoginIM());
        // Both offline messages count as unread once 1001 logs in to IM.
        assertEquals("2", mUnRead);
    }

    @Test
    public void listsConversationsWithLastMessageAndUnreadCount() {
        // Two messages from 1002 to 1001 and one from 1001 to 1005 make two conversations; the
        // newer one, with Cara, is listed first.
        send("1002", "1001", "hi", "see you");
        send("1001", "1005", "hello");
        View tab = openTab();
        Wait.until(() -> rows(tab, R.id.chat_list).size() == 2);
        assertTrue(rows(tab, R.id.chat_list).get(0).startsWith("Cara hello "));
        assertTrue(rows(tab, R.id.chat_list).get(1).startsWith("Bob see you "));
        RecyclerView list = tab.findViewById(R.id.chat_list);
        // Bob's red point shows his 2 unread messages; Cara's conversation holds only 1001's own
        // message, so its point is INVISIBLE and the tab total stays 2.
        TextView bobUnread = list.getChildAt(1).findViewById(R.id.red_point);
        assertEquals(View.VISIBLE, bobUnread.getVisibility());
        assertEquals("2", bobUnread.getText().toString());
        assertEquals(View.INVISIBLE, list.getChildAt(0).findViewById(R.id.red_point).getVisibility());
        assertEquals("2", mUnRead);
    }

    @Test
    public void openingAConversationReadsIt() {
        send("1002", "1001", "hi");
        View tab = openTab();
        assertEquals("1", mUnRead);
        RecyclerView list = tab.findViewById(R.id.chat_list);
        Wait.until(() -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        ChatRoomActivity chat = openedChat();
        assertEquals("Bob", ((TextView) chat.findViewById(R.id.titleView)).getText().toString());
        // Opening the chat marks the conversation read, so the total drops to 0 before the list
        // redraws the row's red point.
        assertEquals("0", mUnRead);
        Wait.until(() -> list.getChildAt(0).findViewById(R.id.red_point).getVisibility() == View.INVISIBLE);
    }

    @Test
    public void chatFromAFriendSendsTextAndFaceAndTheConversationFollows() {
        View tab = openTab();
        tab.findViewById(R.id.btn_friend).performClick();
        // The seeded data gives 1001 a single friend, whose message button opens the chat.
        Wait.until(() -> rows(tab, R.id.friend_list).size() == 1);
        Views.find(tab.findViewById(R.id.friend_list), RecyclerView.class).getChildAt(0).findViewById(R.id.img_message).performClick();
        ChatRoomActivity chat = openedChat();
        ((EditText) chat.findViewById(R.id.edit)).setText("hello");
        chat.findViewById(R.id.btn_send).performClick();
        chat.findViewById(R.id.btn_face).performClick();
        Wait.until(() -> {
            RecyclerView page = Views.find(chat.findViewById(R.id.face_pager), RecyclerView.class);
            return page != null && page.getChildCount() > 0;
        });
        Views.find(chat.findViewById(R.id.face_pager), RecyclerView.class).getChildAt(0).performClick();
        chat.findViewById(R.id.btn_send).performClick();
        RecyclerView messages = chat.findViewById(R.id.recyclerView);
        Wait.until(() -> Views.rows(messages).size() == 2);
        // The trailing space comes from Views.texts, not from the message.
        assertEquals("hello ", Views.rows(messages).get(0));
        TextView face = messages.getChildAt(1).findViewById(R.id.text);
        assertEquals("[微笑]", face.getText().toString());
        // The face token is four characters long, and exactly one ImageSpan covers it.
        assertEquals(1, ((Spanned) face.getText()).getSpans(0, 4, ImageSpan.class).length);
        tab.findViewById(R.id.btn_chat).performClick();
        // the list is set anew after each message, when its request for the users' info is answered
        Wait.until(() -> rows(tab, R.id.chat_list).size() == 1 && rows(tab, R.id.chat_list).get(0).startsWith("Bob [微笑] "));
    }

    @Test
    public void atListShowsWhoMentionedMeInWhichVideo() {
        View tab = openTab();
        tab.findViewById(R.id.btn_at).performClick();
        Wait.until(() -> rows(tab, R.id.at_list).size() == 2);
        // Mentions are listed newest first, by the times shown in the rows.
        assertEquals("Bob 在作品《Bob's first video》中@了你 2026-01-11 20:30 ", rows(tab, R.id.at_list).get(0));
        assertEquals("Cara 在作品《Spring dance》中@了你 2026-01-10 09:00 ", rows(tab, R.id.at_list).get(1));
        // The second row's video button starts VideoDetailActivity with that row's video id in the
        // videoId extra.
        Views.find(tab.findViewById(R.id.at_list), RecyclerView.class).getChildAt(1).findViewById(R.id.btn_video).performClick();
        Intent intent = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("2101", intent.getStringExtra("videoId"));
    }

    @Test
    public void aFriendsRemarkShowsInTheFriendsList() {
        View tab = openTab();
        tab.findViewById(R.id.btn_friend).performClick();
        // btn_change_name shows the remark list; tapping a friend there opens an AlertDialog whose
        // EditText takes the new remark.
        tab.findViewById(R.id.btn_change_name).performClick();
        Wait.until(() -> rows(tab, R.id.friend_name_list).size() == 1);
        Views.find(tab.findViewById(R.id.friend_name_list), RecyclerView.class).getChildAt(0).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        Views.find(dialog.getWindow().getDecorView(), EditText.class).setText("Bobby");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A second tap of btn_change_name brings the friends list back, which must then show the
        // remark instead of the name.
        tab.findViewById(R.id.btn_change_name).performClick();
        Wait.until(() -> rows(tab, R.id.friend_list).toString().contains("Bobby Hi "));
    }

    @Test
    public void messageScreenOpensByItsRouteWithTheSameLists() {
        send("1002", "1001", "hi");
        // There is no Host here: RouteUtil.forwardMessage starts MainMessageActivity from the
        // application, so its intent is read from the application's shadow, not an activity's.
        Session.login("1001");
        ImMessageUtil.getInstance().loginJMessage("1001");
        RouteUtil.forwardMessage();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainMessageActivity.class.getName(), intent.getComponent().getClassName());
        // The lists are searched from the window's decor view, because they belong to the
        // activity's own layout rather than to a tab holder.
        View screen = Robolectric.buildActivity(MainMessageActivity.class, intent).setup().get().getWindow().getDecorView();
        Wait.until(() -> rows(screen, R.id.chat_list).size() == 1);
        assertTrue(rows(screen, R.id.chat_list).get(0).startsWith("Bob hi "));
        screen.findViewById(R.id.btn_at).performClick();
        // The @ page on this screen holds the same two mentions as the tab.
        Wait.until(() -> rows(screen, R.id.at_list).size() == 2);
    }
}
