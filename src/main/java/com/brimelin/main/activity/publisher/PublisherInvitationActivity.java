/*
 * Shows a searchable, paged list of users that the current publisher can invite, and sends an
 * invitation when the adapter reports a tap on one of them. The search box text is copied into
 * inputData only when the search button is pressed. The refresh view's data helper reads that
 * field on every page request to MainHttpUtil.getInvitationList. Each response's first info string
 * is parsed for its publi_list array and turned into typed beans for the adapter. The activity
 * registers itself as the adapter's invitation listener, so onInvitation receives the chosen uid.
 * onDestroy cancels the list and invitation requests by their tags.
 */
package com.brimelin.main.activity.publisher;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.baidu.speech.utils.LogUtil;
import com.brimelin.common.activity.AbsActivity;
import com.brimelin.common.adapter.RefreshAdapter;
import com.brimelin.common.custom.CommonRefreshView;
import com.brimelin.common.custom.ItemDecoration;
import com.brimelin.common.http.HttpCallback;
import com.brimelin.common.utils.ToastUtil;
import com.brimelin.main.R;
import com.brimelin.main.adapter.PublisherInvitationAdapter;
import com.brimelin.main.bean.PublisherInvitationBean;
import com.brimelin.main.http.MainHttpConsts;
import com.brimelin.main.http.MainHttpUtil;

import java.util.List;

/**
 * Implements the adapter's listener so that taps on a list item come back to onInvitation in this
 * activity.
 */
public class PublisherInvitationActivity extends AbsActivity implements PublisherInvitationAdapter.OnInvitationListener {

    private ImageView imgClear;
    private EditText editSearch;
    private TextView textBtnSearch;
    private CommonRefreshView refreshView;
    private PublisherInvitationAdapter invitationAdapter;

    /**
     * Keyword sent with every list request. It starts empty, so the first load sends an empty
     * keyword, and it changes only when the search button is pressed.
     */
    private String inputData = "";



    public static void forward(Context context) {
        Intent intent = new Intent(context, PublisherInvitationActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publisher_invitation_layout;
    }

    @Override
    protected void main() {
        setTitle("邀请");
        initView();
    }

    private void initView() {
        imgClear = findViewById(R.id.image_clear);
        editSearch = findViewById(R.id.edit_search);
        editSearch.setHint(getResources().getString(R.string.search_hint_2));
        textBtnSearch = findViewById(R.id.text_btn_search);
        // Clearing only empties the box. The list and inputData keep the last searched keyword
        // until search is pressed again.
        imgClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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


        refreshView = findViewById(R.id.refreshView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        refreshView.setLayoutManager(linearLayoutManager);
        ItemDecoration itemDecoration = new ItemDecoration(mContext, 0, 2.0f, 0.0f);
        itemDecoration.setOnlySetItemOffsetsButNoDraw(true);
        refreshView.setItemDecoration(itemDecoration);


        // The adapter is created lazily on the first getAdapter call and reused after that. This
        // activity is attached as its listener once, at creation.
        refreshView.setDataHelper(new CommonRefreshView.DataHelper<PublisherInvitationBean.PubliListBean>() {


            @Override
            public RefreshAdapter<PublisherInvitationBean.PubliListBean> getAdapter() {
                if (invitationAdapter == null) {
                    invitationAdapter = new PublisherInvitationAdapter(mContext);
                    invitationAdapter.setInvitationListener(PublisherInvitationActivity.this);
                }
                return invitationAdapter;
            }

            @Override
            public void loadData(int p, HttpCallback callback) {
                // The page number p is passed straight through, paired with whatever keyword was
                // last searched.
                MainHttpUtil.getInvitationList(p, inputData, callback);
            }

            @Override
            public List<PublisherInvitationBean.PubliListBean> processData(String[] info) {
                // The list lives under publi_list in the first info string. That array is
                // serialized again and parsed into typed beans, and the raw payload is logged at
                // error level.
                JSONArray array = JSON.parseObject(info[0]).getJSONArray("publi_list");
                LogUtil.e("发布者-邀请", info[0]);
                return JSON.parseArray(array.toJSONString(), PublisherInvitationBean.PubliListBean.class);
            }

            @Override
            public void onRefreshSuccess(List<PublisherInvitationBean.PubliListBean> list, int listCount) {


            }

            @Override
            public void onRefreshFailure() {

            }

            @Override
            public void onLoadMoreSuccess(List<PublisherInvitationBean.PubliListBean> loadItemList, int loadItemCount) {

            }

            @Override
            public void onLoadMoreFailure() {

            }
        });
        // Starts the first load as soon as the helper is attached, so a list appears before any
        // search.
        refreshView.initData();
    }

    @Override
    public void onInvitation(String toUid) {

        // On success the server's message is toasted whatever code it carries, so the user sees
        // the reply text for every answered invitation.
        MainHttpUtil.invitationPublisher(toUid, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {

                ToastUtil.show(msg);
            }

        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the list request and the invitation request by their tags when the screen is
        // destroyed.
        MainHttpUtil.cancel(MainHttpConsts.GET_INVITATION_LIST);
        MainHttpUtil.cancel(MainHttpConsts.INVITATION_PUBLISHER);
    }
}
