/*
 * Wraps a SwipeRefreshLayout and a RecyclerView from view_refresh, with an empty layout and a
 * failure view, and drives them through a DataHelper. The helper supplies the adapter, loads a
 * page and turns the response into items. A pull or initData asks for page 1 through
 * mRefreshCallback; scrolling down to the bottom asks for mPageCount + 1 through
 * mLoadMoreCallback. mLoading holds back load-more while a request is out. Each callback reports
 * its result back to the DataHelper.
 */
package com.brimelin.common.custom;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.brimelin.common.R;
import com.brimelin.common.adapter.RefreshAdapter;
import com.brimelin.common.http.HttpCallback;
import com.brimelin.common.http.JsonBean;
import com.lzy.okgo.model.Response;

import java.util.List;

/**
 * 下拉刷新, 上拉加载更多的列表: the DataHelper loads page p (from 1); the first page replaces the
 * list (or shows the empty layout), scrolling to the end loads the next page; a failed first page
 * shows the failure view, tapped to try again.
 */
public class CommonRefreshView extends FrameLayout implements SwipeRefreshLayout.OnRefreshListener {

    private View mContentView;
    private SwipeRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private FrameLayout mEmptyLayout;
    private View mLoadFailure;
    private DataHelper mDataHelper;
    /**
     * Last page shown. It is 0 before the first successful refresh, which blocks load-more; 1
     * after it; and it grows by one for each non-empty further page.
     */
    private int mPageCount;
    /**
     * True while a request is out: set before loadData and cleared in onFinish. loadMore refuses
     * to start while it is set; initData does not check it.
     */
    private boolean mLoading;

    public CommonRefreshView(Context context) {
        this(context, null);
    }

