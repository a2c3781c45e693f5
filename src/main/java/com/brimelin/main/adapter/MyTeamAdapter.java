/*
 * Shows a list of team members in a RecyclerView, one row per TeamManagerBean, using the list,
 * inflater, context and item-click listener inherited from RefreshAdapter. Each row's chat view
 * carries its bound position as a tag. One shared click listener reads that tag back and passes
 * the matching bean and position to the item-click listener. Rows show an avatar, a nickname, a
 * reward count and a level label chosen from the bean's level code.
 */
package com.brimelin.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brimelin.common.adapter.RefreshAdapter;
import com.brimelin.common.glide.ImgLoader;
import com.brimelin.common.utils.L;
import com.brimelin.main.R;
import com.brimelin.main.bean.TeamManagerBean;

import java.util.List;

public class MyTeamAdapter extends RefreshAdapter<TeamManagerBean> {


    private View.OnClickListener mOnClickListener;

    public MyTeamAdapter(Context context) {
        super(context);
        L.e("AccountBalanceViewHolder","ppppdasd");
        // Every row's chat view shares this one listener object. It is built in the constructor,
        // so it already exists when onCreateViewHolder creates a holder that registers it.
        mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object tag = v.getTag();
                L.e("PacketMoneyTeamAdapter","="+tag);

                // A chat view that has never been bound has no tag yet, so its click is ignored.
                if (tag == null) {
                    return;
                }
                // The tag is the position that setData stored at bind time, unboxed from an
                // Integer.
                int position = (int) tag;
                L.e("PacketMoneyTeamAdapter","="+mOnItemClickListener);
                if (mOnItemClickListener != null) {
                    // Nothing is reported if no item-click listener has been set.
                    mOnItemClickListener.onItemClick(mList.get(position), position);
                }
            }
        };
    }

    @Override
    public void refreshData(List<TeamManagerBean> list) {
        super.refreshData(list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        return new Vh(mInflater.inflate(R.layout.item_team_manager, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        L.e("AccountBalanceViewHolder","ppppdasdas");
        Vh vh = (Vh) holder;
        // The holder is passed to its own setData, so the position tag lands on this row's own
        // chat view.
        vh.setData(mList.get(position), position,vh);
    }

    class Vh extends RecyclerView.ViewHolder {
        ImageView avatar;
        TextView tv_name;
        TextView levelText;
        TextView getNoText;
        TextView phoneText;
        TextView text_chat;

        public Vh(View itemView) {
            super(itemView);
            L.e("AccountBalanceViewHolder","pppp");
            avatar = itemView.findViewById(R.id.avatar);
            tv_name = itemView.findViewById(R.id.tv_name);
            levelText = itemView.findViewById(R.id.text_level);
            getNoText = itemView.findViewById(R.id.text_get_no);
            phoneText = itemView.findViewById(R.id.text_phone);
            text_chat = itemView.findViewById(R.id.text_chat);
            text_chat.setOnClickListener(mOnClickListener);
        }

        void setData(TeamManagerBean bean, int position, Vh holder) {
            // The tag is rewritten on every bind, so a recycled holder reports its current
            // position when its chat view is tapped.
            holder.text_chat.setTag(position);
            ImgLoader.display(mContext, bean.getAvatar(), avatar);
            // The phone field is cleared on each bind rather than filled from the bean.
            phoneText.setText("");
            tv_name.setText(bean.getUser_nicename());
            getNoText.setText(""+bean.getPowder_reward());
            String level = "";
            // Level codes map to labels: "0", "5", "10" and "15" each pick a string resource. Any
            // other code leaves the label empty; for example, "3" shows nothing.
            if (bean.getLevel().equals("0")){
                level = mContext.getResources().getString(R.string.task_member);
            }else if(bean.getLevel().equals("5")) {
                level = mContext.getResources().getString(R.string.task_svip);
            }else if(bean.getLevel().equals("10")) {
                level = mContext.getResources().getString(R.string.task_ssvip);
            }else if(bean.getLevel().equals("15")) {
                level = mContext.getResources().getString(R.string.task_sssvip);
            }
            levelText.setText(level);
        }
    }




}
