/*
 * Shows the membership entry screen, with the current package name and an open button. Each resume
 * starts two independent requests: one fills the package label and the other stores the
 * is_superior flag. The open button reads that flag to choose between the full member center and
 * an invitation-code dialog. Each request changes its field or view only when the response code is
 * 0.
 */
package com.brimelin.main.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brimelin.common.activity.AbsActivity;
import com.brimelin.common.http.HttpCallback;
import com.brimelin.main.R;
import com.brimelin.main.dialog.InputCodeFragment;
import com.brimelin.main.http.MainHttpUtil;

public class VipActivity extends AbsActivity {
    private TextView tv_open_vip;
    private TextView tv_vip_type;
    /**
     * Raw is_superior value from the invite-code response. It stays null until that request
     * succeeds, so a tap made before then opens the code dialog.
     */
    String is_superior;

    public static void forward(Context context) {
        context.startActivity(new Intent(context, VipActivity.class));
    }



    @Override
    protected int getLayoutId() {
        return R.layout.activity_vip;
    }

    @Override
    protected void main() {
        setTitle("会员中心");
        tv_open_vip = findViewById(R.id.tv_open_vip);
        tv_vip_type = findViewById(R.id.tv_vip_type);

        tv_open_vip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if("1".equals(is_superior)) {
                    VipCenterActivity.forward(mContext);
                }else {
                    new InputCodeFragment().show(getSupportFragmentManager(),"InputCodeFragment");
                }
            }
        });
    }

    private void getVipInfo() {
        MainHttpUtil.getVipInfo( new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    JSONObject obj = JSON.parseObject(info[0]);
                    String is_member = obj.getString("is_member");
                    String vip_type = obj.getString("packname");
                    // A member flag of "0" clears the label. Any other value, including a missing
                    // field read as null, shows the package name, which may itself be null.
                    if("0".equals(is_member)) {
                        tv_vip_type.setText("");
                    }else {
                        tv_vip_type.setText(vip_type);
                    }

                }
            }
        });
    }

    private void getInvitedInfo() {
        MainHttpUtil.getInvitedCode(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    JSONObject obj = JSON.parseObject(info[0]);
                    is_superior = obj.getString("is_superior");
                }
            }
        });
    }


    /**
     * Fetching here rather than in main refreshes the label and flag each time the user comes back
     * from another activity, such as the member center.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getVipInfo();
        getInvitedInfo();

    }
}
