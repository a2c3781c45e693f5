/*
 * Shows topics as "#name" text rows whose selected state mirrors each bean's select flag, and
 * passes taps to onItemClick, which subclasses such as NewTopicAdapter override.
 */
package com.brimelin.video.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brimelin.common.adapter.RefreshAdapter;
import com.brimelin.video.R;
import com.brimelin.video.bean.SelectTopicBean;

/**
 * 话题列表: "#name" rows; a tap picks the topic
 */
public class SelectTopicAdapter extends RefreshAdapter<SelectTopicBean> {

    public SelectTopicAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(mInflater.inflate(R.layout.item_select_topic, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final SelectTopicBean bean = mList.get(position);
        // The item layout's root must be a TextView.
        TextView name = (TextView) holder.itemView;
        name.setText("#" + bean.getName());
        name.setSelected(bean.isSelect());
        name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the holder's position at tap time rather than the bound one, so the index
                // stays right after inserts or removals.
                onItemClick(bean, holder.getAdapterPosition());
            }
        });
    }

    protected void onItemClick(SelectTopicBean bean, int position) {
        // By default a tap only reaches the listener set on RefreshAdapter; with none set, it is
        // ignored.
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(bean, position);
        }
    }
}
