/*
 * Searches users and videos for one keyword and shows the results in two CommonRefreshViews, a
 * vertical user list and a three-column video grid. Nothing loads until the search button is
 * pressed: onClick stores the keyword in mKey and reloads both views, whose DataHelpers read mKey
 * on every page request. The shared Helper supplies adapter and parsing, and each view adds only
 * its request. Tapping a video stores the loaded list and a page loader in VideoStorge under
 * searchVideo, so the player can keep paging through the same results.
 */
package com.brimelin.main.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.brimelin.common.activity.AbsActivity;
import com.brimelin.common.adapter.RefreshAdapter;
import com.brimelin.common.bean.UserBean;
import com.brimelin.common.custom.CommonRefreshView;
import com.brimelin.common.http.HttpCallback;
import com.brimelin.common.interfaces.OnItemClickListener;
import com.brimelin.common.utils.RouteUtil;
import com.brimelin.common.utils.ToastUtil;
import com.brimelin.main.R;
import com.brimelin.main.adapter.UserListAdapter;
import com.brimelin.main.adapter.VideoWatchRecordAdapter;
import com.brimelin.main.http.MainHttpConsts;
import com.brimelin.main.http.MainHttpUtil;
import com.brimelin.video.activity.VideoPlayActivity;
import com.brimelin.video.bean.VideoBean;
import com.brimelin.video.interfaces.VideoScrollDataHelper;
import com.brimelin.video.utils.VideoStorge;

import java.util.Arrays;
import java.util.List;

/**
 * 搜索: the users and the videos matching the keyword, each list paged; a user row opens their
 * page, a video plays the found videos from it.
 */
public class SearchActivity extends AbsActivity implements View.OnClickListener {

    private EditText mEditText;
    private CommonRefreshView mUserView;
    private CommonRefreshView mVideoView;
    /**
     * Keyword for every page request of both lists; set only by a non-empty search, so later pages
     * use the last search and not the text now in the box.
     */
    private String mKey;

    public static void forward(Context context) {
        context.startActivity(new Intent(context, SearchActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void main() {
        mEditText = findViewById(R.id.edit);
        findViewById(R.id.btn_search).setOnClickListener(this);
        mUserView = findViewById(R.id.refreshView_user);
        mUserView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // BTN_FOLLOW lets each found user be followed or unfollowed from the row.
        final UserListAdapter userAdapter = new UserListAdapter(mContext, UserListAdapter.BTN_FOLLOW);
        userAdapter.setOnItemClickListener(new OnItemClickListener<UserBean>() {
            @Override
            public void onItemClick(UserBean bean, int position) {
                RouteUtil.forwardUserHome(bean.getId());
            }
        });
        // The anonymous subclass adds only the request; adapter and JSON parsing come from Helper.
        mUserView.setDataHelper(new Helper<UserBean>(userAdapter, UserBean.class) {
            @Override
            public void loadData(int p, HttpCallback callback) {
                MainHttpUtil.searchUser(mKey, p, callback);
            }
        });
        mVideoView = findViewById(R.id.refreshView_video);
        // Three videos per row.
        mVideoView.setLayoutManager(new GridLayoutManager(mContext, 3));
        final VideoWatchRecordAdapter videoAdapter = new VideoWatchRecordAdapter(mContext);
        videoAdapter.setOnItemClickListener(new OnItemClickListener<VideoBean>() {
            @Override
            public void onItemClick(VideoBean bean, int position) {
                // Stores the videos loaded so far and a loader for further pages under
                // searchVideo; both must be in place before forward, which names the same key.
                VideoStorge.getInstance().put("searchVideo", videoAdapter.getList());
                VideoStorge.getInstance().putDataHelper("searchVideo", new VideoScrollDataHelper() {
                    @Override
                    public void loadData(int p, HttpCallback callback) {
                        MainHttpUtil.searchVideo(mKey, p, callback);
                    }
                });
                // The tapped position and the key pick the video within the stored list; the
                // grid's page count is passed along with them.
                VideoPlayActivity.forward(mContext, position, "searchVideo", mVideoView.getPageCount(), true);
            }
        });
        mVideoView.setDataHelper(new Helper<VideoBean>(videoAdapter, VideoBean.class) {
            @Override
            public void loadData(int p, HttpCallback callback) {
                MainHttpUtil.searchVideo(mKey, p, callback);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Empty or whitespace-only input is refused with a toast and leaves the current results
        // and mKey as they were.
        String key = mEditText.getText().toString().trim();
        if (TextUtils.isEmpty(key)) {
            ToastUtil.show("请输入搜索内容");
            return;
        }
        mKey = key;
        // Both lists are reloaded for the new keyword.
        mUserView.initData();
        mVideoView.initData();
    }

    @Override
    protected void onDestroy() {
        MainHttpUtil.cancel(MainHttpConsts.SEARCH_USER);
        // Both search requests are cancelled by their tags.
        MainHttpUtil.cancel(MainHttpConsts.SEARCH_VIDEO);
        super.onDestroy();
    }

    /**
     * Shared DataHelper for both lists: keeps a ready-made adapter, parses each page's info
     * strings into a list of T, and leaves the four result callbacks empty; subclasses supply only
     * loadData.
     */
    private abstract static class Helper<T> implements CommonRefreshView.DataHelper<T> {
        private final RefreshAdapter<T> mAdapter;
        private final Class<T> mClass;

        Helper(RefreshAdapter<T> adapter, Class<T> cls) {
            mAdapter = adapter;
            mClass = cls;
        }

        @Override
        public RefreshAdapter<T> getAdapter() {
            return mAdapter;
        }

        @Override
        public List<T> processData(String[] info) {
            // Joins the info strings into one JSON array text, so two JSON objects in info become
            // a two-element array [a, b], then parses each element as mClass.
            return JSON.parseArray(Arrays.toString(info), mClass);
        }

        @Override
        public void onRefreshSuccess(List<T> list, int listCount) {
        }

        @Override
        public void onRefreshFailure() {
        }

        @Override
        public void onLoadMoreSuccess(List<T> loadItemList, int loadItemCount) {
        }

        @Override
        public void onLoadMoreFailure() {
        }
    }
}
