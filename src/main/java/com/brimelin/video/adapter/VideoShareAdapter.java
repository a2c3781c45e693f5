/*
 * Shows each MobBean as one text cell with its icon above the name, and passes taps, with the bean
 * and its current position, to an optional listener; VideoShareAdapterCopy reuses it unchanged.
 */
package com.brimelin.video.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brimelin.common.interfaces.OnItemClickListener;
import com.brimelin.common.mob.MobBean;
import com.brimelin.video.R;

import java.util.List;

/**
 * 分享面板的一行: icon and name of each platform or action
 */
public class VideoShareAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The caller's list itself, not a copy, so changes the caller makes appear after a notify.
     */
    private final List<MobBean> mList;
    private final LayoutInflater mInflater;
    private OnItemClickListener<MobBean> mOnItemClickListener;

    public VideoShareAdapter(Context context, List<MobBean> list) {
        mList = list;
        mInflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(OnItemClickListener<MobBean> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(mInflater.inflate(R.layout.item_video_share, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final MobBean bean = mList.get(position);
        // The item layout's root must be a TextView.
        TextView name = (TextView) holder.itemView;
        name.setText(bean.getName());
        // getIcon1 is a drawable resource id drawn at the top, above the text; the zeros leave the
        // other sides empty.
        name.setCompoundDrawablesWithIntrinsicBounds(0, bean.getIcon1(), 0, 0);
        name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // getAdapterPosition is read at tap time, so the index matches the list even
                    // if rows moved after binding.
                    mOnItemClickListener.onItemClick(bean, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
