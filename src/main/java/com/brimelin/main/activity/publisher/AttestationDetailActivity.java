/*
 * Shows the current user's certification details from a single request. The parsed bean fills the
 * header (avatar, nickname and number lines) and a text block whose fields depend on the
 * certification kind. It also feeds an image list, whose adapter receives the whole bean as well.
 * main() finds the views before starting the request, so the callback can write into them.
 */
package com.brimelin.main.activity.publisher;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.brimelin.common.activity.AbsActivity;
import com.brimelin.common.http.HttpCallback;
import com.brimelin.main.R;
import com.brimelin.main.adapter.AttestationDetailAdapter;
import com.brimelin.main.bean.AttestationDetailBean;
import com.brimelin.main.http.MainHttpConsts;
import com.brimelin.main.http.MainHttpUtil;
import com.bumptech.glide.Glide;

import java.util.List;

public class AttestationDetailActivity extends AbsActivity {

    private TextView textInfo;
    private ImageView imageView;
    private TextView textTitle;
    private TextView textContent;
    private TextView textContent2;
    private TextView textAttestationType;
    private RecyclerView recyclerView;
    private AttestationDetailAdapter detailAdapter;


    /**
     * No extras are passed, and the detail request below takes no id from this screen.
     */
    public static void forward(Context context) {
        context.startActivity(new Intent(context, AttestationDetailActivity.class));
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_attestation_detail;
    }

    @Override
    protected void main() {
        setTitle("认证详情");
        initView();
        getData();
    }

    private void initView() {
        textInfo = findViewById(R.id.text_info);
        imageView = findViewById(R.id.img_round);
        textTitle = findViewById(R.id.text_title);
        textContent = findViewById(R.id.text_content);
        textContent2 = findViewById(R.id.text_content2);
        textAttestationType = findViewById(R.id.text_type);

        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        detailAdapter = new AttestationDetailAdapter();
        recyclerView.setAdapter(detailAdapter);

    }


    /**
     * userInfoBean comes from detailBean.getUserInfo(). An is_mec value of 1 selects the publisher
     * block of personal fields; any other value selects the institution block of company fields.
     */
    private void showData(AttestationDetailBean.UserInfoBean userInfoBean, AttestationDetailBean detailBean) {
        Glide.with(this).asDrawable().load(userInfoBean.getAvatar()).into(imageView);
        textTitle.setText(userInfoBean.getUser_nicename());
        textContent.setText("倍美号: " + userInfoBean.getMid());
        textContent2.setText("邀请码: " + userInfoBean.getMid());
        if (userInfoBean.getIs_mec() == 1) {
            textAttestationType.setText("倍美认证发布者");
            List<AttestationDetailBean.EffectBean> effectBeans = detailBean.getEffect();
            StringBuilder stringBuilder = new StringBuilder();
            for (AttestationDetailBean.EffectBean bean : effectBeans) {
                stringBuilder.append("主页：" + bean.getOthername() + " \n影响力展示：" + bean.getOthertextarea() + "\n");
            }

            // Nationality shows 中国 only when is_china equals the string "1"; any other value shows
            // 非中国. Each field sits on its own line, so a username "A" gives a first line of "姓名:
            // A".
            String s = "姓名: " + detailBean.getUsername() + "\n英文名: " + detailBean.getUs_name() + "\n别名: " + detailBean.getAs_name() +
                    "\n国籍: " + (detailBean.getIs_china().equals("1") ? "中国" : "非中国") +
                    "\n民族: " + detailBean.getNation() + "\n血型: " + detailBean.getBload() + "\n生日: " + detailBean.getBirth() +
                    "\n出生地: " + detailBean.getBirthcity() + "\n学校: " + detailBean.getSchool() + "\n职业: " + detailBean.getOcc() + "\n";
            textInfo.setText(s);
        } else {
            textAttestationType.setText("倍美官方认证机构");
            // Institution fields, one per line, in this order: name, code, contact person, phone,
            // address, staff count, yearly turnover, business scope.
            String s =
                    "机构名称: " + detailBean.getAuth_name() + "\n组织代码: " + detailBean.getAuth_code() + "\n联系人: " + detailBean.getAuth_user() +
                            "\n联系方式: " + detailBean.getAuth_mobile() +
                            "\n联系地址: " + detailBean.getAuth_address() + "\n员工人数: " + detailBean.getAuth_num() + "\n年营业额: " + detailBean.getAuth_money()
                            + "\n经营范围: " + detailBean.getAuth_scope() + "\n";
            textInfo.setText(s);
        }
    }

    /**
     * Only code 0 is handled. The first reply element is parsed as JSON and the text views are
     * filled. The adapter gets the whole bean first and then getImgInfo() as its rows.
     */
    private void getData() {
        MainHttpUtil.getAuthInformation(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    Log.e("机构认证详情-->", info[0]);
                    AttestationDetailBean detailBean = JSON.parseObject(info[0], AttestationDetailBean.class);
                    AttestationDetailBean.UserInfoBean userInfoBean = detailBean.getUserInfo();
                    showData(userInfoBean, detailBean);
                    detailAdapter.setAttestationDetailBean(detailBean);
                    detailAdapter.setNewData(detailBean.getImgInfo());
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the pending detail request by its tag.
        MainHttpUtil.cancel(MainHttpConsts.GET_AUTH_INFORMATION);
    }
}
