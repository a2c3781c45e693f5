/*
 * Covers the settings screen, whose rows come from the stub store's settings table. Each test logs
 * in, opens the screen through forward() and waits for the list adapter. Rows are addressed by
 * their id field, not by position: show finds the index by scanning the table, scrolls there and
 * waits for the holder, and tap and tapAndWait click it and read the started intent. Some rows
 * start a screen directly and others only after a server answer, which is why two tap helpers
 * exist.
 */
package com.brimelin.main.activity;

import static com.brimelin.main.activity.Screens.open;
import static com.brimelin.main.activity.Screens.tapItem;
import static com.brimelin.main.activity.Screens.text;
import static com.brimelin.main.activity.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.brimelin.common.HtmlConfig;
import com.brimelin.common.activity.WebViewShopActivity;
import com.brimelin.main.R;
import com.brimelin.test.Session;
import com.brimelin.test.Views;
import com.brimelin.test.Wait;
import com.bumptech.glide.Glide;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SettingInfoActivityTest {
    /**
     * Query tail of the web links for uid 1001; the token value is not checked because only url
     * prefixes are compared.
     */
    private static final String AUTH = "&uid=1001&token=";
    private SettingInfoActivity mActivity;

    @Before
    public void openSettings() {
        Session.login("1001");
        mActivity = open(SettingInfoActivity.class, SettingInfoActivity::forward);
        Wait.until(() -> list().getAdapter() != null);
    }

    private RecyclerView list() {
        return mActivity.findViewById(R.id.recyclerView);
    }

    /** Scrolls to the row of this id and answers its position. */
    private int show(String id) {
        int position = 0;
        // Scans the table by index until the id matches, so the id must be present in the table.
        while (!id.equals(StubServer.store().table("settings").getJSONObject(position).getString("id"))) {
            position++;
        }
        list().scrollToPosition(position);
        // An effectively final copy of the position for the lambda.
        int p = position;
        Wait.until(() -> list().findViewHolderForAdapterPosition(p) != null);
        return position;
    }

    /** Taps the row of this id and answers what it started (null if nothing yet). */
    private Intent tap(String id) {
        tapItem(mActivity, R.id.recyclerView, show(id));
        // Null when the tap starts nothing synchronously.
        return shadowOf(mActivity).getNextStartedActivity();
    }

    /** Taps the row of this id and answers what it started once its server answer is in. */
    private Intent tapAndWait(String id) {
        tap(id);
        // peek leaves the intent queued so the following get returns it.
        Wait.until(() -> shadowOf(mActivity).peekNextStartedActivity() != null);
        return shadowOf(mActivity).getNextStartedActivity();
    }

    private String row(String id) {
        // The row's texts joined by Views.texts, with outer whitespace trimmed before comparing.
        return Views.texts(list().findViewHolderForAdapterPosition(show(id)).itemView).trim();
    }

    private static void assertWeb(Intent intent, String url) {
        assertEquals(WebViewShopActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getStringExtra("url"), intent.getStringExtra("url").startsWith(url));
    }

    @Test
    public void rowsShowVersionAndCacheAndEachRowOpensItsPage() {
        assertEquals("检查版本 2.2.7", row("4"));
        assertEquals("设置", text(mActivity, R.id.titleView));
        assertEquals(BlackListActivity.class.getName(), tap("1").getComponent().getClassName());
        assertWeb(tap("2"), HtmlConfig.MY_AUTH + AUTH);
        Intent about = tap("3");
        assertEquals(Intent.ACTION_VIEW, about.getAction());
        assertTrue(about.getDataString().startsWith(HtmlConfig.ABOUT_US + AUTH));
        assertEquals(MyAccountInfosActivity.class.getName(), tap("10").getComponent().getClassName());
        assertEquals(EditProfileActivity.class.getName(), tap("13").getComponent().getClassName());
        // The url opened by row 14 is taken from the settings record at index 10.
        assertWeb(tap("14"), StubServer.store().table("settings").getJSONObject(10).getString("url"));
        assertWeb(tap("17"), HtmlConfig.APPMPOBLIE_ORDER + "M1001&mobile=&uid=1001");
        assertWeb(tap("18"), HtmlConfig.FEEDBACK + AUTH);
        assertWeb(tap("19"), HtmlConfig.FQA);
        assertWeb(tap("20"), "http://127.0.0.1:18080/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=agreement");
        // Row 8 finishes the screen rather than starting another.
        tap("8");
        assertTrue(mActivity.isFinishing());
    }

    @Test
    public void realNameGatesTheGiftTeamAndCommissionRows() {
        // Without real-name auth each gated row only toasts; Screens.toast resets after each
        // match, so all three must raise their own toast.
        for (String id : new String[]{"9", "11", "12"}) {
            tap(id);
            toast("请先认证");
        }
        // Marks the stub user authenticated; the gated rows then wait on a server answer, so
        // tapAndWait waits for the started screen.
        StubServer.store().user("1001").put("is_auth", 1);
        assertWeb(tapAndWait("9"), HtmlConfig.DIYPAGE_VIP_GIFT + AUTH);
        assertEquals(TeamManagerActivity.class.getName(), tapAndWait("11").getComponent().getClassName());
        assertWeb(tapAndWait("12"), HtmlConfig.APPMPOBLIE_COMMISSION + AUTH);
    }

    @Test
    public void clearingTheCacheShowsTheNewSize() throws Exception {
        Glide.tearDown(); // an earlier test's Glide keeps that test's cache folder
        // Writes a 2048-byte file into the image disk cache folder and opens the screen again
        // afterwards, so the cache row measures it as 2.0KB.
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "image_manager_disk_cache");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "a.0"))) {
            out.write(new byte[2048]);
        }
        mActivity = open(SettingInfoActivity.class, SettingInfoActivity::forward);
        Wait.until(() -> list().getAdapter() != null);
        assertEquals("清除缓存 2.0KB", row("5"));
        tap("5");
        // Waits until the file is deleted, then idles two seconds so the screen's delayed toast
        // and size refresh can run.
        Wait.until(() -> !new File(dir, "a.0").exists());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        toast("缓存已清除");
        assertEquals("清除缓存 0.0KB", row("5"));
    }

    @Test
    public void aNewerVersionOffersTheUpdate() {
        // A server version above the shown 2.2.7 makes the version row open the update dialog with
        // that version and the apk url as arguments.
        StubServer.store().object("config").put("version", "2.3.0");
        tap("4");
        Wait.until(() -> mActivity.getSupportFragmentManager().findFragmentByTag("ApkUpdatesDialogFragment") != null);
        Fragment update = mActivity.getSupportFragmentManager().findFragmentByTag("ApkUpdatesDialogFragment");
        assertEquals("2.3.0", update.getArguments().getString("version"));
        assertEquals("http://127.0.0.1:18080/upload/app.apk", update.getArguments().getString("url"));
    }
}
