/*
 * Hosts two child pages, followed users' videos and friends' videos, in a ViewPager with two text
 * tabs. init builds an empty FrameLayout for each tab, attaches a child view holder to each frame
 * and gives the frames to the pager. Selecting a page recolours the tabs, marks only that child as
 * shown and loads its data. loadData, setShowed and subscribeActivityLifeCycle are forwarded to
 * the children, so init must run before them.
 */
package com.brimelin.main.views.attention;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brimelin.common.adapter.ViewPagerAdapter;
import com.brimelin.main.R;
import com.brimelin.main.views.AbsMainViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注页: the videos of the followed users and of friends, as two pages.
 */
public class MainHomeFollowParentViewHolder extends AbsMainViewHolder implements View.OnClickListener {

    private ViewPager mViewPager;
    private TextView[] mTabs;
    private AbsMainViewHolder[] mViewHolders;

    public MainHomeFollowParentViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_main_home_follow;
    }

    @Override
    public void init() {
        // Tab order fixes page order: index 0 is followed videos and 1 is friends, matching
        // mViewHolders and onClick.
        mTabs = new TextView[]{findViewById(R.id.btn_follow_video), findViewById(R.id.btn_friend_video)};
        List<FrameLayout> pages = new ArrayList<>();
        for (TextView tab : mTabs) {
            tab.setOnClickListener(this);
            FrameLayout page = new FrameLayout(mContext);
            // Each frame fills the pager, so the child placed in it takes the whole page.
            page.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            pages.add(page);
        }
        mViewHolders = new AbsMainViewHolder[]{
                new MainFollowVideoViewHolder(mContext, pages.get(0)),
                new MainFriendVideoViewHolder(mContext, pages.get(1))};
        for (AbsMainViewHolder vh : mViewHolders) {
            // Children are attached to their frames before the pager gets the frames, so each page
            // already holds its view when first shown.
            vh.addToParent();
        }
        mViewPager = findViewById(R.id.viewPager);
        mViewPager.setAdapter(new ViewPagerAdapter(pages));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Tabs and children share one index, so the two arrays must stay the same length.
                for (int i = 0; i < mViewHolders.length; i++) {
                    mTabs[i].setTextColor(ContextCompat.getColor(mContext, i == position ? R.color.textColor : R.color.grey1));
                    mViewHolders[i].setShowed(i == position);
                }
                // Runs on every selection; whether a repeated call fetches again is up to the
                // child's loadData.
                mViewHolders[position].loadData();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Any view other than the first tab selects page 1; only the two tabs have this listener.
        mViewPager.setCurrentItem(v == mTabs[0] ? 0 : 1);
    }

    public AbsMainViewHolder getPage(int position) {
        // No bounds check: position must be 0 or 1.
        return mViewHolders[position];
    }

    @Override
    public void subscribeActivityLifeCycle() {
        super.subscribeActivityLifeCycle();
        // Subscribes both children, the hidden page included.
        for (AbsMainViewHolder vh : mViewHolders) {
            vh.subscribeActivityLifeCycle();
        }
    }

    @Override
    public void loadData() {
        // Only the page in view loads; the other loads when it is selected.
        mViewHolders[mViewPager.getCurrentItem()].loadData();
    }

    @Override
    public void setShowed(boolean showed) {
        super.setShowed(showed);
        // Only the current child follows the parent's visibility; the other keeps the state
        // onPageSelected gave it.
        mViewHolders[mViewPager.getCurrentItem()].setShowed(showed);
    }
}
