/*
 * Shows a list of TeamManagerBean rows, each with an avatar, phone number, nickname, reward count
 * and a level label, on top of the shared RefreshAdapter list handling. Only the chat text in each
 * row is clickable. Binding stores the row position in that view's tag, and the one listener built
 * in the constructor reads the tag back to pass the matching bean and position to
 * mOnItemClickListener.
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

public class DirectSuperiorAdapter extends RefreshAdapter<TeamManagerBean> {

    /**
     * One listener instance is shared by every row's chat view and finds its row through the
     * Integer position tag. The constructor creates it before any Vh can be built, so it is
     * already set when Vh attaches it.
     */
    private View.OnClickListener mOnClickListener;

    public DirectSuperiorAdapter(Context context) {
        super(context);
        L.e("AccountBalanceViewHolder", "ppppdasd");
        mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object tag = v.getTag();
                L.e("PacketMoneyTeamAdapter", "="+tag);
                // A view that setData has not tagged yet has no tag, and returning here avoids an
                // unboxing NullPointerException on the cast below.
                if (tag == null) {
                    return;
                }
                int position = (int) tag;
                L.e("PacketMoneyTeamAdapter", "="+mOnItemClickListener);

                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(mList.get(position), position);
                }
            }
        };
    }

    @Override
    public void refreshData(List<TeamManagerBean> list) {
        // Delegates unchanged to RefreshAdapter, so replacing the list behaves exactly as in the
        // base class.
        super.refreshData(list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Vh(mInflater.inflate(R.layout.item_team_manager, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        L.e("AccountBalanceViewHolder", "ppppdasdas");
        ((Vh) holder).setData(mList.get(position), position, (Vh) holder);
    }

    class Vh extends RecyclerView.ViewHolder {

        ImageView avatar;
        TextView tv_name;
        TextView phoneText, levelText, getNoText, text_chat;

        public Vh(View itemView) {
            super(itemView);
            L.e("AccountBalanceViewHolder", "pppp");

            avatar = itemView.findViewById(R.id.avatar);
            tv_name = itemView.findViewById(R.id.tv_name);
            levelText = itemView.findViewById(R.id.text_level);
            getNoText = itemView.findViewById(R.id.text_get_no);
            phoneText = itemView.findViewById(R.id.text_phone);
            text_chat = itemView.findViewById(R.id.text_chat);
            text_chat.setOnClickListener(mOnClickListener);
        }

        void setData(TeamManagerBean bean, int position, Vh holder) {

            // The tag goes on the chat view, the one that holds the listener, not on itemView, so
            // a tap elsewhere on the row does nothing here.
            holder.text_chat.setTag(position);

            ImgLoader.display(mContext, bean.getAvatar(), avatar);
            phoneText.setText(bean.getMobile() );
            tv_name.setText(bean.getUser_nicename());
            getNoText.setText(bean.getPowder_reward()+"" );

            // Maps the level code string to a label: "0", "5", "10" and "15" each get their own
            // string, and any other code leaves the label empty. getLevel must not return null,
            // because equals is called on it.
            String levelStr="";
            if (bean.getLevel().equals("0")){
                levelStr = mContext.getResources().getString(R.string.task_member);
            }else if (bean.getLevel().equals("5")){
                levelStr = mContext.getResources().getString(R.string.task_svip);
            }else if (bean.getLevel().equals("10")){
                levelStr = mContext.getResources().getString(R.string.task_ssvip);
            }else if (bean.getLevel().equals("15")){
                levelStr = mContext.getResources().getString(R.string.task_sssvip);
            }

            levelText.setText(levelStr );
        }
    }
}
