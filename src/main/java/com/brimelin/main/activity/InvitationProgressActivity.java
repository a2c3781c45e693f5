/*
 * Lists, page by page, the users the logged-in user invited and how far each has come. main gives
 * the CommonRefreshView a DataHelper that makes a ProgressAdapter once, asks the server for page p
 * and parses the reply into TeamManagerBean items. The adapter binds each item as avatar,
 * nickname, time and progress text. The four result callbacks are left empty, so nothing extra
 * runs after a load succeeds or fails.
 */
package com.brimelin.main.activity;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.brimelin.common.activity.AbsActivity;
import com.brimelin.common.adapter.RefreshAdapter;
import com.brimelin.common.custom.CommonRefreshView;
import com.brimelin.common.glide.ImgLoader;
import com.brimelin.common.http.HttpCallback;
import com.brimelin.main.R;
import com.brimelin.main.bean.TeamManagerBean;
import com.brimelin.main.http.MainHttpConsts;
import com.brimelin.main.http.MainHttpUtil;

import java.util.List;

/**
 * 邀请进度: 我邀请的人, 各自到了哪一步 (JsPay.htmlProgress)
 */
public class InvitationProgressActivity extends AbsActivity {

    private CommonRefreshView mRefreshView;
    private ProgressAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invitation_progress;
    }

    @Override
    protected void main() {
        setTitle("邀请进度");
        mRefreshView = findViewById(R.id.refreshView);
        mRefreshView.setLayoutManager(new LinearLayoutManager(mContext));
        mRefreshView.setDataHelper(new CommonRefreshView.DataHelper<TeamManagerBean>() {
            @Override
            public RefreshAdapter<TeamManagerBean> getAdapter() {
                // Made on first request and reused across refreshes and pages.
                if (mAdapter == null) {
                    mAdapter = new ProgressAdapter(mContext);
                }
                return mAdapter;
            }

            @Override
            public void loadData(int p, HttpCallback callback) {
                // The page number p comes from the refresh view.
                MainHttpUtil.getInvitationProgress(p, callback);
            }

            @Override
            public List<TeamManagerBean> processData(String[] info) {
                // Unlike the user lists, the whole page arrives as one JSON array in info[0], so
                // info must hold at least one element.
                return JSON.parseArray(info[0], TeamManagerBean.class);
            }

            @Override
            public void onRefreshSuccess(List<TeamManagerBean> list, int listCount) {
            }

            @Override
            public void onRefreshFailure() {
            }

            @Override
            public void onLoadMoreSuccess(List<TeamManagerBean> loadItemList, int loadItemCount) {
            }

            @Override
            public void onLoadMoreFailure() {
            }
        });
        mRefreshView.initData();
    }

    @Override
    protected void onDestroy() {
        // Cancels a progress request still pending under its tag once the screen is destroyed.
        super.onDestroy();
        MainHttpUtil.cancel(MainHttpConsts.GET_INVITATION_PROGRESS);
    }

    /**
     * Static, so it holds no reference to the activity; context, inflater and the mList data come
     * from RefreshAdapter.
     */
    private static class ProgressAdapter extends RefreshAdapter<TeamManagerBean> {

        ProgressAdapter(Context context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Vh(mInflater.inflate(R.layout.item_invitation_progress, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Vh vh = (Vh) holder;
            // Each text is shown as the server sent it; time and progress are not formatted here.
            TeamManagerBean bean = mList.get(position);
            ImgLoader.display(mContext, bean.getAvatar(), vh.avatar);
            vh.name.setText(bean.getUser_nicename());
            vh.time.setText(bean.getAddtime());
            vh.progress.setText(bean.getProgress());
        }

        /**
         * Looks up the four row views once when the holder is made, so binding only sets data.
         */
        class Vh extends RecyclerView.ViewHolder {
            ImageView avatar;
            TextView name, time, progress;

            Vh(View itemView) {
                super(itemView);
                avatar = itemView.findViewById(R.id.avatar);
                name = itemView.findViewById(R.id.tv_name);
                time = itemView.findViewById(R.id.text_time);
                progress = itemView.findViewById(R.id.text_progress);
            }
        }
    }
}
