/*
 * Shows one page of chat face keys as image cells and forwards taps to an OnFaceClickListener. One
 * click listener is built in the constructor and shared by every cell. setData stores each key in
 * the view's tag and that listener reads it back, so the tag must be set at bind time together
 * with the image.
 */
package com.brimelin.common.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brimelin.common.R;
import com.brimelin.common.interfaces.OnFaceClickListener;
import com.brimelin.common.utils.FaceUtil;

import java.util.List;

/**
 * im聊天表情item适配器
 */
public class ImChatFaceAdapter extends RecyclerView.Adapter<ImChatFaceAdapter.Vh> {
    private List<String> mList;

    private LayoutInflater mInflater;

    private View.OnClickListener mOnClickListener;

    public ImChatFaceAdapter(List<String> list, LayoutInflater inflater, final OnFaceClickListener onFaceClickListener) {
        mList = list;
        mInflater = inflater;

        // The key "<" marks the delete cell and triggers onFaceDeleteClick. Any other non-empty
        // key goes to onFaceClick along with the view id, which setData has set to the face's
        // image resource. A missing tag, an empty key or a null listener makes the tap do nothing.
        mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getTag() == null || onFaceClickListener == null) {
                    return;
                }
                String key = (String) v.getTag();
                if (TextUtils.isEmpty(key)) {
                    return;
                }
                if ("<".equals(key)) {
                    onFaceClickListener.onFaceDeleteClick();
                } else {
                    onFaceClickListener.onFaceClick(key, v.getId());
                }
            }
        };
    }

    @Override
    public Vh onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Vh(mInflater.inflate(R.layout.item_list_face, parent, false));
    }

    @Override
    public void onBindViewHolder(Vh holder, int position) {
        holder.setData(mList.get(position));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class Vh extends RecyclerView.ViewHolder {
        ImageView mImageView;

        public Vh(View itemView) {
            super(itemView);
            // The inflated root is cast straight to ImageView, so item_list_face must have an
            // ImageView as its root.
            mImageView = (ImageView) itemView;
            mImageView.setOnClickListener(mOnClickListener);
        }

        void setData(String key) {
            mImageView.setTag(key);
            if (!TextUtils.isEmpty(key)) {
                if ("<".equals(key)) {
                    mImageView.setImageResource(R.mipmap.icon_face_delete);
                } else {
                    int res = FaceUtil.getFaceImageRes(key);
                    mImageView.setId(res);
                    mImageView.setImageResource(res);
                }
            } else {
                // Empty keys are blank filler cells. They get no image and do not take taps.
                mImageView.setClickable(false);
            }
        }
    }
}
