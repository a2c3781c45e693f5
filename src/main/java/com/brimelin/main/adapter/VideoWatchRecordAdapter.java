/*
 * Lists watched videos as rows with a thumbnail, a title and the uploader's nickname, using
 * RefreshAdapter's list and inflater. setData tags each item view with its position. A single
 * click listener built in the constructor turns that tag back into the bean and position for the
 * item click listener. Recycled holders clear their thumbnail through ImgLoader.
 */
package com.brimelin.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brimelin.common.adapter.RefreshAdapter;
import com.brimelin.common.bean.UserBean;
import com.brimelin.common.glide.ImgLoader;
import com.brimelin.main.R;
import com.brimelin.video.bean.VideoBean;

/**
 * @project brimelin
 * @description:  视频观看记录 适配器
 */
public class VideoWatchRecordAdapter extends RefreshAdapter<VideoBean> {

    private View.OnClickListener mOnClickListener;

    public VideoWatchRecordAdapter(Context context) {
        super(context);
        mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object tag = v.getTag();
                if (tag == null) {
                    return;
                }
                // The tag is the bind-time position stored by setData, so it indexes mList
                // directly.
                int position = (int) tag;
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(mList.get(position), position);
                }
            }
        };
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Vh(mInflater.inflate(R.layout.item_video_watch_record, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        ((Vh) vh).setData(mList.get(position), position);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder vh) {
        ((Vh) vh).recycle();
    }


    class Vh extends RecyclerView.ViewHolder {

        ImageView mThumb;
        TextView mTitle;
        TextView mName;

        public Vh(View itemView) {
            super(itemView);
            mThumb = itemView.findViewById(R.id.thumb);
            mTitle = itemView.findViewById(R.id.title);
            mName = itemView.findViewById(R.id.name);
            // Every holder shares the one listener, which knows which item was tapped only from
            // the view's tag.
            itemView.setOnClickListener(mOnClickListener);
        }

        void setData(VideoBean bean, int position) {
            itemView.setTag(position);
            ImgLoader.display(mContext, bean.getThumbs(), mThumb);
            mTitle.setText(bean.getTitle());
            UserBean userBean = bean.getUserBean();
            // When there is no user bean, the name view is left unchanged.
            if (userBean != null) {
                mName.setText(userBean.getUserNiceName());
            }
        }

        /**
         * Called from onViewRecycled so that the thumbnail load is released before the holder is
         * reused.
         */
        void recycle() {
            ImgLoader.clear(mContext, mThumb);
        }

    }

}
