/*
 * Binds UserBeans into rows of avatar, nickname and signature plus one action button chosen at
 * construction. Each holder keeps the bean it shows, so its click handler acts on the current row.
 * A tap on the row goes to the item listener; a tap on the button either toggles following through
 * CommonHttpUtil.setAttention and redraws the row, or calls ImHttpUtil.setBlack and removes the
 * row on success. Any other button type hides the button.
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
import com.brimelin.common.http.HttpCallback;
import com.brimelin.common.interfaces.CommonCallback;
import com.brimelin.common.http.CommonHttpUtil;
import com.brimelin.jpush.http.ImHttpUtil;
import com.brimelin.main.R;
import com.brimelin.common.utils.ToastUtil;

/**
 * 用户列表 (粉丝, 关注, 搜索, 黑名单): avatar, name, signature; a row tap goes to the item
 * listener. The button follows or unfollows (BTN_FOLLOW) or takes the user off the black list
 * (BTN_REMOVE).
 */
public class UserListAdapter extends RefreshAdapter<UserBean> {

    public static final int BTN_FOLLOW = 1;
    public static final int BTN_REMOVE = 2;
    /**
     * Fixed per adapter: BTN_FOLLOW, BTN_REMOVE, or any other value to hide the button.
     */
    private final int mBtnType;

    public UserListAdapter(Context context, int btnType) {
        super(context);
        mBtnType = btnType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Vh(mInflater.inflate(R.layout.item_user_list, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        ((Vh) vh).setData(mList.get(position));
    }

    class Vh extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView mAvatar;
        TextView mName;
        TextView mSign;
        TextView mBtn;
        /**
         * Replaced on every bind, so a recycled holder's clicks act on the user it now shows.
         */
        UserBean mBean;

        public Vh(View itemView) {
            super(itemView);
            mAvatar = itemView.findViewById(R.id.avatar);
            mName = itemView.findViewById(R.id.name);
            mSign = itemView.findViewById(R.id.sign);
            mBtn = itemView.findViewById(R.id.btn);
            // One listener serves both the row and the button; onClick tells them apart by the
            // clicked view.
            itemView.setOnClickListener(this);
            mBtn.setOnClickListener(this);
        }

        void setData(UserBean bean) {
            mBean = bean;
            ImgLoader.displayAvatar(mContext, bean.getAvatar(), mAvatar);
            mName.setText(bean.getUserNiceName());
            mSign.setText(bean.getSignature());
            if (mBtnType == BTN_FOLLOW) {
                // isattention 1 means followed; any other value shows the + 关注 label and style.
                boolean followed = bean.getIsattention() == 1;
                mBtn.setText(followed ? "已关注" : "+ 关注");
                mBtn.setBackgroundResource(followed ? R.drawable.bg_btn_main_me : R.drawable.bg_btn_main_me_follow);
            } else if (mBtnType == BTN_REMOVE) {
                mBtn.setText("移除");
            } else {
                // Hidden for any button type other than the two constants.
                mBtn.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View v) {
            final UserBean bean = mBean;
            if (v != mBtn) {
                if (mOnItemClickListener != null) {
                    // The position is found by indexOf at click time, because removals in this
                    // adapter shift the rows.
                    mOnItemClickListener.onItemClick(bean, mList.indexOf(bean));
                }
            } else if (mBtnType == BTN_FOLLOW) {
                // The callback's value is the new follow state, written into the bean so that
                // redrawing the row shows it.
                CommonHttpUtil.setAttention(bean.getId(), new CommonCallback<Integer>() {
                    @Override
                    public void callback(Integer isAttention) {
                        bean.setIsattention(isAttention);
                        notifyItemChanged(mList.indexOf(bean));
                    }
                });
            } else {
                // Reached only for BTN_REMOVE, since for any other type the button is GONE and
                // cannot be clicked.
                ImHttpUtil.setBlack(bean.getId(), new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String[] info) {
                        ToastUtil.show(msg);
                        int i = mList.indexOf(bean);
                        // The row is looked up again after the reply and removed only on code 0
                        // and only if the bean is still in mList; otherwise i is -1 and nothing is
                        // removed.
                        if (code == 0 && i >= 0) {
                            mList.remove(i);
                            notifyItemRemoved(i);
                        }
                    }
                });
            }
        }
    }
}
