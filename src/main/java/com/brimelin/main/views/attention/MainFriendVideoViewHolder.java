/*
 * Shows a paged list of followed friends' videos and plays one of them inline at a time.
 * CommonRefreshView loads pages through the DataHelper set in init, and the adapter keeps
 * per-position maps of players, play buttons and video views. This holder picks one entry from
 * those maps by position, after a tap or when scrolling stops, pauses the previously selected
 * player and toggles the new one. EventBus subscriptions keyed to "videoFriendList" insert rows,
 * sync the page count or reload the list. Registration happens in init and is undone in onDestroy.
 */
package com.brimelin.main.views.attention;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.brimelin.common.adapter.RefreshAdapter;
import com.brimelin.common.custom.CommonRefreshView;
import com.brimelin.common.custom.ItemDecoration;
import com.brimelin.common.event.FollowEvent;
import com.brimelin.common.http.HttpCallback;
import com.brimelin.common.interfaces.OnItemClickListener;
import com.brimelin.main.R;
import com.brimelin.main.adapter.MainFriendVideoAdapter;
import com.brimelin.video.dialog.RefreshTaskAdapterEvent;
import com.brimelin.main.http.MainHttpConsts;
import com.brimelin.main.http.MainHttpUtil;
import com.brimelin.main.views.AbsMainViewHolder;
import com.brimelin.video.bean.VideoBean;
import com.brimelin.video.event.VideoCommentEvent;
import com.brimelin.video.event.VideoInsertListEvent;
import com.brimelin.video.event.VideoLikeEvent;
import com.brimelin.video.event.VideoMyShareEvent;
import com.brimelin.video.event.VideoScrollPageEvent;
import com.brimelin.video.utils.VideoStorge;
import com.tencent.liteav.demo.common.utils.DensityUtil;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainFriendVideoViewHolder extends AbsMainViewHolder implements OnItemClickListener<VideoBean> {

    private CommonRefreshView mRefreshView;
    private MainFriendVideoAdapter mAdapter;
    private RecyclerView mRecyclerView;
    //是否处于暂停状态
    private boolean mPaused;
    private int firstVisibleItem;
    /**
     * Updated on every onScrolled; lastVisibleItem becomes the selected position once scrolling
     * goes idle.
     */
    private int lastVisibleItem;
    /**
     * Key into the adapter's three maps for the current selection, set either by a tap or by the
     * scroll listener.
     */
    private int position;
    /**
     * These three point at the adapter's own maps, not copies, so clearing them here also empties
     * them in the adapter.
     */
    private HashMap<Integer, TXVodPlayer> players;
    private HashMap<Integer, ImageView> btnPlays;
    private HashMap<Integer, TXCloudVideoView> videoViewMap;
    private ObjectAnimator mPlayBtnAnimator;
    // 当前列表Item使用的播放器
    private TXVodPlayer mPlayer;
    /**
     * btnPlay and txCloudVideoView belong to the same position as mPlayer, and clickTogglePlay
     * acts on all three.
     */
    private ImageView btnPlay;
    private TXCloudVideoView txCloudVideoView;
    private List<VideoBean> list;
    /**
     * 请求好友视频列表时传入的用户id
     */
    public int toUid = 0;

    public MainFriendVideoViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_main_friends_video;
    }

    @Override
    public void init() {
        mRefreshView = findViewById(R.id.refreshView);
        // mRecyclerView must be found here before addListener runs at the end of init.
        mRecyclerView = mRefreshView.getContentView().findViewById(R.id.recyclerView);
        mRefreshView.setEmptyLayoutId(R.layout.view_empty_follow_friends);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mRefreshView.setLayoutManager(layoutManager);
        ItemDecoration decoration = new ItemDecoration(mContext, 0, 2f, 0f);
        decoration.setOnlySetItemOffsetsButNoDraw(true);
        mRefreshView.setItemDecoration(decoration);
        mRefreshView.setDataHelper(new CommonRefreshView.DataHelper<VideoBean>() {
            @Override
            public RefreshAdapter<VideoBean> getAdapter() {
                // The adapter is created once, and this holder becomes its item click listener.
                if (mAdapter == null) {
                    mAdapter = new MainFriendVideoAdapter(mContext);
                    mAdapter.setOnItemClickListener(MainFriendVideoViewHolder.this);
                }
                return mAdapter;
            }

            @Override
            public void loadData(int p, HttpCallback callback) {
                // Pauses any playing video before each page request.
                scrollTogglePlay();
                MainHttpUtil.getFollowFriendsVideoList(p, toUid, callback);
            }

            @Override
            public List<VideoBean> processData(String[] info) {
                // Only the first element of info is parsed; each non-null bean is marked with
                // attent 1, and null entries stay in the list.
                List<VideoBean> videoBeanList = JSON.parseArray(info[0], VideoBean.class);
                for (VideoBean videoBean : videoBeanList) {
                    if (videoBean != null) {
                        videoBean.setAttent(1);
                    }
                }
                return videoBeanList;
            }
            @Override
            public void onRefreshSuccess(List<VideoBean> list, int listCount) {

                // Refreshed lists are stored under the same key that the insert and page events
                // check and that onDestroy removes.
                VideoStorge.getInstance().put("videoFriendList", list);
            }

            @Override
            public void onRefreshFailure() {

            }

            @Override
            public void onLoadMoreSuccess(List<VideoBean> loadItemList, int loadItemCount) {

            }

            @Override
            public void onLoadMoreFailure() {

            }
        });
        EventBus.getDefault().register(this);
        addListener();
    }

    /**
     * 获取当前位置的播放器、播放按钮和视频view
     */
    private void initPlayerView() {
        // The maps are taken from mAdapter on first use, so the adapter must already exist by this
        // point.
        if (players == null) players = mAdapter.players;
        if (btnPlays == null) btnPlays = mAdapter.btnPlays;
        if (videoViewMap == null) videoViewMap = mAdapter.videoViewMap;
        // If any map is empty, the previous selection stays as it was.
        if (players.isEmpty() || btnPlays.isEmpty() || videoViewMap.isEmpty()) return;
        // 换了item时先暂停之前正在播放的视频
        if (mPlayer != players.get(position)) scrollTogglePlay();
        txCloudVideoView = videoViewMap.get(position);
        btnPlay = btnPlays.get(position);
        mPlayer = players.get(position);
        // btnPlay and txCloudVideoView may already point at the new position even when no player
        // exists there.
        if (mPlayer == null) return;

        //根据视频高度修改播放框高度
        int videoHeight = mPlayer.getHeight();
        initVideoSize(videoHeight);
        // A new animator is built for each selection: the button shrinks from 4x to 0.8x, settles
        // at 1x and fades in over 150 ms. It starts only when clickTogglePlay pauses a video.
        mPlayBtnAnimator = ObjectAnimator.ofPropertyValuesHolder(btnPlay,
                PropertyValuesHolder.ofFloat("scaleX", 4f, 0.8f, 1f),
                PropertyValuesHolder.ofFloat("scaleY", 4f, 0.8f, 1f),
                PropertyValuesHolder.ofFloat("alpha", 0f, 1f))
                .setDuration(150);
        mPlayBtnAnimator.setInterpolator(new AccelerateInterpolator());
        // Replaces the listener on each selection; any event while its player is not playing shows
        // that player's play button.
        final ImageView btn = btnPlay;
        mPlayer.setVodListener(new ITXVodPlayListener() {
            @Override
            public void onPlayEvent(TXVodPlayer txVodPlayer, int e, Bundle bundle) {
                if (!txVodPlayer.isPlaying()) {
                    btn.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNetStatus(TXVodPlayer txVodPlayer, Bundle bundle) {

            }
        });
    }

    /***
     * 滑动屏幕时暂停正在播放的视频
     */
    private void scrollTogglePlay() {
        // Does nothing until a play button has been selected, and only acts when the current
        // player is playing; clickTogglePlay then pauses it.
        if (btnPlay != null) {
            if (mPlayer != null && mPlayer.isPlaying()) {
                clickTogglePlay();
            }
        }
    }

    /***
     * 根据视频高度设置播放框高度
     * @param videoHeight
     */
    private void initVideoSize(int videoHeight) {
        // Does nothing until a video view has been selected.
        if (txCloudVideoView == null) return;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) txCloudVideoView.getLayoutParams();
        // The division happens in double: refreshData passes 800, which gives 533.33 dp before
        // conversion to pixels. Only the params object's height is changed here.
        layoutParams.height = DensityUtil.dip2px(mContext, (float) (videoHeight / 1.5));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoInsertListEvent(VideoInsertListEvent e) {

        // Events for other lists are ignored.
        if ("videoFriendList".equals(e.getKey())){
            if (mAdapter!=null){
                // Rows inserted elsewhere are announced by range, with no reload.
                mAdapter.notifyItemRangeInserted(e.getStartPosition(), e.getInsertCount());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoScrollPageEvent(VideoScrollPageEvent e) {
        if ("videoFriendList".equals(e.getKey())){
            if (mRefreshView != null) {
                // Keeps the refresh view's page counter in step with the paging done under the
                // same key.
                mRefreshView.setPageCount(e.getPage());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentEvent(VideoCommentEvent e) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowEvent(FollowEvent e) {
        //关注状态
        mFirstLoadData = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareMyVideoEvent(VideoMyShareEvent event) {
        //刷新数据
        refreshData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoLikeEvent(VideoLikeEvent e) {
        if (mAdapter != null) {
            // The first argument is true while the holder is not paused.
            mAdapter.onLikeChanged(!mPaused, e.getVideoId(), e.getIsLike(), e.getLikeNum());
        }
        // The list is reloaded after every like change, whether or not the adapter exists.
        refreshData();
    }

    //领取任务刷新
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshTaskAdapterEvent event) {
        // Reloads only when the event's message is true.
        if (event.getMsg()) {
            refreshData();
        }
    }

    public void refreshData() {
        // Resizes the current video view as if the video were 800 high before reloading.
        initVideoSize(800);
        if (mRefreshView != null) {
            mRefreshView.initData();
        }
    }

    /**
     * 看他人
     */
    public void refreshData(String id) {
        initVideoSize(800);
        // A non-numeric id throws NumberFormatException here, before initData runs.
        toUid = Integer.parseInt(id);
        if (mRefreshView != null) {
            mRefreshView.initData();
        }
    }

    @Override
    public void loadData() {
        // Skipped unless the first-load flag is set, so repeated calls do not reload.
        if (!isFirstLoadData()) {
            return;
        }
        if (mRefreshView != null) {
            mRefreshView.initData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The pending list request is cancelled and event delivery stops before the players are
        // released.
        MainHttpUtil.cancel(MainHttpConsts.GET_FOLLOW_FRIEND_VIDEO_LIST);
        EventBus.getDefault().unregister(this);
        VideoStorge.getInstance().remove("videoFriendList");
        if (players != null && players.size() > 0) {
            // Players stored under keys 0 to size-1 are each stopped with stopPlay(false).
            for (int i = 0; i < players.size(); i++) {
                if (players.get(i) != null) {
                    players.get(i).stopPlay(false);
                }
            }
        }
        if (players != null) players.clear();
        if (btnPlays != null) btnPlays.clear();
        if (videoViewMap != null) videoViewMap.clear();
    }

    /**
     * 清理Player资源
     */
    public void clearPlayer() {
        if (null != players && players.size() > 0) {
            for (int i = 0; i < players.size(); i++) {
                if (players.get(i) != null) {
                    players.get(i).stopPlay(false);
                }
            }
        }
        if (players != null) players.clear();
        if (btnPlays != null) btnPlays.clear();
        if (videoViewMap != null) videoViewMap.clear();
    }


    @Override
    public void setShowed(boolean showed) {
        super.setShowed(showed);
        // Hiding the holder pauses the playing video; showing it does not resume playback.
        if (!showed) {
            scrollTogglePlay();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a resume that follows onPause reaches loadData, which is still gated by the
        // first-load flag.
        if (mPaused) {
            loadData();
        }
        mPaused = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        mPaused = true;
        scrollTogglePlay();
    }

    private void addListener() {
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Both values are adapter positions, or RecyclerView.NO_POSITION when nothing is
                // visible.
                firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE://停止滚动时切换最后可见项的播放状态
                        // A fling pauses at SETTLING, a plain drag here; then the last visible
                        // item is toggled, which plays it.
                        scrollTogglePlay();
                        position = lastVisibleItem;
                        initPlayerView();
                        // If the last visible item was the one just paused, its player is not
                        // paused again, and this toggle resumes it. Any other player is not
                        // playing, so it is resumed as well.
                        clickTogglePlay();
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING://惯性滚动时暂停播放
                        scrollTogglePlay();
                        break;
                }
            }
        });
    }

    @Override
    public void onItemClick(VideoBean bean, int position) {
        // Tapping the item that is already playing pauses it, because initPlayerView keeps the
        // same player and the toggle sees it playing.
        this.position = position;
        initPlayerView();
        clickTogglePlay();
    }

    /***
     * 替换按钮状态
     */
    private void clickTogglePlay() {
        // Does nothing when no player has been selected at this position.
        if (mPlayer == null) return;
        // A playing video is paused and its button is shown with the pop-in animation; otherwise
        // the button is hidden and playback resumes.
        if (mPlayer.isPlaying()) {
            btnPlay.setVisibility(View.VISIBLE);
            mPlayBtnAnimator.start();
            mPlayer.pause();
        } else {
            btnPlay.setVisibility(View.GONE);
            mPlayer.resume();
        }
    }
}
