/*
 * Shows one user's profile header and a searchable, paged list of that user's videos. The target
 * uid comes from the "uid" intent extra. Together with the search keyword in inputData, it is sent
 * on every page request to MainHttpUtil.getUserInformation. Each response carries both parts:
 * processData fills the header from userinfo through showData and returns the video array for the
 * adapter. Because of this, the header is redrawn on every page that loads. main must read the
 * intent before initView, because initView ends by starting the first load, which uses touid.
 */
package com.brimelin.main.activity.publisher;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.speech.utils.LogUtil;
import com.brimelin.common.activity.AbsActivity;
import com.brimelin.common.adapter.RefreshAdapter;
import com.brimelin.common.custom.CommonRefreshView;
import com.brimelin.common.custom.ItemDecoration;
import com.brimelin.common.http.HttpCallback;
import com.brimelin.main.R;
import com.brimelin.main.adapter.PublisherUserDetailAdapter;
import com.brimelin.main.bean.PublisherUserDetailBean;
import com.brimelin.main.http.MainHttpConsts;
import com.brimelin.main.http.MainHttpUtil;
import com.bumptech.glide.Glide;

import java.util.List;

public class PublisherUserDetailActivity extends AbsActivity {

    private ImageView imgClear;
    private EditText editSearch;
    private TextView textBtnSearch;
    private ImageView imageView;

    /**
     * Set from the "uid" extra. getStringExtra yields null if the caller omitted it, and that
     * value is then sent with every request.
     */
    private String touid;

    /**
     * Keyword sent with each page request. It is updated only when the search button is pressed,
     * not while typing.
     */
    private String inputData = "";
    private LinearLayout btnContainer;
    private TextView textTitle1, textTitle2, textContent1, textContent2, textBottom1, textBottom2;

    private PublisherUserDetailAdapter userDetailAdapter;
    private CommonRefreshView refreshView;

    /**
     * Opens this screen for one user. The uid is stored under the "uid" key that getIntentData
     * reads back.
     */
    public static void forward(Context context, String userUid) {
        Intent intent = new Intent(context, PublisherUserDetailActivity.class);
        intent.putExtra("uid", userUid);
        context.startActivity(intent);


    }

    private void getIntentData() {
        touid = getIntent().getStringExtra("uid");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publisher_user_detail_layout;
    }

    @Override
    protected void main() {
        // Must run first: initView ends by loading data, and loadData needs touid.
        getIntentData();
        setTitle("用户详情");
        initView();
    }

    /**
     * Fills the header from the userinfo object. The profit value is appended directly after its
     * label, so a profit of 30 shows as 收益比例30.
     */
    private void showData(PublisherUserDetailBean.UserinfoBean bean) {

        // Glide is bound to this activity, so the avatar load follows the activity's lifecycle.
        Glide.with(this)
                .asDrawable()
                .load(bean.getAvatar())
                .into(imageView);
        textTitle1.setText(bean.getUser_nicename());
        textTitle2.setText("收益比例"+bean.getProfit());
        textContent1.setText("倍美号: "+bean.getMid());
        textBottom1.setText("粉丝数量: "+bean.getFans());
        textBottom2.setText("视频数量: "+bean.getWorkVideos());


    }

    private void initView() {

        imgClear = findViewById(R.id.image_clear);
        editSearch = findViewById(R.id.edit_search);
        editSearch.setHint(getResources().getString(R.string.search_hint_3));
        textBtnSearch = findViewById(R.id.text_btn_search);
        imgClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only empties the box. The list keeps the last searched keyword until search is
                // pressed again.
                editSearch.setText("");
            }
        });
        textBtnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The field is set before the reload because loadData reads inputData, not the
                // edit text.
                inputData = editSearch.getText().toString();
                refreshView.initData();
            }
        });



        imageView = findViewById(R.id.img_round);
        btnContainer = findViewById(R.id.btn_container);
        textTitle1 = findViewById(R.id.text_attestation_title);
        textTitle2 = findViewById(R.id.text_attestation_title2);
        textContent1 = findViewById(R.id.text_attestation_content);
        textContent2 = findViewById(R.id.text_attestation_content2);
        textBottom1 = findViewById(R.id.text_attestation_bottom);
        textBottom2 = findViewById(R.id.text_attestation_bottom2);
        // The header layout has a button row and a second content line that this screen never
        // fills, so both are hidden. The title and first content line get colours specific to this
        // screen.
        btnContainer.setVisibility(View.GONE);
        textContent2.setVisibility(View.GONE);
        textTitle1.setTextColor(getResources().getColor(R.color.white));
        textTitle2.setTextColor(getResources().getColor(R.color.color_face15));
        textContent1.setTextColor(getResources().getColor(R.color.color_888888));



        refreshView = findViewById(R.id.refresh_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        refreshView.setLayoutManager(linearLayoutManager);
        ItemDecoration itemDecoration = new ItemDecoration(mContext, 0, 2.0f, 10.0f);
        itemDecoration.setOnlySetItemOffsetsButNoDraw(true);
        refreshView.setItemDecoration(itemDecoration);


        refreshView.setDataHelper(new CommonRefreshView.DataHelper<PublisherUserDetailBean.VideoBean>() {


            @Override
            public RefreshAdapter<PublisherUserDetailBean.VideoBean> getAdapter() {
                // Created lazily and reused. Unlike the invitation list, no listener is attached
                // to this adapter.
                if (userDetailAdapter == null) {
                    userDetailAdapter = new PublisherUserDetailAdapter(mContext);
                }
                return userDetailAdapter;
            }

            @Override
            public void loadData(int p, HttpCallback callback) {
                // Each page request sends the page number, the viewed user's uid and the current
                // keyword.
                MainHttpUtil.getUserInformation(p,touid,inputData, callback);
            }

            @Override
            public List<PublisherUserDetailBean.VideoBean> processData(String[] info) {
                // The first info string is a JSON object holding both userinfo and video. It is
                // parsed once and both parts are read from it, and the raw payload is logged.
                JSONObject obj = JSON.parseObject(info[0]);
                LogUtil.e("发布者-用户详情", info[0]);

                PublisherUserDetailBean.UserinfoBean bean = JSON.parseObject(obj.getJSONObject("userinfo").toJSONString(),
                        PublisherUserDetailBean.UserinfoBean.class);

                JSONArray jsonArray = obj.getJSONArray("video");

                // The header is filled before the video list is returned. This runs on every
                // processed page, so a later page or a new search redraws the header with the
                // latest userinfo.
                showData(bean);
                return JSON.parseArray(jsonArray.toJSONString(), PublisherUserDetailBean.VideoBean.class);
            }

            @Override
            public void onRefreshSuccess(List<PublisherUserDetailBean.VideoBean> list, int listCount) {


            }

            @Override
            public void onRefreshFailure() {

            }

            @Override
            public void onLoadMoreSuccess(List<PublisherUserDetailBean.VideoBean> loadItemList, int loadItemCount) {

            }

            @Override
            public void onLoadMoreFailure() {

            }
        });
        // First load, started as soon as the helper is attached, so the header and videos appear
        // without a search.
        refreshView.initData();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the user information request by its tag when the screen is destroyed.
        MainHttpUtil.cancel(MainHttpConsts.GET_USER_INFORMATION);
    }
}
