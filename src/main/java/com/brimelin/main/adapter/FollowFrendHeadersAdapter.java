/*
 * Shows users as avatar-and-name headers and reports a row tap to the ActionListener with that
 * user's id. All binding runs through the payload overload of onBindViewHolder, and the plain
 * overload is left empty. updateItem finds a user by id, stores the new attention value and
 * requests a partial rebind with a "payload" marker, which comes back through the payload
 * overload.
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
import com.brimelin.common.bean.UserBean;
import com.brimelin.common.glide.ImgLoader;
import com.brimelin.main.R;

import java.util.List;

public class FollowFrendHeadersAdapter extends RefreshAdapter<UserBean> {

    private ActionListener mActionListener;

    /**
     * The listener set here is called on every row tap without a null check, so a non-null
     * ActionListener is expected.
     */
    public FollowFrendHeadersAdapter(Context context, ActionListener actionListener) {
        super(context);
        setActionListener(actionListener);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Vh(mInflater.inflate(R.layout.item_main_follow, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        // RecyclerView passes an empty list for a full bind, which makes payload null; after
        // updateItem the list holds the string "payload".
        Object payload = payloads.size() > 0 ? payloads.get(0) : null;
        ((Vh) holder).setData(mList.get(position), position, payload);
    }

    /**
     * Left empty because the payload overload above is overridden, and RecyclerView calls that
     * overload for every bind.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    /**
     * A null or empty id is ignored. Only the first bean whose id matches is changed, and if none
     * matches, nothing is notified.
     */
    public void updateItem(String toUid, int attention) {
        if (TextUtils.isEmpty(toUid)) {
            return;
        }
        int j = mList.size();
        for (int i = 0; i < j; i++) {
            UserBean bean = mList.get(i);
            if (bean != null && toUid.equals(bean.getId())) {
                bean.setIsattention(attention);
                notifyItemChanged(i, "payload");
                break;
            }
        }
    }

    class Vh extends RecyclerView.ViewHolder {

        ImageView mAvatar;
        TextView mName;

        public Vh(View itemView) {
            super(itemView);
            mAvatar = itemView.findViewById(R.id.task_sign_img1);
            mName = itemView.findViewById(R.id.task_sign_today1);
        }

        void setData(UserBean bean, int position, Object payload) {
            // The bean itself is the tag, so the click handler reads the id straight from it
            // rather than from a position.
            itemView.setTag(bean);

            ImgLoader.displayAvatar(mContext, bean.getAvatar(), mAvatar);
            mName.setText(bean.getUserNiceName());

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserBean userBean = (UserBean) v.getTag();
                    mActionListener.onUserClick(userBean.getId());
                }
            });
        }

    }



    public void setActionListener(ActionListener actionListener) {
        mActionListener = actionListener;
    }

    public interface ActionListener {
        void onUserClick(String toUid);
    }

}
