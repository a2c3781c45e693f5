/*
 * Exercises MainActivity as the launcher opens it: tabs, the home feed, config and update checks
 * at start, the drawer built from server settings, the main buttons and back handling. Helpers
 * read started intents from the application shadow, skip those without a component, and build the
 * next activity from the intent the app produced. Several tests mimic a later process start by
 * clearing the CommonAppConfig singleton while stored preferences stay. They also edit the
 * StubServer store between starts to steer what the app receives.
 */
package com.brimelin.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.brimelin.common.CommonAppConfig;
import com.brimelin.common.dialog.ApkUpdatesDialogFragment;
import com.brimelin.common.dialog.AppAgreementDialogFragment;
import com.brimelin.common.http.CommonHttpUtil;
import com.brimelin.common.http.HttpCallback;
import com.brimelin.common.utils.RouteUtil;
import com.brimelin.common.utils.SpUtil;
import com.brimelin.main.R;
import com.brimelin.main.activity.hehuancun.HealthyConsultActivity;
import com.brimelin.phonelive.activity.LauncherActivity;
import com.brimelin.test.ARouterRobolectric;
import com.brimelin.test.Session;
import com.brimelin.test.Views;
import com.brimelin.test.Wait;
import com.brimelin.video.activity.VideoRecordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Polls until some activity start is recorded. The one-element array lets the lambda hand the
     * intent out, since a lambda can only change a local through such a container.
     */
    private static Intent nextStarted() {
        Application app = RuntimeEnvironment.getApplication();
        Intent[] next = new Intent[1];
        Wait.until(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The next screen of this app that was started (other apps' intents, e.g. settings, skipped). */
    private static String nextScreen() {
        return nextOwn().getComponent().getClassName();
    }

    /**
     * Recurses past intents without a component, such as implicit ones for system screens, until
     * an explicit intent appears. Each step waits, so it returns only once such an intent has been
     * started.
     */
    private static Intent nextOwn() {
        Intent intent = nextStarted();
        return intent.getComponent() == null ? nextOwn() : intent;
    }

    /** MainActivity as the launcher opens it, past the agreement unless asked. */
    private static MainActivity main(boolean agreed) {
        // The tiFirstLoad preference decides the agreement dialog: false makes MainActivity show
        // it, as the first test checks.
        SpUtil.getInstance().setBooleanValue("tiFirstLoad", agreed);
        // Only the launcher is built here. The MainActivity it starts is built from the intent it
        // recorded, so any extras the launcher set are kept.
        Robolectric.buildActivity(LauncherActivity.class).setup();
        Intent intent = nextOwn();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /**
     * Clicks the child of the tab group at position; home is 0 and these tests use positions up to
     * 3.
     */
    private static void tab(MainActivity activity, int position) {
        ((ViewGroup) activity.findViewById(R.id.tab_group)).getChildAt(position).performClick();
    }

    private static int page(MainActivity activity) {
        return ((ViewPager) activity.findViewById(R.id.viewPager)).getCurrentItem();
    }

    /**
     * Returns the first fragment attached to the support fragment manager that is an instance of
     * type, or null if none is. Shown dialog fragments are found this way.
     */
    private static Fragment fragment(MainActivity activity, Class<?> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        return null;
    }

    /**
     * Waits until the drawer menu has one item per row of the server's settings table, because the
     * menu is built from that answer.
     */
    private static NavigationView drawer(MainActivity activity) {
        NavigationView nav = activity.findViewById(R.id.navigation_view);
        Wait.until(() -> nav.getMenu().size() == StubServer.store().table("settings").size());
        return nav;
    }

    @Test
    public void launchOpensHomeWithTheFeedThenAsksForTheAgreement() {
        MainActivity activity = main(false);
        assertTrue(((ViewGroup) activity.findViewById(R.id.tab_group)).getChildAt(0).isSelected());
        assertEquals(0, page(activity));
        // A text containing @ inside the pager is taken as the sign that the home feed has
        // rendered.
        Wait.until(() -> Views.texts(activity.findViewById(R.id.viewPager)).contains("@"));
        assertNotNull(fragment(activity, AppAgreementDialogFragment.class));
        assertNotNull(CommonAppConfig.getInstance().getConfig());
    }

    @Test
    public void aLaterStartShowsTheServersNewMaintenanceNoticeAndNewVersion() {
        main(true);
        // a later start: a new process, the stored preferences kept
        ARouterRobolectric.setStatic(CommonAppConfig.class, "sInstance", null);
        // Turning maintenance on and raising the version makes the server answer both a notice and
        // an update on this start.
        StubServer.store().object("config").fluentPut("maintainSwitch", 1).fluentPut("maintainTips", "今晚维护")
                .fluentPut("version", "9.9.9");
        MainActivity activity = main(true);
        // The update prompt is a dialog fragment, while the maintenance notice is a plain dialog,
        // so the notice is found among shown dialogs by its text.
        Wait.until(() -> fragment(activity, ApkUpdatesDialogFragment.class) != null);
        boolean shown = false;
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            shown |= d.isShowing() && Views.texts(d.getWindow().getDecorView()).contains("今晚维护");
        }
        assertTrue(shown);
    }

    @Test
    public void aStartWithoutTheServersAnswerGoesOnWithTheStoredConfig() {
        main(true);
        ARouterRobolectric.setStatic(CommonAppConfig.class, "sInstance", null);
        // the server can't answer: its config no longer turns into JSON
        StubServer.store().object("config").fluentPut("maintainSwitch", 1).put("broken", new Object() {
            public String getBroken() {
                throw new IllegalStateException();
            }
        });
        main(true);
        // The switch stays 0, so the config came from the copy stored by the first start, not from
        // the edited server object.
        assertEquals(0, CommonAppConfig.getInstance().getConfig().getMaintainSwitch());
    }

    @Test
    public void theTaskButtonOpensTheUsersTaskCentre() {
        Session.login("1001");
        main(true).findViewById(R.id.btn_task).performClick();
        Intent intent = nextOwn();
        assertEquals(PersonalTaskCenterActivity.class.getName(), intent.getComponent().getClassName());
        PersonalTaskCenterActivity centre = Robolectric.buildActivity(PersonalTaskCenterActivity.class, intent).setup().get();
        // The nickname arrives from a server request, so the test waits for it rather than reading
        // it once.
        Wait.until(() -> "Ann".equals(((TextView) centre.findViewById(R.id.text_nickname)).getText().toString()));
    }

    @Test
    public void tabsBesideHomeAskForLoginThenOpenTheirPages() {
        MainActivity activity = main(true);
        // While logged out, each of tabs 1 to 3 starts LoginActivity and the pager stays on home.
        for (int i = 1; i < 4; i++) {
            tab(activity, i);
            assertEquals(LoginActivity.class.getName(), nextScreen());
            assertEquals(0, page(activity));
        }
        Session.login("1001");
        // After login the same taps switch the pager, and each page's view has content.
        for (int i = 1; i < 4; i++) {
            tab(activity, i);
            assertEquals(i, page(activity));
            assertTrue(((ViewGroup) ((ViewGroup) activity.findViewById(R.id.viewPager)).getChildAt(i)).getChildCount() > 0);
        }
    }

    @Test
    public void aSecondTapOnHomeReloadsTheFeed() {
        MainActivity activity = main(true);
        Wait.until(() -> Views.texts(activity.findViewById(R.id.viewPager)).contains("@"));
        // Clones the first video so the new entry has every field the feed expects, then gives it
        // a new id and title and appends it. The feed already loaded does not show it until a
        // reload.
        JSONObject video = (JSONObject) StubServer.store().table("videos").getJSONObject(0).clone();
        StubServer.store().table("videos").add(video.fluentPut("id", "999").fluentPut("title", "刚发布的视频"));
        // Tapping the already selected home tab reloads the feed, which then shows the added
        // video.
        tab(activity, 0);
        tab(activity, 0);
        Wait.until(() -> Views.texts(activity.findViewById(R.id.viewPager)).contains("刚发布的视频"));
    }

    @Test
    public void logoutFromTheDrawerAndAnInvalidLoginReturnHome() {
        Session.login("1001");
        MainActivity activity = main(true);
        tab(activity, 3);
        // Drawer item ids follow the server settings ids; 8 is the item that logs out here.
        drawer(activity).getMenu().performIdentifierAction(8, 0);
        assertFalse(CommonAppConfig.getInstance().isLogin());
        assertEquals(0, page(activity));

        Session.login("1001");
        tab(activity, 1);
        // Replaces the token with one the server does not know, so the next request is answered as
        // an invalid login.
        CommonAppConfig.getInstance().setLoginInfo("1001", "stale", "13800000001", "M1001", true);
        boolean[] answered = new boolean[1];
        // onSuccess must never run: the invalid-login answer ends in a logout and a return to home
        // instead of reaching this callback.
        CommonHttpUtil.getBalance(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                answered[0] = true;
            }
        });
        Wait.until(() -> page(activity) == 0);
        assertFalse(CommonAppConfig.getInstance().isLogin());
        assertFalse(answered[0]);
    }

    @Test
    public void drawerItemsGoWhereTheirIdsSay() {
        Session.login("1001");
        MainActivity activity = main(true);
        NavigationView nav = drawer(activity);
        // Item 4's title carries the app version after some spacing; trailing whitespace is
        // stripped before comparing.
        assertEquals("检查版本    2.2.7", nav.getMenu().findItem(4).getTitle().toString().trim().replaceAll("\\s+$", ""));
        nav.getMenu().performIdentifierAction(1, 0);
        assertEquals(BlackListActivity.class.getName(), nextScreen());
        nav.getMenu().performIdentifierAction(10, 0);
        assertEquals(MyAccountInfosActivity.class.getName(), nextScreen());
        // another user's page (Cara, is_mec 1) leaves one's own role as it is
        RouteUtil.forwardUserHome("1005");
        // Opening another user's home page loads that user's data. The item 22 check below shows
        // it does not overwrite the logged-in user's role.
        UserHomeActivity cara = Robolectric.buildActivity(UserHomeActivity.class, nextOwn()).setup().get();
        Wait.until(() -> "Cara".equals(((TextView) cara.findViewById(R.id.name)).getText().toString()));
        // With the logged-in user's own role unchanged, item 22 opens the shop web page.
        nav.getMenu().performIdentifierAction(22, 0);
        assertEquals(com.brimelin.common.activity.WebViewShopActivity.class.getName(), nextScreen());
        nav.getMenu().performIdentifierAction(19, 0);
        // Item 19 starts a web page whose url carries the faq route and the uid. nextStarted is
        // used because this intent is checked only by its extra.
        assertTrue(nextStarted().getStringExtra("url").contains("r=faq&uid=1001"));
        nav.getMenu().performIdentifierAction(11, 0);
        // Item 11 is refused with a toast asking the user to get verified first.
        Wait.until(() -> "请先认证".equals(ShadowToast.getTextOfLatestToast()));
        nav.getMenu().performIdentifierAction(4, 0);
        Wait.until(() -> activity.getString(R.string.version_latest).equals(ShadowToast.getTextOfLatestToast()));
        nav.getMenu().performIdentifierAction(5, 0);
        // The cache-clear toast is posted after a delay, so the main looper is moved on two
        // seconds before it is read.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(activity.getString(R.string.setting_clear_cache), ShadowToast.getTextOfLatestToast());

        // Once is_mec is 2, the same item 22 opens the attestation screen instead of the shop.
        CommonAppConfig.getInstance().setIsMec(2);
        nav.getMenu().performIdentifierAction(22, 0);
        assertEquals(com.brimelin.main.activity.publisher.AttestationControllerActivity.class.getName(), nextScreen());
    }

    @Test
    public void theDrawerIsBuiltWhenAnIconCannotBeFetched() {
        // Nothing listens on port 1 on the loopback address, so fetching the first item's icon
        // fails. The menu must still be built with that item's title.
        StubServer.store().table("settings").getJSONObject(0).put("icon", "http://127.0.0.1:1/icon.png");
        Session.login("1001");
        assertEquals("黑名单", drawer(main(true)).getMenu().findItem(1).getTitle().toString());
    }

    @Test
    public void mainButtonsOpenRecordSearchAndHealth() {
        MainActivity activity = main(true);
        activity.findViewById(R.id.btn_start).performClick();
        // Recording asks for login first when nobody is logged in.
        assertEquals(LoginActivity.class.getName(), nextScreen());

        Session.login("1001");
        // Every permission recording asks for is granted, so no permission request stops the
        // start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE);
        MainActivity second = main(true);
        second.findViewById(R.id.btn_start).performClick();
        assertEquals(VideoRecordActivity.class.getName(), nextScreen());

        // A fresh MainActivity is built for each button, since each click leaves for another
        // screen. The search and health buttons are waited for because they are not in the view at
        // once.
        MainActivity third = main(true);
        Wait.until(() -> third.findViewById(R.id.btn_search) != null);
        third.findViewById(R.id.btn_search).performClick();
        assertEquals(SearchActivity.class.getName(), nextScreen());
        MainActivity fourth = main(true);
        Wait.until(() -> fourth.findViewById(R.id.btn_health) != null);
        fourth.findViewById(R.id.btn_health).performClick();
        assertEquals(HealthyConsultActivity.class.getName(), nextScreen());
    }

    @Test
    public void backTwiceLeaves() {
        MainActivity activity = main(true);
        // The first back press only shows the exit hint toast; a second press finishes the
        // activity.
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.main_click_next_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
