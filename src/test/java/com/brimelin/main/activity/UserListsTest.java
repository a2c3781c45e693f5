/*
 * Opens the fans, follows, search, black list, @friend and edit-profile screens and checks their
 * rows against the StubServer store. Each screen is opened for one logged-in user, the rows are
 * read once the list has its expected size, and a tap is checked both on screen and in the stored
 * follows, blacks or user rows.
 */
package com.brimelin.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.brimelin.main.R;
import com.brimelin.test.Session;
import com.brimelin.test.Views;
import com.brimelin.test.Wait;
import com.brimelin.video.activity.VideoPlayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import stubs.server.StubServer;

/**
 * The user lists against the server replacement: fans and follows with the follow button, search,
 * the black list, picking an @friend and editing one's profile. Ann (1001) follows Bob (1002) and
 * 3001, Bob follows Ann, Ann black-listed Moon Media (1004).
 */
@RunWith(RobolectricTestRunner.class)
public class UserListsTest {

    private static RecyclerView list(Activity a, int id) {
        // Each list screen wraps its RecyclerView in a container view, so the inner list is looked
        // up under that container's id.
        return a.findViewById(id).findViewById(R.id.recyclerView);
    }

    /** The rows' texts once the list shows this many. */
    private static List<String> rows(RecyclerView rv, int count) {
        // The wait needs the adapter count and the laid-out child count to match, so Views.rows
        // reads every row and not only those already drawn.
        Wait.until(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == count && rv.getChildCount() == count);
        return Views.rows(rv);
    }

    private static boolean follows(String uid, String toUid) {
        // True when any follows row of uid points to toUid; this reads the store directly, not the
        // screen.
        return StubServer.store().findAll("follows", "uid", uid).stream().anyMatch(f -> toUid.equals(f.getString("touid")));
    }

    @Test
    public void followsAndFansOfAnotherUserWithTheFollowButton() {
        Session.login("1002");
        FollowActivity a = Screens.open(FollowActivity.class, h -> FollowActivity.forward(h, "1001"));
        assertEquals("TA的关注", Screens.text(a, R.id.titleView));
        RecyclerView rv = list(a, R.id.refreshView);
        // Cat has no signature, so her row text keeps an empty field between the name and the
        // button text, which gives the double space.
        assertEquals(Arrays.asList("Bob Hi + 关注 ", "Cat  + 关注 "), rows(rv, 2));
        // Follow and then unfollow on the same row; each tap is checked both by the button text
        // and by the stored follows row.
        rv.getChildAt(1).findViewById(R.id.btn).performClick();
        Wait.until(() -> "Cat  已关注 ".equals(Views.texts(rv.getChildAt(1))));
        assertTrue(follows("1002", "3001"));
        rv.getChildAt(1).findViewById(R.id.btn).performClick();
        Wait.until(() -> "Cat  + 关注 ".equals(Views.texts(rv.getChildAt(1))));
        assertFalse(follows("1002", "3001"));

        FansActivity fans = Screens.open(FansActivity.class, h -> FansActivity.forward(h, "1002"));
        assertEquals("我的粉丝", Screens.text(fans, R.id.titleView));
        // Ann is Bob's only fan, and her row begins with her name and signature.
        assertTrue(rows(list(fans, R.id.refreshView), 1).get(0).startsWith("Ann Hello"));
    }

    @Test
    public void searchFindsUsersAndVideosAndWantsAKeyword() {
        Session.login("1001");
        SearchActivity a = Screens.open(SearchActivity.class, SearchActivity::forward);
        // A search with an empty keyword shows a toast and sends no request.
        Screens.click(a, R.id.btn_search);
        Screens.toast("请输入搜索内容");
        Screens.type(a, R.id.edit, "bob");
        Screens.click(a, R.id.btn_search);
        // The user and video results fill two separate lists from one search, and Bob's row shows
        // that Ann already follows him.
        assertTrue(rows(list(a, R.id.refreshView_user), 1).get(0).startsWith("Bob Hi 已关注"));
        RecyclerView videos = list(a, R.id.refreshView_video);
        assertEquals("Bob's first video Bob ", rows(videos, 1).get(0));
        videos.getChildAt(0).performClick();
        assertEquals(VideoPlayActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void blackListRemovesAUser() {
        Session.login("1001");
        BlackListActivity a = Screens.open(BlackListActivity.class, BlackListActivity::forward);
        RecyclerView rv = list(a, R.id.refreshView);
        assertTrue(rows(rv, 1).get(0).startsWith("Moon Media"));
        rv.getChildAt(0).findViewById(R.id.btn).performClick();
        Screens.toast("已移出黑名单");
        // Removing the only blocked user empties both the adapter and the stored blacks table.
        assertEquals(0, rv.getAdapter().getItemCount());
        assertTrue(StubServer.store().table("blacks").isEmpty());
    }

    @Test
    public void atFriendHandsThePickedFollowBack() {
        Session.login("1001");
        // Built directly with no extra data in its Intent, since this screen picks from the
        // logged-in user's own list.
        AtFriendActivity a = Robolectric.buildActivity(AtFriendActivity.class).setup().get();
        RecyclerView rv = list(a, R.id.refreshView);
        rows(rv, 2);
        // Tapping a row ends the screen with RESULT_OK and returns the picked user's id and name
        // as extras.
        rv.getChildAt(0).performClick();
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        Intent result = shadowOf(a).getResultIntent();
        assertEquals("1002", result.getStringExtra("toUid"));
        assertEquals("Bob", result.getStringExtra("toName"));
    }

    @Test
    public void editProfileSavesNameAndSignature() {
        Session.login("1001");
        EditProfileActivity a = Screens.open(EditProfileActivity.class, EditProfileActivity::forward);
        Wait.until(() -> "Ann".equals(Screens.text(a, R.id.edit_name)));
        assertEquals("Hello", Screens.text(a, R.id.edit_sign));
        // An empty nickname is refused with a toast before anything is saved.
        Screens.type(a, R.id.edit_name, "");
        Screens.click(a, R.id.btn_save);
        Screens.toast("请输入昵称");
        Screens.type(a, R.id.edit_name, "Annie");
        Screens.type(a, R.id.edit_sign, "New here");
        Screens.click(a, R.id.btn_save);
        Screens.toast("修改成功");
        assertEquals("Annie", StubServer.store().user("1001").getString("user_nicename"));
        assertEquals("New here", StubServer.store().user("1001").getString("signature"));
        // After a successful save the screen finishes itself.
        assertTrue(a.isFinishing());
    }
}
