/*
 * Hosts the live-push screen. forward launches it with an explicit Intent from any Context,
 * getLayoutId supplies its layout, and main sets the title 直播 before calling initLive.
 */
package com.brimelin.main.activity.txlive;

import android.content.Context;
import android.content.Intent;

import com.brimelin.common.activity.AbsActivity;
import com.brimelin.main.R;

public class MyTXLivePusherActivity extends AbsActivity {

    public static void forward(Context context) {
        context.startActivity(new Intent(context, MyTXLivePusherActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_txlive_pusher_layout;
    }

    @Override
    protected void main() {
        setTitle("直播");
        initLive();
    }

    private void initLive() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
