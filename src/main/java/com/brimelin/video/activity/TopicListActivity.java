/*
 * Lets the user search topics by keyword and pick one for a video being published. The three
 * classify values given to forward are read in main and are passed on unchanged to
 * VideoPublishActivity, together with the chosen topic's id and name. The refresh list's loadData
 * reads the search box at request time, and every text change restarts loading, so each request
 * carries the box's current keyword. Picking a topic closes this screen.
 */
package com.brimelin.video.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.brimelin.common.activity.AbsActivity;
import com.brimelin.common.adapter.RefreshAdapter;
import com.brimelin.common.custom.CommonRefreshView;
import com.brimelin.common.custom.ItemDecoration;
import com.brimelin.common.http.HttpCallback;
import com.brimelin.common.interfaces.OnItemClickListener;
import com.brimelin.video.R;
import com.brimelin.video.adapter.SelectTopicAdapter;
import com.brimelin.video.bean.SelectTopicBean;
import com.brimelin.video.http.VideoHttpUtil;

import java.util.List;

public class TopicListActivity extends AbsActivity implements OnItemClickListener<SelectTopicBean> {

    private CommonRefreshView mRefreshView;
    private SelectTopicAdapter mAdapter;
    private EditText et_key;
    /**
     * Values received from the caller; this class only stores them and forwards them when a topic
     * is picked.
     */
    String classifyHotId;
    String classifyNearId;
    String classifyName;

    public static void forward(Context context, String classifyHotId, String classifyNearId,String classifyName) {
        Intent intent = new Intent(context, TopicListActivity.class);
        intent.putExtra("classifyHotId", classifyHotId);
        intent.putExtra("classifyNearId", classifyNearId);
        intent.putExtra("classifyName", classifyName);

        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_topic_list;
    }

    @Override
    protected void main() {
        Intent intent = getIntent();
        classifyHotId = intent.getStringExtra("classifyHotId");
        classifyNearId = intent.getStringExtra("classifyNearId");
        classifyName = intent.getStringExtra("classifyName");
        mRefreshView = findViewById(R.id.refreshView);
        et_key = findViewById(R.id.et_key);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        mRefreshView.setLayoutManager(linearLayoutManager);
        ItemDecoration itemDecoration = new ItemDecoration(mContext, 0, 2f, 0f);
        itemDecoration.setOnlySetItemOffsetsButNoDraw(true);
        mRefreshView.setItemDecoration(itemDecoration);
        mRefreshView.setDataHelper(new CommonRefreshView.DataHelper<SelectTopicBean>() {


            @Override
            public RefreshAdapter<SelectTopicBean> getAdapter() {
                // Created the first time the refresh view asks for it, with this activity as the
                // click listener.
                if (mAdapter == null) {
                    mAdapter = new SelectTopicAdapter(mContext);
                    mAdapter.setOnItemClickListener(TopicListActivity.this);
                }
                return mAdapter;
            }

            @Override
            public void loadData(int p, HttpCallback callback) {
                // Reads the box on each request and trims surrounding whitespace, so a paged load
                // uses the keyword shown at that moment.
                VideoHttpUtil.getTopicList(et_key.getText().toString().trim(), p, callback);
            }

            @Override
            public List<SelectTopicBean> processData(String[] info) {
                return JSON.parseArray(info[0], SelectTopicBean.class);
            }

            @Override
            public void onRefreshSuccess(List<SelectTopicBean> list, int count) {

            }

            @Override
            public void onRefreshFailure() {

            }

            @Override
            public void onLoadMoreSuccess(List<SelectTopicBean> loadItemList, int loadItemCount) {

            }

            @Override
            public void onLoadMoreFailure() {

            }
        });

        et_key.addTextChangedListener(new TextWatcher() {


            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Reloads on every change, so typing five characters starts five reloads; earlier
                // requests are not cancelled here.
                mRefreshView.initData();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // The first load runs with whatever text the box holds when the screen starts.
        mRefreshView.initData();

    }

    @Override
    public void onItemClick(SelectTopicBean bean, int position) {
        // Passes the chosen topic along with the forwarded classify values, then finishes, so
        // going back from the publish screen does not return here.
        Intent intent = new Intent(this, VideoPublishActivity.class);
        intent.putExtra("topic_id", bean.getId());
        intent.putExtra("topic_name", bean.getName());
        intent.putExtra("hotIds", classifyHotId);
        intent.putExtra("nearIds", classifyNearId);
        intent.putExtra("channelNames", classifyName);
        startActivity(intent);
        finish();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any pending request tagged "getTopicList".
        VideoHttpUtil.cancel("getTopicList");
    }
}
