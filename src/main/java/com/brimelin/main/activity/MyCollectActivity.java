/*
 * Shows a user's collected items in three tabbed pages (videos, topics, music) for the user id
 * passed in the "toUid" extra, in a ViewPager driven by a MagicIndicator tab strip. Each page's
 * holder is created lazily by loadPageData, put into a FrameLayout made in advance, and asked to
 * load data every time its page is selected or, for page 0, every time the activity resumes. The
 * music page calls back through the VideoMusicCollectActionListener methods. The activity then
 * downloads a missing track into CommonAppConfig.MUSIC_PATH, plays it with one shared player, and
 * stops that player on destroy. Start the screen through forward so that toUid is set.
 */
package com.brimelin.main.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.brimelin.common.CommonAppConfig;
import com.brimelin.common.activity.AbsActivity;
import com.brimelin.common.adapter.ViewPagerAdapter;
import com.brimelin.common.custom.ScaleTransitionPagerTitleView;
import com.brimelin.common.utils.DialogUitl;
import com.brimelin.common.utils.DownloadUtil;
import com.brimelin.common.utils.DpUtil;
import com.brimelin.common.utils.L;
import com.brimelin.common.utils.WordUtil;
import com.brimelin.main.R;
import com.brimelin.main.views.AbsMainViewHolder;
import com.brimelin.main.views.CollectVideoViewHolder;
import com.brimelin.main.views.TopicViewHolder;
import com.brimelin.main.views.VideoMusicChildViewHolder;
import com.brimelin.main.views.VideoMusicCollectViewHolder;
import com.brimelin.video.activity.VideoRecordActivity;
import com.brimelin.video.adapter.MusicCollectionAdapter;
import com.brimelin.video.bean.MusicBean;
import com.brimelin.video.interfaces.VideoMusicCollectActionListener;
import com.brimelin.video.utils.MusicMediaPlayerUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class MyCollectActivity extends AbsActivity implements VideoMusicCollectActionListener {
private MagicIndicator mIndicator;

private ViewPager mViewPager;
/**
 * This one value sizes the FrameLayout list, the holder array and the offscreen limit; the titles
 * array and the position branches in loadPageData also assume exactly three pages.
 */
private static final int PAGE_COUNT = 3;
private List<FrameLayout> mViewList;
/**
 * One slot per page index, null until loadPageData builds that page's holder.
 */
private AbsMainViewHolder[] mViewHolders;
private CollectVideoViewHolder collectVideoViewHolder;
private TopicViewHolder topicViewHolder;
private  VideoMusicCollectViewHolder musicCollectViewHolder;
private DownloadUtil mDownloadUtil;
private MusicMediaPlayerUtil mMusicMediaPlayerUtil;
/**
 * Only the music holder is added here; onCollect and doStopMusic pass their calls to every entry.
 */
private List<VideoMusicChildViewHolder> mVideoMusicChildViewHolderList;
 /**
  * The user whose collections are shown; it is handed to every page holder.
  */
 String toUid;

    public static void forward(Context context,String toUid) {
        L.e("MyCollectActivity",":"+toUid);
        // A null or empty id starts nothing, so the activity is never opened without a target
        // user.
        if (TextUtils.isEmpty(toUid)) {
            return;
        }

        Intent intent=new Intent(context,MyCollectActivity.class);
        intent.putExtra("toUid",toUid);
        context.startActivity(intent);

    }

@Override
protected int getLayoutId() {
    return R.layout.activity_my_collect;
}

@Override
protected void main() {

    super.main();

    toUid=getIntent().getStringExtra("toUid");

    L.e("MyCollectActivity",":"+toUid);
    // The title depends only on whether toUid equals the logged-in user's id: one title for your
    // own collections, another for someone else's.
    if( CommonAppConfig.getInstance().getUid().equals(toUid)){
        setTitle("我的收藏");
    }else {

        setTitle("TA的收藏");
    }
    mViewPager=findViewById(R.id.viewPager);
    // A limit of 2 with three pages keeps every page's view alive, so holders are not torn down
    // when the user swipes away.
    mViewPager.setOffscreenPageLimit(PAGE_COUNT-1);
    mViewList=new ArrayList<>();
    // The containers exist before any holder, so the adapter always has three pages; holders fill
    // them later.
    for (int i = 0; i < PAGE_COUNT; i++) {
        FrameLayout frameLayout = new FrameLayout(mContext);
        frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mViewList.add(frameLayout);
    }
    mViewPager.setAdapter(new ViewPagerAdapter(mViewList));
    mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Selecting a page builds its holder if needed and reloads it. Then only the holder at
            // the selected index is marked as showed; for example, selecting 1 sets page 1 true
            // and pages 0 and 2 false.
            loadPageData(position);
            if (mViewHolders != null) {
                int length = mViewHolders.length;
                for (int i = 0; i < length; i++) {
                    AbsMainViewHolder vh = mViewHolders[i];
                    if (vh != null) {
                        vh.setShowed(position == i);
                    }
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    });

    mIndicator=findViewById(R.id.indicator);
    // The title order must match the position branches in loadPageData: 0 is video, 1 is topic, 2
    // is music.
    final String[] titles=new String[]{WordUtil.getString(R.string.video),WordUtil.getString(R.string.topic),WordUtil.getString(R.string.music)};
    CommonNavigator commonNavigator = new CommonNavigator(mContext);
    commonNavigator.setAdapter(new CommonNavigatorAdapter() {
        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public IPagerTitleView getTitleView(Context context, final int index) {
            SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
            // Unselected titles are white with 0xcc alpha, about 80% opacity.
            simplePagerTitleView.setNormalColor(0xccffffff);
            simplePagerTitleView.setSelectedColor(ContextCompat.getColor(mContext, R.color.textColor));
            simplePagerTitleView.setText(titles[index]);
            simplePagerTitleView.setTextSize(17);
            simplePagerTitleView.getPaint().setFakeBoldText(true);
            simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mViewPager != null) {
                        // This jumps without smooth scrolling; onPageSelected still fires and
                        // loads that page.
                        mViewPager.setCurrentItem(index, false);
                    }
                }
            });
            return simplePagerTitleView;
        }

        @Override
        public IPagerIndicator getIndicator(Context context) {
            LinePagerIndicator indicator = new LinePagerIndicator(context);
            indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
            indicator.setXOffset(DpUtil.dp2px(5));
            indicator.setRoundRadius(DpUtil.dp2px(2));
            indicator.setColors(ContextCompat.getColor(mContext, R.color.white));
            return indicator;
        }
    });
    mIndicator.setNavigator(commonNavigator);
    // Binding makes the indicator follow the pager's scrolls and selections.
    ViewPagerHelper.bind(mIndicator, mViewPager);

    // loadPageData returns early while this array is still null.
    mViewHolders = new AbsMainViewHolder[PAGE_COUNT];
    mVideoMusicChildViewHolderList = new ArrayList<>();
}

