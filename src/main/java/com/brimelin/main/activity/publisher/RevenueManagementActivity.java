/*
 * Shows the earnings figures for one user and lets the current account submit a new revenue
 * percentage for them. The user's uid arrives as the "touid" extra. main reads it, binds the
 * views, then requests the data, so the views exist before the response fills them. getData keeps
 * only a code-0 response, parses it into RevenueManagementBean and renders the first entry of its
 * mec_belong_user list through initData. The OK button checks the typed percentage; if it is above
 * zero, setRatio posts that text with the uid and toasts the server's message.
 */
package com.brimelin.main.activity.publisher;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.brimelin.common.activity.AbsActivity;
import com.brimelin.common.http.HttpCallback;
import com.brimelin.common.utils.ToastUtil;
import com.brimelin.main.R;
import com.brimelin.main.bean.RevenueManagementBean;
import com.brimelin.main.http.MainHttpConsts;
import com.brimelin.main.http.MainHttpUtil;
import com.bumptech.glide.Glide;

public class RevenueManagementActivity extends AbsActivity {

    private String toUid;
    private ImageView roundImg;
    private TextView textTitle_1, textTitle_2, textContent_1, textContent_2, textBottom_1, textBottom_2, textBtnCancel, textBtnOk;
    private EditText editPercentage;

    /**
     * Holds the text read when OK was pressed. setRatio sends this string exactly as typed, not
     * the parsed number, so "15.0" goes out as "15.0".
     */
    private String inputData;

    /**
     * Opens the screen for one user. The uid is stored under the "touid" key that main reads back.
     */
    public static void forward(Context context, String uid) {

        Intent intent = new Intent(context, RevenueManagementActivity.class);
        intent.putExtra("touid", uid);
        context.startActivity(intent);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_revenue_management;
    }

    @Override
    protected void main() {
        toUid = getIntent().getStringExtra("touid");
        setTitle("收益管理");
        // Views are bound before the request goes out, because the response callback writes
        // straight into them.
        initView();
        getData();
    }

    private void initView() {
        editPercentage = findViewById(R.id.edit_revenue_percentage);

        textBtnOk = findViewById(R.id.text_revenue_ok);
        textBtnCancel = findViewById(R.id.text_revenue_cancel);
        textBtnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                inputData = editPercentage.getText().toString();
                // Worked cases: empty text stays invalid; "0" and "-5" fail the above-zero test;
                // "abc" throws and is caught; "15" and "150" pass, as there is no upper limit.
                boolean valid = false;
                if (!(inputData == null || inputData.isEmpty())) {
                    // input that is not a number counts as invalid instead of crashing
                    try {
                        valid = !(Double.parseDouble(inputData) <= 0);
                    } catch (NumberFormatException e) {
                        valid = false;
                    }
                }
                if (valid) {
                    setRatio();

                } else {
                    // On invalid input, only this toast is shown and no request is sent.
                    ToastUtil.show("请检查输入的比例");
                }

            }
        });
        textBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel only closes the screen; nothing is sent.
                finish();
            }
        });


        roundImg = findViewById(R.id.img_round);
        textTitle_1 = findViewById(R.id.text_revenue_title);
        textTitle_2 = findViewById(R.id.text_revenue_title2);
        textContent_1 = findViewById(R.id.text_revenue_content);
        textContent_2 = findViewById(R.id.text_revenue_content2);
        textBottom_1 = findViewById(R.id.text_revenue_bottom);
        textBottom_2 = findViewById(R.id.text_revenue_bottom2);
    }


    /**
     * The entry bean carries the profit figures, while its nested mec_belong_user object carries
     * the avatar, nickname, mid and video count. Both levels feed the views.
     */
    private void initData(RevenueManagementBean.MecBelongUserBean bean) {

        RevenueManagementBean.MecBelongUserBean.MecBelongUserChildBean mec_belong_user = bean.getMec_belong_user();

        Glide.with(this)
                .asDrawable()
                .load(mec_belong_user.getAvatar())
                .into(roundImg);
        textTitle_1.setText(mec_belong_user.getUser_nicename());
        textTitle_2.setText("收益比例" + bean.getProfit());
        textContent_1.setText("总收益：" + bean.getTotal_profit());
        textContent_2.setText("机构收益：" + bean.getMec_profit());
        textBottom_1.setText("倍美号：" + mec_belong_user.getMid());
        textBottom_2.setText("视频数量：" + mec_belong_user.getWorkVideos());
    }

    private void setRatio() {
        // On success the server's message is toasted whatever its code. The figures on screen are
        // not requested again afterwards.
        MainHttpUtil.setRevenueRatio(toUid, inputData, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {

                ToastUtil.show(msg);
            }

        });

    }

    private void getData() {
        MainHttpUtil.getRevenueData(toUid, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // Only code 0 is rendered. Any other code leaves the views as they were laid out.
                if (code == 0) {


                    RevenueManagementBean bean = JSON.parseObject(info[0], RevenueManagementBean.class);

                    // A missing bean or list is skipped without any message. When the list has
                    // several entries, only the first is shown.
                    if (!(bean == null || bean.getMec_belong_user() == null)) {

                        if (bean.getMec_belong_user().size() > 0) {
                            RevenueManagementBean.MecBelongUserBean mecBelongUserBean = bean.getMec_belong_user().get(0);
                            initData(mecBelongUserBean);

                        }
                    }


                }
            }

        });
    }

    @Override
    public void onDestroy() {


        super.onDestroy();
        // Cancels the revenue data request by its tag when the screen is destroyed.
        MainHttpUtil.cancel(MainHttpConsts.GET_REVENUE_DATA);
    }
}