    public CommonRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated with attachToRoot false and then added, so mContentView is the layout's own
        // root and getContentView can return it.
        mContentView = LayoutInflater.from(context).inflate(R.layout.view_refresh, this, false);
        addView(mContentView);
        mRefreshLayout = mContentView.findViewById(R.id.refreshLayout);
        mRefreshLayout.setOnRefreshListener(this);
        mRecyclerView = mContentView.findViewById(R.id.recyclerView);
        mEmptyLayout = mContentView.findViewById(R.id.empty_layout);
        mLoadFailure = mContentView.findViewById(R.id.load_failure);
        // Tapping the failure view starts again from page 1.
        mLoadFailure.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // dy > 0 means the list moved down, and canScrollVertically(1) false means its end
                // is reached; scrolling back up never loads more.
                if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                    loadMore();
                }
            }
        });
    }

    public View getContentView() {
        return mContentView;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mRecyclerView.setLayoutManager(layoutManager);
    }

    public void setItemDecoration(RecyclerView.ItemDecoration itemDecoration) {
        // Adds rather than replaces, so calling it twice stacks two decorations.
        mRecyclerView.addItemDecoration(itemDecoration);
    }

    public void setEmptyLayoutId(int layoutId) {
        setEmptyLayout(layoutId);
    }

    /**
     * 没有数据时显示的布局, returned so its views can be set
     */
    public View setEmptyLayout(int layoutId) {
        // Old content is removed first so repeated calls don't stack layouts. Inflating with
        // attachToRoot true returns mEmptyLayout itself, not the inflated root.
        mEmptyLayout.removeAllViews();
        return LayoutInflater.from(getContext()).inflate(layoutId, mEmptyLayout, true);
    }

    public void setDataHelper(DataHelper dataHelper) {
        mDataHelper = dataHelper;
    }

    public int getPageCount() {
        return mPageCount;
    }

    public void setPageCount(int pageCount) {
        // Lets the owner set the count directly, which changes the page the next load-more asks
        // for.
        mPageCount = pageCount;
    }

    @Override
    public void onRefresh() {
        initData();
    }

    /**
     * 加载第一页
     */
    public void initData() {
        // Does nothing until setDataHelper has been called.
        if (mDataHelper == null) {
            return;
        }
        // The adapter is set once, on the first load, so later refreshes keep the same adapter.
        if (mRecyclerView.getAdapter() == null) {
            mRecyclerView.setAdapter(mDataHelper.getAdapter());
        }
        // Marks a request as out, so load-more waits until this page arrives.
        mLoading = true;
        mDataHelper.loadData(1, mRefreshCallback);
    }

    private void loadMore() {
        // Nothing can be extended before the first page is in (mPageCount 0), and only one request
        // may run at a time.
        if (mDataHelper == null || mLoading || mPageCount < 1) {
            return;
        }
        mLoading = true;
        // E.g. after pages 1 and 2, mPageCount is 2 and this asks for page 3.
        mDataHelper.loadData(mPageCount + 1, mLoadMoreCallback);
    }

    private final HttpCallback mRefreshCallback = new HttpCallback() {
        @Override
        public void onSuccess(int code, String msg, String[] info) {
            // A non-zero code counts as a failure, like a network error; the rows already shown
            // are kept.
            if (code != 0) {
                showFailure();
                mDataHelper.onRefreshFailure();
                return;
            }
            // Page 1 is in, so the count resets to 1 whatever was loaded before, and load-more can
            // start.
            mPageCount = 1;
            mLoadFailure.setVisibility(GONE);
            List list = mDataHelper.processData(info);
            RefreshAdapter adapter = mDataHelper.getAdapter();
            // A null or empty first page clears the old rows and shows the empty layout in their
            // place.
            if (list == null || list.size() == 0) {
                adapter.clearData();
                mEmptyLayout.setVisibility(VISIBLE);
            } else {
                mEmptyLayout.setVisibility(GONE);
                adapter.refreshData(list);
            }
            // The count passed is 0 for a null list, so the helper gets a number either way.
            mDataHelper.onRefreshSuccess(list, list == null ? 0 : list.size());
        }

        @Override
        public void onError(Response<JsonBean> response) {
            super.onError(response);
            showFailure();
            mDataHelper.onRefreshFailure();
        }

        @Override
        public void onFinish() {
            // Clears mLoading and stops the pull-to-refresh spinner when the request ends.
            super.onFinish();
            mLoading = false;
            mRefreshLayout.setRefreshing(false);
        }
    };

    private final HttpCallback mLoadMoreCallback = new HttpCallback() {
        @Override
        public void onSuccess(int code, String msg, String[] info) {
            if (code != 0) {
                mDataHelper.onLoadMoreFailure();
                return;
            }
            List list = mDataHelper.processData(info);
            int count = list == null ? 0 : list.size();
            // An empty page leaves mPageCount unchanged, so the next scroll to the end asks for
            // the same page again.
            if (count > 0) {
                mPageCount++;
                mDataHelper.getAdapter().insertList(list);
            }
            mDataHelper.onLoadMoreSuccess(list, count);
        }

        @Override
        public void onError(Response<JsonBean> response) {
            super.onError(response);
            mDataHelper.onLoadMoreFailure();
        }

        @Override
        public void onFinish() {
            super.onFinish();
            // Only the flag is reset; load-more shows no spinner of its own.
            mLoading = false;
        }
    };

    private void showFailure() {
        // The failure view appears only when no rows are shown; when rows are present, both views
        // are left as they are.
        if (mDataHelper.getAdapter().getItemCount() == 0) {
            mEmptyLayout.setVisibility(GONE);
            mLoadFailure.setVisibility(VISIBLE);
        }
    }

    /**
     * The owner's side of the list. getAdapter must return the same adapter every time, because
     * the view sets the first one it gets and the callbacks write to whatever getAdapter returns.
     */
    public interface DataHelper<T> {
        RefreshAdapter<T> getAdapter();

        /**
         * p counts from 1; the helper must hand this callback to its request so the result comes
         * back here.
         */
        void loadData(int p, HttpCallback callback);

        /**
         * Turns the raw info strings into items; a null or empty result means no items.
         */
        List<T> processData(String[] info);

        void onRefreshSuccess(List<T> list, int listCount);

        void onRefreshFailure();

        void onLoadMoreSuccess(List<T> loadItemList, int loadItemCount);

        void onLoadMoreFailure();
    }
}