@Override
protected void onResume() {
    super.onResume();
    // Every resume reloads page 0, whichever page is current. The first call creates the video
    // holder, and later calls only call loadData again.
    loadPageData(0);
}

/**
 * 加载页面数据
 */
private void loadPageData(int position) {
    if (mViewHolders == null) {
        return;
    }
    // position is expected in 0..PAGE_COUNT-1, the range that the pager and onResume supply.
    AbsMainViewHolder vh = mViewHolders[position];
    if (vh == null) {

        if (mViewList == null || position >= mViewList.size()) {
            return;
        }
        FrameLayout frameLayout = mViewList.get(position);
        if (frameLayout == null) {
            return;
        }
        if (position == 0) {
            collectVideoViewHolder=new CollectVideoViewHolder(mContext,frameLayout,toUid);
            vh = collectVideoViewHolder;

        } else if (position == 1) {

            topicViewHolder=new TopicViewHolder(mContext,frameLayout,toUid);
            vh = topicViewHolder;

        } else if (position == 2) {
            musicCollectViewHolder=new VideoMusicCollectViewHolder(mContext,frameLayout,this,toUid);
            mVideoMusicChildViewHolderList.add(musicCollectViewHolder);
            vh = musicCollectViewHolder;
        }
        if (vh == null) {
            return;
        }
        // The holder is cached before it is attached, so later calls skip creation and go straight
        // to loadData.
        mViewHolders[position] = vh;
        vh.addToParent();
        // Attaching and the lifecycle subscription happen once per holder, only on creation.
        vh.subscribeActivityLifeCycle();
    }
    if (vh != null) {
        // Reached for both new and cached holders, so each visit to a tab fetches its data again.
        vh.loadData();
    }

}

