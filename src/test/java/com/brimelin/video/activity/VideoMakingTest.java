/*
 * Runs the making of a video end to end through Robolectric against the stub server. A recording's
 * file flows from the record screen to preview, edit and publish, and a publish must upload the
 * file and save it with its labels and topics. The tests also check that a topic picked before the
 * next page loads survives, that an empty title or a failed upload is refused, and that editing
 * stops where the licence check refuses. The remake action must download a video and open editing
 * with it. Screens are started through their route methods, and started intents are popped from
 * the application's shadow.
 */
package com.brimelin.video.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brimelin.common.CommonAppConfig;
import com.brimelin.common.http.HttpCallback;
import com.brimelin.common.utils.RouteUtil;
import com.brimelin.common.utils.StringUtil;
import com.brimelin.main.activity.MyChannelsActivity;
import com.brimelin.main.http.MainHttpUtil;
import com.brimelin.test.PlayHost;
import com.brimelin.test.Session;
import com.brimelin.test.Views;
import com.brimelin.test.Wait;
import com.brimelin.video.R;
import com.brimelin.video.bean.VideoBean;
import com.brimelin.video.dialog.VideoAttendShareDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class VideoMakingTest {

    private final Application mApp = RuntimeEnvironment.getApplication();

    /** Ann logged in with a video in VIDEO_PATH, as a recording leaves it. */
    private static String video() throws Exception {
        // Writes known bytes at the app's own output path, so the publish test can later download
        // the upload and compare it with them.
        Session.login("1001");
        String path = StringUtil.generateVideoOutputPath();
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write("my trip".getBytes("UTF-8"));
        }
        return path;
    }

    private Intent next() {
        // Pops from the application's shadow, so this returns null when nothing was started, as
        // the licence test relies on.
        return shadowOf(mApp).getNextStartedActivity();
    }

    /**
     * A depth-first search in child order that returns the first TextView whose whole text
     * matches, or null. Views that are not groups simply end the loop.
     */
    private static View withText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The title of the first video a list call answers. */
    private static String firstTitle(Consumer<HttpCallback> call) {
        // An AtomicReference lets the callback, which may run on another thread, hand the title to
        // the polling loop.
        AtomicReference<String> title = new AtomicReference<>();
        call.accept(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // Only the first entry of the answer is read, which is the newest video in these
                // lists.
                title.set(JSON.parseObject(info[0]).getString("title"));
            }
        });
        Wait.until(() -> title.get() != null);
        return title.get();
    }

    private static void toast(String text) {
        Wait.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The permissions the record button and the remake action ask for. */
    private void grant() {
        shadowOf(mApp).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE);
    }

    @Test
    public void theRecordButtonRecordsAFileThatPreviewEditAndPublishOpenWith() {
        Session.login("1001");
        grant();
        // as MainActivity's record button starts it once the permissions are granted
        VideoRecordActivity record = Robolectric.buildActivity(VideoRecordActivity.class, new Intent(mApp, VideoRecordActivity.class)).setup().get();
        TextView btnRecord = record.findViewById(R.id.btn_record);
        // The first tap starts recording and relabels the button. After three seconds on the main
        // looper, the second tap stops it, so the duration comes out as 3000 ms.
        btnRecord.performClick();
        assertEquals("停止", btnRecord.getText().toString());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        btnRecord.performClick();
        Wait.until(() -> record.findViewById(R.id.btn_preview).getVisibility() == View.VISIBLE);

        record.findViewById(R.id.btn_preview).performClick();
        Intent intent = next();
        assertEquals(VideoPreviewActivity.class.getName(), intent.getComponent().getClassName());
        String path = intent.getStringExtra("videoPath");
        // The file name carries the logged-in user's id after the prefix.
        assertTrue(path.startsWith(CommonAppConfig.VIDEO_PATH + "android_1001_"));
        assertTrue(new File(path).length() > 0);
        assertEquals(3000, intent.getLongExtra("videoDuration", 0));
        VideoPreviewActivity preview = Robolectric.buildActivity(VideoPreviewActivity.class, intent).setup().get();
        // The preview formats 3000 ms as minutes and seconds.
        assertEquals("00:03", ((TextView) preview.findViewById(R.id.duration)).getText().toString());
        preview.findViewById(R.id.btn_next).performClick();
        intent = next();
        assertEquals(VideoPublishActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(path, intent.getStringExtra("videoPath"));

        // The record screen is still alive after preview and publish were opened, so its edit
        // button is tested last with the same file.
        record.findViewById(R.id.btn_edit).performClick();
        intent = next();
        assertEquals(VideoEditActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(path, intent.getStringExtra("videoPath"));
        assertEquals(3000, intent.getLongExtra("videoDuration", 0));
    }

    @Test
    public void publishUploadsTheVideoAndSavesItWithItsTitleLabelsAndTopics() throws Exception {
        String path = video();
        RouteUtil.forwardPublishVideo(path);
        // The controller is kept so that each picker's result intent can be delivered to the
        // publish screen through newIntent.
        ActivityController<VideoPublishActivity> controller = Robolectric.buildActivity(VideoPublishActivity.class, next()).setup();
        VideoPublishActivity publish = controller.get();
        // the label picker, as the label line opens it (RouteUtil.forwardCollect)
        MyChannelsActivity labels = Robolectric.buildActivity(MyChannelsActivity.class, new Intent(mApp, MyChannelsActivity.class)
                .putExtra("topic_id", (String) null).putExtra("topic_name", (String) null)).setup().get();
        RecyclerView hot = labels.findViewById(R.id.recyclerView_hot);
        RecyclerView near = labels.findViewById(R.id.recyclerView_near);
        Wait.until(() -> hot.getChildCount() == 5 && near.getChildCount() == 3);
        hot.getChildAt(0).performClick();
        hot.getChildAt(1).performClick();
        // A near label is picked by its inner ll_with_img view rather than by its row.
        near.getChildAt(0).findViewById(R.id.ll_with_img).performClick();
        labels.findViewById(R.id.tv_select_finish).performClick();
        controller.newIntent(shadowOf(labels).getNextStartedActivity());
        publish.findViewById(R.id.tv_topic).performClick();
        NewTopicActivity topics = Robolectric.buildActivity(NewTopicActivity.class, shadowOf(publish).getNextStartedActivity()).setup().get();
        View decor = topics.getWindow().getDecorView();
        // Waits for the last expected topic, so the whole list has loaded before any taps.
        Wait.until(() -> withText(decor, "#Food") != null);
        withText(decor, "#Travel").performClick();
        withText(decor, "#Food").performClick();
        ((TextView) topics.findViewById(R.id.et_new_key)).setText("Pets");
        topics.findViewById(R.id.tv_select_finish).performClick();
        controller.newIntent(shadowOf(topics).getNextStartedActivity());
        // The labels are listed in picking order: the two hot ones, then the near one.
        assertEquals("美食, 旅行, 同城", ((TextView) publish.findViewById(R.id.tv_label)).getText().toString());
        assertEquals("#Travel, #Food, #Pets", ((TextView) publish.findViewById(R.id.tv_topic)).getText().toString());

        ((TextView) publish.findViewById(R.id.et_title)).setText("A day by the lake");
        publish.findViewById(R.id.btn_publish).performClick();
        toast("发布成功");
        assertTrue(publish.isFinishing());

        JSONArray videos = StubServer.store().table("videos");
        JSONObject v = videos.getJSONObject(videos.size() - 1);
        assertEquals("1001", v.getString("uid"));
        assertEquals("A day by the lake", v.getString("title"));
        // Saved are the ids of the hot picks 0 and 1, the near pick and the topics. The topic id 4
        // is the new "Pets" topic, which the server created on publish.
        assertEquals("[\"1\",\"2\"]", v.getJSONArray("hot_ids").toJSONString());
        assertEquals("[\"1\"]", v.getJSONArray("near_ids").toJSONString());
        assertEquals("[\"1\",\"2\",\"4\"]", v.getJSONArray("topics").toJSONString());
        assertEquals("Pets", StubServer.store().find("topics", "id", "4").getString("name"));
        // The uploaded file is fetched back from the saved href and must hold the bytes written by
        // video().
        try (okhttp3.Response r = new OkHttpClient().newCall(new Request.Builder().url(v.getString("href")).build()).execute()) {
            assertEquals("my trip", r.body().string());
        }
        // the feeds and the user's works list it first
        assertEquals("A day by the lake", firstTitle(cb -> MainHttpUtil.getRecommendVideoList(1, cb)));
        assertEquals("A day by the lake", firstTitle(cb -> MainHttpUtil.getUserWorkList("1001", 1, cb)));
    }

    @Test
    public void aTopicPickedBeforeTheNextPageLoadedIsPublished() {
        Session.login("1001");
        // Adds ten topics, ids 4 to 13, so that the full list of 13 only appears after another
        // page loads.
        for (int i = 4; i < 14; i++) {
            StubServer.store().table("topics").add(new JSONObject().fluentPut("id", String.valueOf(i)).fluentPut("name", "T" + i));
        }
        NewTopicActivity topics = Robolectric.buildActivity(NewTopicActivity.class, new Intent(mApp, NewTopicActivity.class)).setup().get();
        RecyclerView list = Views.find(topics.findViewById(R.id.refreshView), RecyclerView.class);
        Wait.until(() -> list.getChildCount() > 0);
        withText(list, "#Travel").performClick();
        // A large scroll reaches the end of the list and triggers the next page.
        list.scrollBy(0, 100000);
        Wait.until(() -> list.getAdapter().getItemCount() == 13);
        topics.findViewById(R.id.tv_select_finish).performClick();
        // The pick made on the first page is still sent after the new page arrived.
        assertEquals("[1]", next().getStringExtra("topic_id"));
    }

    @Test
    public void anEmptyTitleOrAFailedUploadShowsItsMessage() throws Exception {
        String path = video();
        RouteUtil.forwardPublishVideo(path);
        VideoPublishActivity publish = Robolectric.buildActivity(VideoPublishActivity.class, next()).setup().get();
        // The row count before publishing, so that the failed attempt can be shown to add nothing.
        int count = StubServer.store().table("videos").size();

        publish.findViewById(R.id.btn_publish).performClick();
        toast("请输入标题");

        ((TextView) publish.findViewById(R.id.et_title)).setText("Lost");
        // Deleting the file makes the upload fail once a title is set.
        assertTrue(new File(path).delete());
        publish.findViewById(R.id.btn_publish).performClick();
        toast("视频上传失败");
        assertFalse(publish.isFinishing());
        assertEquals(count, StubServer.store().table("videos").size());
    }

    @Test
    public void editingEndsWhereTheUgcLicenceCheckRefuses() throws Exception {
        String path = video();
        RouteUtil.forwardEditVideo(path, 3000, null);
        VideoEditActivity edit = Robolectric.buildActivity(VideoEditActivity.class, next()).setup().get();
        edit.findViewById(R.id.btn_next).performClick();
        toast("licence verification failed");
        // Nothing was started after the refusal, and the edit screen stays open.
        assertNull(next());
        assertFalse(edit.isFinishing());
    }

    @Test
    public void theRemakeActionDownloadsTheVideoAndOpensEditingWithIt() throws Exception {
        Session.login("1001");
        grant();
        PlayHost host = Robolectric.buildActivity(PlayHost.class).setup().get();
        // Converted through JSON so that the store record becomes the bean type the sheet expects.
        VideoBean bean = JSON.parseObject(StubServer.store().find("videos", "id", "2002").toJSONString(), VideoBean.class);
        // the length the device's decoder reads from the download, saved under the second it is made in
        long now = System.currentTimeMillis();
        // Eleven names cover the current second and the ten after it, so the download may take up
        // to ten seconds. The duration registered for them is the 5000 asserted at the end.
        for (int i = 0; i <= 10; i++) {
            String time = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date(now + i * 1000));
            ShadowMediaMetadataRetriever.addMetadata(CommonAppConfig.VIDEO_PATH + "KSJ_VIDEO_" + bean.getTitle() + "_" + time + ".mp4",
                    MediaMetadataRetriever.METADATA_KEY_DURATION, "5000");
        }
        // the share sheet as the player's share button shows it
        VideoAttendShareDialogFragment sheet = new VideoAttendShareDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable("videoBean", bean);
        sheet.setArguments(args);
        sheet.show(host.getSupportFragmentManager(), "VideoAttendShareDialogFragment");
        Wait.until(() -> sheet.getDialog() != null);
        RecyclerView actions = sheet.getDialog().findViewById(R.id.recyclerView_2);
        // Scrolling to position 6 lays out the remake item, so it can be found by its text.
        actions.scrollToPosition(6);
        Wait.until(() -> withText(actions, "翻拍") != null);
        withText(actions, "翻拍").performClick();

        // The intent is peeked while waiting and popped only once the download has finished and
        // started the screen.
        Wait.until(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(TXVideoRecordActivity.class.getName(), intent.getComponent().getClassName());
        String path = intent.getStringExtra("videoPath");
        // The downloaded file must match the stub server's video byte for byte.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/img/video.mp4")), Files.readAllBytes(Paths.get(path)));
        TXVideoRecordActivity remake = Robolectric.buildActivity(TXVideoRecordActivity.class, intent).setup().get();
        remake.findViewById(R.id.btn_edit).performClick();
        intent = next();
        assertEquals(VideoEditActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(path, intent.getStringExtra("videoPath"));
        // The edit screen receives the duration the retriever reads from the download.
        assertEquals(5000, intent.getLongExtra("videoDuration", 0));
    }
}
