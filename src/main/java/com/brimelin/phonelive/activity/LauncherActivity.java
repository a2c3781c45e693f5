package com.brimelin.phonelive.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.brimelin.common.bean.ConfigBean;
import com.brimelin.common.http.CommonHttpUtil;
import com.brimelin.common.interfaces.CommonCallback;
import com.brimelin.main.activity.MainActivity;

/**
 * 启动页: the server's config, fetched on every start (the stored copy only when that fails), then the main screen
 */
public class LauncherActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonHttpUtil.getConfig(new CommonCallback<ConfigBean>() {
            @Override
            public void callback(ConfigBean bean) {
                MainActivity.forward(LauncherActivity.this);
                finish();
            }
        });
    }
}
