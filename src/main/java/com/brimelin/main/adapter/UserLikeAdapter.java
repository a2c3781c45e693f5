/*
 * Shows a user's liked videos as thumbnail rows with the like count as text, built on
 * RefreshAdapter's list and inflater. Each bind stores the row's position as the item view's tag.
 * One shared click listener reads that tag back and passes the matching bean and position to the
 * item click listener. deleteVideo removes a video by id and rebinds the later rows, and recycled
 * rows clear their thumbnail load.
 */
package com.brimelin.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brimelin.common.adapter.RefreshAdapter;
import com.brimelin.common.glide.ImgLoader;
import com.brimelin.main.R;
import com.brimelin.video.bean.VideoBean;

/**
 * @project brimelin
 * @description: 用户喜欢列表
 */
public class UserLikeAdapter extends RefreshAdapter<VideoBean> {

    /**
     * Created once in the constructor and shared by every holder, because a Vh reads it when it is
     * built.
     */
    private View.OnClickListener mOnClickListener;

    public UserLikeAdapter(Context context) {
        super(context);
        mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object tag = v.getTag();
                // A view whose tag has not yet been set by setData is ignored.
                if (tag == null) {
                    return;
                }
                int position = (int) tag;
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(mList.get(position), position);
                }
            }
        };
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Vh(mInflater.inflate(R.layout.item_user_like, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        ((Vh) vh).setData(mList.get(position), position);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder vh) {
        ((Vh) vh).recycle();
    }

    /**
     * 这里列表缓存，刷新数据的时候，删除该视频
     */
    public void deleteVideo(String videoId) {
        // An empty or null id matches nothing, so the method returns without touching the list.
        if (TextUtils.isEmpty(videoId)) {
            return;
        }
        int position = -1;
        for (int i = 0, size = mList.size(); i < size; i++) {
            VideoBean bean = mList.get(i);
            if (videoId.equals(bean.getId())) {
                position = i;
                break;
            }
        }
        // The range notify rebinds the rows from the removed index on, so each tag is rewritten
        // with its new position. For example, after index 2 is removed, the row formerly at 3 is
        // rebound at 2 with tag 2.
        if (position >= 0) {
            mList.remove(position);
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, mList.size(), "payload");
        }
    }

    class Vh extends RecyclerView.ViewHolder {

        ImageView mThumb;
        TextView mTitle;

        public Vh(View itemView) {
            super(itemView);
            mThumb = itemView.findViewById(R.id.thumb);
            mTitle = itemView.findViewById(R.id.title);
            itemView.setOnClickListener(mOnClickListener);
        }

        void setData(VideoBean bean, int position) {
            itemView.setTag(position);
            ImgLoader.display(mContext, bean.getThumbs(), mThumb);
            mTitle.setText(bean.getLikeNum());
        }

        void recycle() {
            ImgLoader.clear(mContext, mThumb);
        }

    }
}
