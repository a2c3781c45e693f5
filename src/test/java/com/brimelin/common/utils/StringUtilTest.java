/*
 * Covers three helpers. StringUtil.copy puts text on the clipboard and shows a dialog whose title
 * and content report the copy. StringUtil.format2 formats a float. MySQLiteOpenHelper's doctors
 * table is seeded on first use and must keep its row when the database is opened at a higher
 * version.
 */
package com.brimelin.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.TextView;

import com.brimelin.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StringUtilTest {

    @Test
    public void copyPutsTheTextOnTheClipboardAndSaysSo() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        StringUtil.copy(activity, "http://127.0.0.1:18080/invite?mid=M1001");
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://127.0.0.1:18080/invite?mid=M1001", cm.getPrimaryClip().getItemAt(0).getText().toString());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("复制结果", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        assertEquals("http://127.0.0.1:18080/invite?mid=M1001", ((TextView) dialog.findViewById(R.id.content)).getText().toString());
    }

    @Test
    public void format2KeepsTheFloatsTwoDecimals() {
        // 0.7f formats as "0.7", so the result has at most two decimals and no trailing zero is
        // added.
        assertEquals("0.7", StringUtil.format2(0.7f));
    }

    @Test
    public void theDoctorTableIsSeededOnceAndKeptOnUpgrade() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // Two open-insert-close rounds at version 1; the insert runs only when the table is empty,
        // so the second round finds the first row and adds nothing.
        for (int run = 0; run < 2; run++) {
            MySQLiteOpenHelper helper = new MySQLiteOpenHelper(activity, 1);
            SQLiteDatabase db = helper.getWritableDatabase();
            Cursor count = db.query("doctors", null, null, null, null, null, null);
            if (count.getCount() == 0) {
                db.execSQL("insert into doctors (mydoctor) values (?)", new Object[]{"doctor0"});
            }
            count.close();
            db.close();
            helper.close();
        }
        // Opening at version 2 takes the helper through its upgrade path, and the single seeded
        // row must survive it.
        SQLiteDatabase db = new MySQLiteOpenHelper(activity, 2).getReadableDatabase();
        Cursor cursor = db.query("doctors", null, null, null, null, null, null);
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        // Column 0 must hold the inserted mydoctor value.
        assertEquals("doctor0", cursor.getString(0));
        cursor.close();
    }
}
