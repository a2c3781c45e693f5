/*
 * Lists the user's collected music and tracks at most one expanded row, the one whose "use" button
 * is visible. Row taps go to VideoMusicCollectActionListener, which receives this adapter so it
 * can call expand() once the track is ready; a tap on the expanded row collapses it and stops
 * playback. mExpandPosition is the shared state: setData reads it on bind, and expand, collapse
 * and removeItem keep it in step with the list. The star button toggles the collection on the
 * server and reports the new state with the item's current index.
 */
package com.brimelin.video.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brimelin.common.adapter.RefreshAdapter;
import com.brimelin.common.glide.ImgLoader;
import com.brimelin.common.http.HttpCallback;
import com.brimelin.common.utils.ToastUtil;
import com.brimelin.video.R;
import com.brimelin.video.bean.MusicBean;
import com.brimelin.video.http.VideoHttpUtil;
import com.brimelin.video.interfaces.VideoMusicCollectActionListener;

/**
 * 收藏的音乐: a row tap plays it (the listener downloads it, then expands the row with its "use"
 * button), a tap on the expanded row stops it; the star collects or uncollects it.
 */
public class MusicCollectionAdapter extends RefreshAdapter<MusicBean> {

    private VideoMusicCollectActionListener mActionListener;
    /**
     * Index of the expanded row, or -1 when none is; it must stay a valid list index or -1.
     */
    private int mExpandPosition = -1;

    public MusicCollectionAdapter(Context context) {
        super(context);
    }

    public void setActionListener(VideoMusicCollectActionListener actionListener) {
        mActionListener = actionListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Vh(mInflater.inflate(R.layout.item_music_collect, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        ((Vh) vh).setData(mList.get(position), position);
    }

    /**
     * 展开: shows the row's "use" button (the one expanded before collapses)
     */
    public void expand(int position) {
        // Both the old and the new rows are rebound so the old one hides its button; with row 2
        // expanded, expand(5) refreshes rows 2 and 5.
        int old = mExpandPosition;
        mExpandPosition = position;
        if (old >= 0) {
            notifyItemChanged(old);
        }
        notifyItemChanged(position);
    }

    public void collapse() {
        if (mExpandPosition >= 0) {
            int old = mExpandPosition;
            mExpandPosition = -1;
            notifyItemChanged(old);
        }
    }

    public void removeItem(int position) {
        // Keeps mExpandPosition on the same item after the shift: with row 5 expanded, removing
        // row 2 makes it 4, removing row 5 clears it, and removing row 7 leaves it at 5.
        if (position == mExpandPosition) {
            mExpandPosition = -1;
        } else if (position < mExpandPosition) {
            mExpandPosition--;
        }
        mList.remove(position);
        // A full refresh rebinds every row, so the positions captured by each row's click
        // listeners match the shortened list.
        notifyDataSetChanged();
    }

    class Vh extends RecyclerView.ViewHolder {

        ImageView mImg;
        TextView mTitle;
        TextView mAuthor;
        TextView mLength;
        ImageView mBtnCollect;
        View mBtnUse;

        public Vh(View itemView) {
            super(itemView);
            mImg = itemView.findViewById(R.id.img);
            mTitle = itemView.findViewById(R.id.title);
            mAuthor = itemView.findViewById(R.id.author);
            mLength = itemView.findViewById(R.id.length);
            mBtnCollect = itemView.findViewById(R.id.btn_collect);
            mBtnUse = itemView.findViewById(R.id.btn_use);
        }

        void setData(final MusicBean bean, final int position) {
            ImgLoader.display(mContext, bean.getImg_url(), mImg);
            mTitle.setText(bean.getTitle());
            mAuthor.setText(bean.getAuthor());
            mLength.setText(bean.getLength());
            // Every row here is a collected track, so each bind starts the icon in the collected
            // state.
            mBtnCollect.setImageResource(R.mipmap.icon_video_music_collect_1);
            mBtnUse.setVisibility(position == mExpandPosition ? View.VISIBLE : View.GONE);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mActionListener == null) {
                        return;
                    }
                    // position is the index at bind time; a tap on the expanded row only stops
                    // playback, and any other tap asks the listener to play.
                    if (position == mExpandPosition) {
                        collapse();
                        mActionListener.onStopMusic();
                    } else {
                        mActionListener.onPlayMusic(MusicCollectionAdapter.this, bean, position);
                    }
                }
            });
            mBtnUse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mActionListener != null) {
                        mActionListener.onUseClick(bean);
                    }
                }
            });
            mBtnCollect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VideoHttpUtil.setCollection("3", bean.getId(), new HttpCallback() {
                        @Override
                        public void onSuccess(int code, String msg, String[] info) {
                            // 2000: now collected; 0: no longer
                            if (code == 0 || code == 2000) {
                                int collect = code == 2000 ? 1 : 0;
                                mBtnCollect.setImageResource(collect == 1 ? R.mipmap.icon_video_music_collect_1 : R.mipmap.icon_video_music_collect_0);
                                if (mActionListener != null) {
                                    // indexOf finds the bean's index now rather than at bind time,
                                    // since rows may have moved since then; it is -1 if the bean
                                    // has left the list.
                                    mActionListener.onCollect(MusicCollectionAdapter.this, mList.indexOf(bean), collect);
                                }
                            }
                            // The server's message shows for every reply, including failures that
                            // leave the icon unchanged.
                            ToastUtil.show(msg);
                        }
                    });
                }
            });
        }
    }
}
