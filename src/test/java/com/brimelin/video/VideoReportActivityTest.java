/*
 * Drives the video report screen through Robolectric against the stub server. After logging in as
 * user 1001 and opening the screen for video 3, it waits for the report reasons to load as radio
 * buttons. A submit with no reason picked must show a toast and keep the screen open. A submit
 * with the second reason and typed text must close the screen and store the report.
 */
package com.brimelin.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.alibaba.fastjson.JSONObject;
import com.brimelin.test.Session;
import com.brimelin.test.Wait;
import com.brimelin.video.activity.VideoReportActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class VideoReportActivityTest {

    @Test
    public void aReportSendsTheChosenReasonAndText() {
        Session.login("1001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoReportActivity.class).putExtra("videoId", "3");
        VideoReportActivity activity = Robolectric.buildActivity(VideoReportActivity.class, intent).setup().get();
        RadioGroup group = activity.findViewById(R.id.radio_group);
        // The reasons load asynchronously, so waiting for exactly two buttons makes sure the
        // clicks below act on a filled group.
        Wait.until(() -> group.getChildCount() == 2);

        activity.findViewById(R.id.btn_submit).performClick();
        Wait.until(() -> "请选择举报理由".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());

        // Picking the child at index 1 is what the assertion below expects to be saved as reportid
        // "2".
        group.check(group.getChildAt(1).getId());
        ((EditText) activity.findViewById(R.id.et_content)).setText("too loud");
        activity.findViewById(R.id.btn_submit).performClick();
        Wait.until(activity::isFinishing);
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
        // Reads row 0, so the report must be the first row of that table.
        JSONObject report = StubServer.store().table("video_reports").getJSONObject(0);
        assertEquals("3", report.getString("videoid"));
        assertEquals("2", report.getString("reportid"));
        assertEquals("too loud", report.getString("content"));
        assertTrue(report.getString("uid").equals("1001"));
    }
}
