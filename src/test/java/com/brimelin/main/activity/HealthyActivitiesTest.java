package com.brimelin.main.activity;

import static com.brimelin.main.activity.Screens.open;
import static com.brimelin.main.activity.Screens.text;
import static org.junit.Assert.assertEquals;

import com.brimelin.main.R;
import com.brimelin.main.activity.txlive.MyTXLivePusherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HealthyActivitiesTest {

    @Test
    public void livePusherOpensWithItsTitle() {
        MyTXLivePusherActivity a = open(MyTXLivePusherActivity.class, MyTXLivePusherActivity::forward);
        assertEquals("直播", text(a, R.id.titleView));
    }
}
