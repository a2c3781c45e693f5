/*
 * Shows a row of avatar images from a list of image URLs; setData replaces the whole list and
 * redraws it.
 */
package com.brimelin.video.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brimelin.common.glide.ImgLoader;
import com.brimelin.video.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 看过商品的人的头像
 */
public class GoodsSeeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context mContext;
    /**
     * The adapter's own list: setData empties it and adds the caller's items, so a null argument
     * leaves the adapter empty.
     */
    private final List<String> mList = new ArrayList<>();

    public GoodsSeeAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<String> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_goods_see, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The item layout's root must be an ImageView, because the whole itemView is cast to one.
        ImgLoader.display(mContext, mList.get(position), (ImageView) holder.itemView);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
