/*
 * Shows a paged video feed fetched for toUid and plays one inline video at a time. The adapter
 * creates a player, play button and video view per position and exposes them as maps; this holder
 * reads those maps and tracks the active entry in mPlayer, btnPlay and txCloudVideoView, selected
 * by position. Taps, the adapter's init callback and the scroll-idle state each run initPlayerView
 * and then clickTogglePlay, which toggles the selected player. Settling scrolls, page loads,
 * pause, stop and hiding only pause the active player. EventBus events keyed "videoHomeFollow"
 * update the list and page count, and some events trigger a full reload.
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
import com.baidu.speech.utils.LogUtil;
import com.brimelin.common.adapter.RefreshAdapter;
import com.brimelin.common.custom.CommonRefreshView;
import com.brimelin.common.custom.ItemDecoration;
import com.brimelin.common.event.FollowEvent;
import com.brimelin.common.http.HttpCallback;
import com.brimelin.common.interfaces.OnItemClickListener;
import com.brimelin.common.utils.ToastUtil;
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

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 视频关注
 */
public class MainFollowVideoViewHolder extends AbsMainViewHolder implements OnItemClickListener<VideoBean>, MainFriendVideoAdapter.OnAdapterInitCompleted {

    /**
     * Hosts the list; its content view holds mRecyclerView, which receives the scroll listener.
     */
    private CommonRefreshView mRefreshView;
    private RecyclerView mRecyclerView;

    private MainFriendVideoAdapter mAdapter;
    /**
     * Last parsed page; reassigned on every processData call.
     */
    private List<VideoBean> list;

    private TXCloudVideoView txCloudVideoView;
    private TXVodPlayer mPlayer;
    private int position;
    private ImageView btnPlay;
    private ObjectAnimator mPlayBtnAnimator;
    /**
     * Set in onPause and read in onResume to decide whether to reload.
     */
    private boolean mPaused;//是否处于暂停状态

    //各位置对应的播放器、播放按钮和视频View
    private HashMap<Integer, TXVodPlayer> players;
    /**
     * Keyed by adapter position; each map is the adapter's own object, read by reference, so
     * clearing it here also empties it for the adapter.
     */
    private HashMap<Integer, ImageView> btnPlays;
    private HashMap<Integer, TXCloudVideoView> videoViewMap;

    //RecyclerView的第一个item位置，最后一个
    private int firstVisibleItem, lastVisibleItem;
    /**
     * Sent with each feed request; refreshData(String) replaces it.
     */
    public int toUid = 0;

