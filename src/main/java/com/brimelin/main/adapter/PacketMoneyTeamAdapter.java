/*
 * Lists team wallet records from MoneyTeamBean items, showing an avatar, real name, mobile number,
 * total and time on each row. onBindViewHolder stores each row's position as the row view's tag. A
 * shared click listener registered on every row reads the tag back and reports the bean and
 * position to the inherited item-click listener.
 */
package com.brimelin.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brimelin.common.adapter.RefreshAdapter;
import com.brimelin.common.glide.ImgLoader;
import com.brimelin.common.utils.L;
import com.brimelin.main.R;
import com.brimelin.main.bean.MoneyTeamBean;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

/**
 * 钱包明细
 */
public class PacketMoneyTeamAdapter extends RefreshAdapter<MoneyTeamBean> {

    public PacketMoneyTeamAdapter(Context context) {
        super(context);
    }

    @Override
    public void refreshData(List<MoneyTeamBean> list) {
        super.refreshData(list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Vh(mInflater.inflate(R.layout.item_money_team_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        L.e("AccountBalanceViewHolder","ppp"+position);
        Vh vh = (Vh) holder;
        // The position tag is rewritten on every bind, so a recycled row reports its current
        // position when tapped.
        vh.itemView.setTag(position);
        vh.setData(mList.get(position),position);
    }

    class Vh extends RecyclerView.ViewHolder {
        TextView tv_name;
        RoundedImageView avatar;
        TextView tv_user_id;
        TextView text_total;
        TextView text_time;


        public Vh(View itemView) {
            super(itemView);
            L.e("AccountBalanceViewHolder","pppp");
            tv_name = itemView.findViewById(R.id.tv_name);
            avatar = itemView.findViewById(R.id.avatar);
            tv_user_id = itemView.findViewById(R.id.tv_user_id);
            text_total = itemView.findViewById(R.id.text_total);
            text_time = itemView.findViewById(R.id.text_time);
            // mOnClickListener is set by a field initializer, which runs while the adapter is
            // constructed, so it is already non-null when holders are created later.
            itemView.setOnClickListener(mOnClickListener);
        }

        void setData(MoneyTeamBean bean, int position) {
            ImgLoader.display(mContext,bean.getAvatar(),avatar);
            tv_name.setText(bean.getRealname());
            tv_user_id.setText(bean.getMobile());
            text_total.setText(bean.getTotal());
            text_time.setText(bean.getCreate_time());

        }
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object tag = v.getTag();
            L.e("PacketMoneyTeamAdapter",":"+tag);

            // A row that has not been bound yet has no tag, and its tap is ignored.
            if (tag == null) {
                return;
            }
            int position = (int) tag;
            // The tap does nothing further if no item-click listener has been set.
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(mList.get(position), position);
            }
        }
    };




}
