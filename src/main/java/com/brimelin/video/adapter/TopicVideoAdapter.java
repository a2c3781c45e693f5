/*
 * Shows one header view at position 0 followed by the topic's videos, so list index i sits at
 * adapter position i + 1. getItemCount, binding and clicks all apply this offset of one, and the
 * header stays on screen even when the list is empty.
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
import com.brimelin.video.R;
import com.brimelin.video.bean.VideoBean;

import java.util.List;

/**
 * 话题页: the topic's header (view type -1) above a grid of its videos; a tap reports the video's
 * index in the list.
 */
public class TopicVideoAdapter extends RefreshAdapter<VideoBean> {

    private static final int HEAD = -1;
    /**
     * Inflated once with no parent, so its layout params are set by hand; callers fill it in
     * through getHeadView.
     */
    private final View mHeadView;

    public TopicVideoAdapter(Context context) {
        super(context);
        mHeadView = mInflater.inflate(R.layout.item_topic_head, null, false);
        mHeadView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public View getHeadView() {
        return mHeadView;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? HEAD : 0;
    }

    @Override
    public int getItemCount() {
        return mList.size() + 1;
    }

    @Override
    public void insertList(List<VideoBean> list) {
        // Taken before the add, the old count is where the first new item goes: with 3 videos the
        // count is 4, so new items start at position 4.
        int start = getItemCount();
        mList.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every header holder wraps the same mHeadView instance.
        View v = viewType == HEAD ? mHeadView : mInflater.inflate(R.layout.item_topic_video, parent, false);
        return new RecyclerView.ViewHolder(v) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (position == 0) {
            return;
        }
        final VideoBean bean = mList.get(position - 1);
        ImgLoader.display(mContext, bean.getThumb(), (ImageView) holder.itemView.findViewById(R.id.thumb));
        ((TextView) holder.itemView.findViewById(R.id.title)).setText(bean.getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // Subtracts the header so the reported index is the one in mList.
                    mOnItemClickListener.onItemClick(bean, holder.getAdapterPosition() - 1);
                }
            }
        });
    }
}
