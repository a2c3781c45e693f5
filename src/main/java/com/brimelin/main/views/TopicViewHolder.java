/*
 * Shows a paged list of topics collected by mToUid in a CommonRefreshView, and a tap opens that
 * topic's TopicActivity. Pages come from getCollectList with the kind "2", and processData turns
 * the info strings into SelectTopicBean rows. Every loadData call restarts the list from its first
 * page.
 */
package com.brimelin.main.views;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.brimelin.common.adapter.RefreshAdapter;
import com.brimelin.common.custom.CommonRefreshView;
import com.brimelin.common.http.HttpCallback;
import com.brimelin.common.interfaces.OnItemClickListener;
import com.brimelin.main.R;
import com.brimelin.main.http.MainHttpUtil;
import com.brimelin.video.activity.TopicActivity;
import com.brimelin.video.adapter.SelectTopicAdapter;
import com.brimelin.video.bean.SelectTopicBean;

import java.util.Arrays;
import java.util.List;

/**
 * 收藏的话题: the topics toUid collected, paged; a tap opens the topic
 */
public class TopicViewHolder extends AbsMainViewHolder {

    /**
     * Set once in the constructor and sent with every page request.
     */
    private String mToUid;
    private CommonRefreshView mRefreshView;
    private SelectTopicAdapter mAdapter;

    public TopicViewHolder(Context context, ViewGroup parentView, String toUid) {
        super(context, parentView);
        mToUid = toUid;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_video_music_collect_topic;
    }

    @Override
    public void init() {
        mRefreshView = findViewById(R.id.refreshView);
        mRefreshView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRefreshView.setDataHelper(new CommonRefreshView.DataHelper<SelectTopicBean>() {
            @Override
            public RefreshAdapter<SelectTopicBean> getAdapter() {
                // Created on the first call only, with its tap listener attached at the same time.
                if (mAdapter == null) {
                    mAdapter = new SelectTopicAdapter(mContext);
                    mAdapter.setOnItemClickListener(new OnItemClickListener<SelectTopicBean>() {
                        @Override
                        public void onItemClick(SelectTopicBean bean, int position) {
                            TopicActivity.forward(mContext, bean.getId());
                        }
                    });
                }
                return mAdapter;
            }

            @Override
            public void loadData(int p, HttpCallback callback) {
                // Sends mToUid, the fixed kind "2" and the page number p supplied by the refresh
                // view.
                MainHttpUtil.getCollectList(mToUid, "2", p, callback);
            }

            @Override
            public List<SelectTopicBean> processData(String[] info) {
                // Unlike the other lists, each info element is one topic. Arrays.toString joins
                // them as "[a, b]", so info holding two JSON object strings parses to two beans,
                // and an empty info gives "[]" and no rows.
                return JSON.parseArray(Arrays.toString(info), SelectTopicBean.class);
            }

            @Override
            public void onRefreshSuccess(List<SelectTopicBean> list, int listCount) {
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
    }

    @Override
    public void loadData() {
        // There is no isFirstLoadData check, so each call reloads from the first page.
        mRefreshView.initData();
    }
}
