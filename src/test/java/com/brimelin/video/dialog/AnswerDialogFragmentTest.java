/*
 * Shows the answer dialog on a host activity, checks that its text view holds the given text, and
 * waits until the dialog hides itself without any tap.
 */
package com.brimelin.video.dialog;

import static org.junit.Assert.assertEquals;

import com.brimelin.test.PlayHost;
import com.brimelin.test.Views;
import com.brimelin.test.Wait;
import com.brimelin.video.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnswerDialogFragmentTest {

    @Test
    public void theAnswerDialogShowsAndClosesItself() {
        PlayHost host = Robolectric.buildActivity(PlayHost.class).setup().get();
        AnswerDialogFragment d = new AnswerDialogFragment(host, R.style.dialog, "答案: A", 1);
        d.show();
        assertEquals("答案: A", Views.texts(d.findViewById(R.id.git_text)).trim());
        Wait.until(() -> !d.isShowing());
    }
}
