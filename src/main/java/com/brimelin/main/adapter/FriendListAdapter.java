/*
 * Lists UserBean friends with an avatar, name, signature and a message icon. A tap on the row goes
 * through the shared listener, which turns the Integer position tag on itemView back into the bean
 * for mOnItemClickListener. A tap on the message icon opens ChatRoomActivity for that friend
 * instead. The divider line is hidden under the last row only.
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
import com.brimelin.jpush.activity.ChatRoomActivity;
import com.brimelin.main.R;

public class FriendListAdapter extends RefreshAdapter<UserBean> {

    private View.OnClickListener mOnClickListener;

    public FriendListAdapter(Context context) {
        super(context);
        // Created once in the constructor and attached to every itemView in Vh, so each row
        // dispatches by its stored position tag. A missing tag means the row was never bound, and
        // the tap is dropped.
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
        return new Vh(mInflater.inflate(R.layout.item_friend_jump_message, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((Vh) holder).setData(mList.get(position), position);
    }

    class Vh extends RecyclerView.ViewHolder {

        ImageView avatar;
        TextView tv_name;
        TextView sign;
        ImageView img_message;
        View line;

        public Vh(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.avatar);
            tv_name = itemView.findViewById(R.id.name);
            sign = itemView.findViewById(R.id.sign);
            img_message = itemView.findViewById(R.id.img_message);

            line = itemView.findViewById(R.id.line);
            itemView.setOnClickListener(mOnClickListener);
        }

        void setData(UserBean bean, int position) {
            // The position must be set again on every bind, because holders are recycled and the
            // shared listener uses this tag to index mList.
            itemView.setTag(position);

            tv_name.setText(bean.getName());

            // A new listener on each bind captures this row's bean and passes its name, the bean
            // itself and true to ChatRoomActivity.forward, using mContext as the starting context.
            img_message.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ChatRoomActivity.forward(mContext, bean.getName(), bean, true);
                }
            });

            sign.setText(bean.getSignature());
            ImgLoader.displayAvatar(mContext, bean.getAvatar(), avatar);

            // For example, with 3 friends, position 2 hides the line while positions 0 and 1 show
            // it. INVISIBLE keeps the row's height.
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