    public MainFollowVideoViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_main_follow_video;
    }

    @Override
    public void init() {
        mRefreshView = findViewById(R.id.refreshView);
        mRefreshView.setEmptyLayoutId(R.layout.view_empty_follow_1);
        mRecyclerView = mRefreshView.getContentView().findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        mRefreshView.setLayoutManager(linearLayoutManager);
        ItemDecoration itemDecoration = new ItemDecoration(mContext, 0x00000000, 2f, 0f);
        itemDecoration.setOnlySetItemOffsetsButNoDraw(true);
        mRefreshView.setItemDecoration(itemDecoration);
        mRefreshView.setDataHelper(new CommonRefreshView.DataHelper<VideoBean>() {
            @Override
            public RefreshAdapter<VideoBean> getAdapter() {
                if (mAdapter == null) {
                    mAdapter = new MainFriendVideoAdapter(mContext);
                    mAdapter.setOnAdapterInitCompleted(MainFollowVideoViewHolder.this);
                    mAdapter.setOnItemClickListener(MainFollowVideoViewHolder.this);
                }
                return mAdapter;
            }
            @Override
            public void loadData(int p, HttpCallback callback) {
                // Stops the active video before a new page is fetched.
                scrollTogglePlay();
                MainHttpUtil.getFollowVideoList(p, toUid, callback);
            }
            @Override
            public List<VideoBean> processData(String[] info) {
                list = JSON.parseArray(Arrays.toString(info), VideoBean.class);
                // Null entries are skipped, not removed, so the returned list keeps its length.
                for(VideoBean bean : list){
                    if (bean != null){
                        bean.setAttent(1);
                    }
                }
                return list;
            }
            @Override
            public void onRefreshSuccess(List<VideoBean> list, int listCount) {
                // Cached under the same key the insert and page events match; onDestroy removes
                // it.
                VideoStorge.getInstance().put("videoHomeFollow", list);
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
        // Registers the @Subscribe methods below; onDestroy unregisters.
        EventBus.getDefault().register(this);
        addListener();
    }

    /**
     * 初始化视频播放器
     */
    private void initPlayerView(){
        /**
         * 每次点击都去重新找到对应的视频播放器
         */
        if (players == null){
            // The three maps are taken from the adapter on the first call only; later calls reuse
            // the same references.
            players = mAdapter.players;
        }
        if (btnPlays == null){
            btnPlays = mAdapter.btnPlays;
        }
        if (videoViewMap == null){
            videoViewMap = mAdapter.videoViewMap;
        }
        // Returns before anything is selected when the adapter has not yet filled its maps,
        // leaving the previous player active.
        if (players.isEmpty() || btnPlays.isEmpty() || videoViewMap.isEmpty()){
            return;
        }

        // 换了item时先暂停之前正在播放的视频
        if (mPlayer != players.get(position)) scrollTogglePlay();
        //视频View
        txCloudVideoView = videoViewMap.get(position);
        //播放按钮
        btnPlay = btnPlays.get(position);
        //播放器
        mPlayer = players.get(position);

        // A position with no player leaves mPlayer null, so the following clickTogglePlay does
        // nothing.
        if (mPlayer == null){
            return;
        }

        //设置视频的高度
        initVideoSize(mPlayer.getHeight());

        //按钮的动画
        mPlayBtnAnimator = ObjectAnimator.ofPropertyValuesHolder(btnPlay,
                PropertyValuesHolder.ofFloat("scaleX", 4f, 0.8f, 1.0f),
                PropertyValuesHolder.ofFloat("scaleY", 4f, 0.8f, 1.0f),
                PropertyValuesHolder.ofFloat("alpha", 0.0f, 1.0f)
        );
        // Over 150 ms the button shrinks from four times its size to 0.8, settles at 1.0 and fades
        // in; it is replayed each time clickTogglePlay pauses.
        mPlayBtnAnimator.setDuration(150);
        mPlayBtnAnimator.setInterpolator(new AccelerateInterpolator());

        //播放监听
        final ImageView btn = btnPlay;
        // The local btn pins this listener to its own player's button, so a later change of
        // btnPlay does not redirect it; any event arriving while that player is not playing shows
        // the button.
        mPlayer.setVodListener(new ITXVodPlayListener() {
            @Override
            public void onPlayEvent(TXVodPlayer player, int event, Bundle param) {
                if (!player.isPlaying()){
                    btn.setVisibility(View.VISIBLE);
                }
            }
            @Override
            public void onNetStatus(TXVodPlayer player, Bundle status) {

            }
        });
    }

    /**
     * 设置播放器的高度
     *
     * @param height
     */
    private void initVideoSize(int height) {
        if (txCloudVideoView == null){
            return;
        }
        // Cast assumes the video view sits in a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) txCloudVideoView.getLayoutParams();
        //设置高度(原高度/1.5)
        layoutParams.height = DensityUtil.dip2px(mContext, (float)(height/1.5));
    }

    @Override
    public void adapterInitCompleted() {
        // Once the adapter reports it is ready, the first item is selected and toggled, which
        // starts it if it is not playing.
        position = 0;
        initPlayerView();
        clickTogglePlay();
    }

    /**
     * 点击item
     */
    @Override
    public void onItemClick(VideoBean bean, int position) {
        // Selecting a tapped item pauses any other playing video in initPlayerView, then toggles
        // the tapped one, so a second tap on the same item pauses it.
        this.position = position;
        initPlayerView();
        clickTogglePlay();
    }

    /**
     * 切换播放/暂停
     */
    private void clickTogglePlay() {
        // Relies on initPlayerView having set btnPlay and mPlayBtnAnimator for the same player.
        if (mPlayer == null){
            return;
        }
        if (mPlayer.isPlaying()) {
            btnPlay.setVisibility(View.VISIBLE);
            mPlayBtnAnimator.start();
            mPlayer.pause();
        } else {
            btnPlay.setVisibility(View.GONE);
            mPlayer.resume();
        }
    }

    /**
     * 正在播放时暂停
     */
    private void scrollTogglePlay(){
        // Only acts while playing, so through clickTogglePlay it can only pause and never resumes.
        if (btnPlay != null && mPlayer != null && mPlayer.isPlaying()){
            clickTogglePlay();
        }
    }

    private void addListener() {
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:  // 当屏幕停止滚动
                        // Whatever plays is paused, then the last visible item, kept current by
                        // onScrolled, becomes the active video, not the first one.
                        scrollTogglePlay();
                        position = lastVisibleItem;
                        //初始化 视屏播放器
                        initPlayerView();
                        //播放/暂停视频(默认播放)
                        clickTogglePlay();
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING: // 开始滚动
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING: // 惯性滚动
                        // A fling pauses playback; the idle state then picks the new item.
                        scrollTogglePlay();
                        break;
                        default:
                            break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Refreshed on every scroll step so the idle branch reads current positions.
                firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                LogUtil.e("Rayman","输出起始：" + firstVisibleItem + "\n结束：" + lastVisibleItem);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoInsertListEvent(VideoInsertListEvent e) {
        // Ignores events for other lists and events arriving before the adapter exists.
        if ("videoHomeFollow".equals(e.getKey())&&mAdapter!=null) {
            mAdapter.notifyItemRangeInserted(e.getStartPosition(), e.getInsertCount());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoScrollPageEvent(VideoScrollPageEvent e) {
        if ("videoHomeFollow".equals(e.getKey())) {
            if(mRefreshView != null){
                // Syncs the refresh view's page counter so the next load-more requests the right
                // page.
                mRefreshView.setPageCount(e.getPage());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentEvent(VideoCommentEvent e) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoLikeEvent(VideoLikeEvent e) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowEvent(FollowEvent e) {
        // Sets the inherited first-load flag; loadData only reloads when isFirstLoadData() allows
        // it.
        mFirstLoadData = true;
    }

    @Override
    public void loadData() {
        // Skips the fetch unless the first-load check passes.
        if (!isFirstLoadData()) {
            return;
        }
        if (mRefreshView != null) {
            mRefreshView.initData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshTaskAdapterEvent event) {
        // Only a true message triggers a reload.
        if(event.getMsg() == true){
            refreshData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareMyVideoEvent(VideoMyShareEvent e) {
        refreshData();
    }

    public void refreshData() {
        // Applies 800, shown as 533.33 dp, to the currently selected video view before reloading.
        initVideoSize(800);
        if (mRefreshView != null) {
            mRefreshView.initData();
        }
    }

    public void refreshData(String dataShareUid) {
        initVideoSize(800);
        // Null or empty input shows a toast and keeps the old toUid; non-numeric text makes
        // Integer.parseInt throw NumberFormatException.
        if(dataShareUid !=null && !dataShareUid.isEmpty()){
            toUid = Integer.parseInt(dataShareUid);
            if (mRefreshView != null) {
                mRefreshView.initData();
            }
        }else{
            ToastUtil.show("数据异常");
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        scrollTogglePlay();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any pending feed request before the holder goes away.
        MainHttpUtil.cancel(MainHttpConsts.GET_FOLLOW_VIDEO_LIST);
        EventBus.getDefault().unregister(this);
        VideoStorge.getInstance().remove("videoHomeFollow");

        if (players != null && players.size() > 0){
            //停止播放
            for (int i = 0; i < players.size(); i++) {
                if (players.get(i) != null) {
                    players.get(i).stopPlay(true);
                }
            }
        }
    }

    public void clearPlayer(){
        //暂停播放
        if(players != null && players.size() > 0) {
            // Stops each player without releasing its view, then empties all three shared maps, so
            // initPlayerView returns early until the adapter fills them again.
            for (int i = 0; i < players.size(); i++) {
                if (players.get(i)!= null) {
                    players.get(i).stopPlay(false);
                }
            }
        }

        if(players != null) {
            players.clear();
        }
        if(btnPlays != null) {
            btnPlays.clear();
        }
        if(videoViewMap != null) {
            videoViewMap.clear();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only after a pause, and loadData still checks the first-load flag.
        if (mPaused) {
            loadData();
        }
        mPaused = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.e("生命周期","onPause");
        mPaused = true;
        // Pauses the active video when the host pauses.
        scrollTogglePlay();
    }

    @Override
    public void setShowed(boolean showed) {
        super.setShowed(showed);
        // Hiding the page pauses playback; showing it again does not resume it.
        if (!showed) {
            scrollTogglePlay();
        }
    }
}