/**
 * 播放音乐
 */
@Override
public void onPlayMusic(MusicCollectionAdapter adapter, MusicBean musicBean, int position) {
    // The cache file name comes from the track id; for id 12 it is "videoMusicName_12" under
    // MUSIC_PATH. If that file exists, the download is skipped.
    String fileName = "videoMusicName_" + musicBean.getId();
    String filePath = CommonAppConfig.MUSIC_PATH + fileName;
    File file = new File(filePath);
    if (file.exists()) {
        musicBean.setLocalPath(filePath);
        // The row expands before playback starts, in both the cached path and the downloaded path.
        adapter.expand(position);
        startPlayMusic(filePath);
    } else {
        // The loading dialog covers only the download and is dismissed on success and on error.
        Dialog dialog = DialogUitl.loadingDialog(mContext);
        dialog.show();
        if (mDownloadUtil == null) {
            mDownloadUtil = new DownloadUtil();
        }
        // fileName is passed both as the first argument and as the saved file name, so a later
        // play finds the file with the existence check above.
        mDownloadUtil.download(fileName, CommonAppConfig.MUSIC_PATH, fileName, musicBean.getFileUrl(), new DownloadUtil.Callback() {
            @Override
            public void onSuccess(File file) {
                dialog.dismiss();
                String path = file.getAbsolutePath();
                musicBean.setLocalPath(path);
                adapter.expand(position);
                startPlayMusic(path);
            }

            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onError(Throwable e) {
                // On error the track is not played and its local path stays unset.
                dialog.dismiss();
            }
        });
    }
}

private void startPlayMusic(String path) {
    // One player is created lazily and reused for every track.
    if (mMusicMediaPlayerUtil == null) {
        mMusicMediaPlayerUtil = new MusicMediaPlayerUtil();
    }
    mMusicMediaPlayerUtil.startPlay(path);
}

/**
 * 停止播放
 */
@Override
public void onStopMusic() {
    // Does nothing if no track has been played yet.
    if (mMusicMediaPlayerUtil != null) {
        mMusicMediaPlayerUtil.stopPlay();
    }
}

@Override
protected void onDestroy() {
    super.onDestroy();
    // Stops playback so audio does not continue after the screen is destroyed.
    onStopMusic();
}

/**
 * 使用
 */
@Override
public void onUseClick(MusicBean bean) {
    Intent intent = new Intent(this, VideoRecordActivity.class);
    // Passes the local path that onPlayMusic stored on the bean when the track was found or
    // downloaded.
    intent.putExtra("music_path", bean.getLocalPath());
    startActivity(intent);
}

/**
 * 收藏状态改变
 */
@Override
public void onCollect(MusicCollectionAdapter adapter, int position, int collectPosition) {
    // Passes the collect change to each music holder so it can update its own list.
    if (mVideoMusicChildViewHolderList != null) {
        for (VideoMusicChildViewHolder vh : mVideoMusicChildViewHolderList) {
            if (vh != null) {
                vh.collectChanged(adapter, position, collectPosition);
            }
        }
    }
}

/**
 * 停止音乐  收起adapter
 */
private void doStopMusic() {
    // Collapses every music holder's expanded row and then stops the player.
    if (mVideoMusicChildViewHolderList != null) {
        for (VideoMusicChildViewHolder vh : mVideoMusicChildViewHolderList) {
            if (vh != null) {
                vh.collapse();
            }
        }
    }
    onStopMusic();
}


}
