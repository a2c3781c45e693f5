package com.brimelin.video.interfaces;

import com.brimelin.video.adapter.MusicCollectionAdapter;
import com.brimelin.video.bean.MusicBean;

/**
 * 收藏音乐列表的操作: play a row, stop, use it for recording, its collect state changed
 */
public interface VideoMusicCollectActionListener {

    void onPlayMusic(MusicCollectionAdapter adapter, MusicBean bean, int position);

    void onStopMusic();

    void onUseClick(MusicBean bean);

    /**
     * collect: 1 collected, 0 no longer
     */
    void onCollect(MusicCollectionAdapter adapter, int position, int collect);
}
