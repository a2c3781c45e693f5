/*
 * Lists UserBean friends in the item_friend_change_name layout with an avatar, name and signature,
 * and hides a divider line under the last row. Whole-row taps reach mOnItemClickListener through
 * one shared listener that reads the Integer position stored on itemView.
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

public class FriendListNameAdapter extends RefreshAdapter<UserBean> {

    private View.OnClickListener mOnClickListener;

    public FriendListNameAdapter(Context context) {
        super(context);
        // Built once and attached to every itemView. The tap is dropped if no position tag has
        // been set yet, or if no item listener is registered.
        mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object tag = v.getTag();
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
        return new Vh(mInflater.inflate(R.layout.item_friend_change_name, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((Vh) holder).setData(mList.get(position), position);
    }

    class Vh extends RecyclerView.ViewHolder {

        ImageView avatar;
        TextView tv_name;
        TextView sign;
        ImageView img_change_name;
        View line;

        public Vh(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.avatar);
            tv_name = itemView.findViewById(R.id.name);
            sign = itemView.findViewById(R.id.sign);
            img_change_name = itemView.findViewById(R.id.img_change_name);

            line = itemView.findViewById(R.id.line);
            // The click handler is attached only once per holder here. setData then only needs to
            // refresh the position tag it reads.
            itemView.setOnClickListener(mOnClickListener);
        }

        void setData(UserBean bean, int position) {
            // Rebinding a recycled holder overwrites the old position, so the tap always reports
            // the row currently shown.
            itemView.setTag(position);

            tv_name.setText(bean.getName());

            sign.setText(bean.getSignature());
            ImgLoader.displayAvatar(mContext, bean.getAvatar(), avatar);

            // For example, with 4 rows, only position 3 hides the divider. The visibility checks
            // avoid setting an unchanged state again.
            if (position == getItemCount() - 1) {
                if (line.getVisibility() == View.VISIBLE) {
                    line.setVisibility(View.INVISIBLE);
                }
            } else {
                if (line.getVisibility() != View.VISIBLE) {
                    line.setVisibility(View.VISIBLE);
                }
            }

        }
    }
}
