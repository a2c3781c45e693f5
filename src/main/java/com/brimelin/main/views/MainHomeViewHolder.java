/*
 * Runs the home feed: three tab buttons pick which video list a VideoScrollViewHolder pages
 * through, and this holder is that scroll holder's data source. Choosing a tab stores its index in
 * mType, recolors the tabs and calls refresh(), after which the scroll holder asks loadData(p,
 * callback) for pages of the chosen feed. Showing or hiding this page hides or unhides the player.
 * onDestroy cancels all three feeds' requests and releases the scroll holder.
 */
package com.brimelin.main.views;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brimelin.common.CommonAppConfig;
import com.brimelin.common.http.HttpCallback;
import com.brimelin.main.R;
import com.brimelin.main.http.MainHttpConsts;
import com.brimelin.main.http.MainHttpUtil;
import com.brimelin.video.http.VideoHttpUtil;
import com.brimelin.video.interfaces.VideoScrollDataHelper;
import com.brimelin.video.views.VideoScrollViewHolder;

/**
 * 首页: the recommended, hot and nearby videos, one feed at a time, played page by page.
 */
public class MainHomeViewHolder extends AbsMainViewHolder implements View.OnClickListener, VideoScrollDataHelper {

    private TextView[] mTabs;
    private int mType;//0 推荐, 1 热门, 2 附近
    private VideoScrollViewHolder mScrollViewHolder;

    public MainHomeViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_main_home;
    }

    @Override
    public void init() {
        // Order matters: indexes 0, 1 and 2 here must match mType's recommend, hot and nearby
        // cases in loadData.
        mTabs = new TextView[]{findViewById(R.id.btn_recommend), findViewById(R.id.btn_hot), findViewById(R.id.btn_nearby)};
        for (TextView tab : mTabs) {
            tab.setOnClickListener(this);
        }
        // Built inside R.id.container. setDataHelper(this) makes its page requests come back to
        // loadData(int, HttpCallback) below.
        mScrollViewHolder = new VideoScrollViewHolder(mContext, findViewById(R.id.container), true, "MainHomeViewHolder");
        mScrollViewHolder.addToParent();
        mScrollViewHolder.setDataHelper(this);
    }

    @Override
    public void loadData(int p, HttpCallback callback) {
        // Any mType other than 1 or 2, including the starting 0, loads recommendations. Nearby
        // uses the city stored in CommonAppConfig.
        if (mType == 1) {
            VideoHttpUtil.getHotVideoList("", p, callback);
        } else if (mType == 2) {
            MainHttpUtil.getNearbyVideoList(CommonAppConfig.getInstance().getCity(), p, callback);
        } else {
            MainHttpUtil.getRecommendVideoList(p, callback);
        }
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < mTabs.length; i++) {
            if (mTabs[i] == v) {
                selectType(i);
            }
        }
    }

    private void selectType(int type) {
        mType = type;
        for (int i = 0; i < mTabs.length; i++) {
            // The selected tab turns white and the others grey1. For example, type 2 colors
            // btn_nearby white.
            mTabs[i].setTextColor(ContextCompat.getColor(mContext, i == type ? R.color.white : R.color.grey1));
        }
        mScrollViewHolder.refresh();
    }

    @Override
    public void loadData() {
        // The first call only shows the recommend feed. Later calls leave the current feed as it
        // is.
        if (isFirstLoadData()) {
            selectType(0);
        }
    }

    /**
     * 双击首页按钮: 刷新推荐
     */
    public void refreshRecommend() {
        // Always resets to recommend, even from hot or nearby, and reloads through refresh().
        selectType(0);
    }

    public VideoScrollViewHolder getScrollViewHolder() {
        return mScrollViewHolder;
    }

    @Override
    public void subscribeActivityLifeCycle() {
        super.subscribeActivityLifeCycle();
        mScrollViewHolder.subscribeActivityLifeCycle();
    }

    @Override
    public void setShowed(boolean showed) {
        super.setShowed(showed);
        // Hidden is the inverse of shown, so leaving the home tab sets the player hidden.
        mScrollViewHolder.getPlayViewHolder().setHidden(!showed);
    }

    @Override
    public void onDestroy() {
        MainHttpUtil.cancel(MainHttpConsts.GET_RECOMMEND_VIDEO_LIST);
        MainHttpUtil.cancel(MainHttpConsts.GET_NEARBY_VIDEO_LIST);
        VideoHttpUtil.cancel("getHotVideoList");
        mScrollViewHolder.release();
    }
}
