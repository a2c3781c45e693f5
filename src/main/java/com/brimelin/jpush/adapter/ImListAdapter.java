package com.brimelin.jpush.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brimelin.common.bean.UserBean;
import com.brimelin.common.glide.ImgLoader;
import com.brimelin.jpush.activity.ChatRoomActivity;
import com.brimelin.jpush.utils.ImTextRender;
import com.brimelin.main.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;

/**
 * 会话列表: the user, the last message, its time and the unread count. A tap opens the chat.
 */
public class ImListAdapter extends RecyclerView.Adapter<ImListAdapter.Vh> {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<Conversation> mList = new ArrayList<>();
    private Map<String, UserBean> mUsers = new HashMap<>();
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);

    public ImListAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * @param users the users of the conversations by id, as the server gives them
     */
    public void setData(List<Conversation> list, Map<String, UserBean> users) {
        mList = list;
        mUsers = users;
        notifyDataSetChanged();
    }

    private UserBean getUser(String uid) {
        UserBean u = mUsers.get(uid);
        if (u == null) {
            u = new UserBean();
            u.setId(uid);
            u.setName(uid);
        }
        return u;
    }

    @Override
    public Vh onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Vh(mInflater.inflate(R.layout.item_im_list, parent, false));
    }

    @Override
    public void onBindViewHolder(Vh vh, int position) {
        Conversation c = mList.get(position);
        final UserBean u = getUser(c.getTargetUsername());
        final String name = u.getName();
        ImgLoader.displayAvatar(mContext, u.getAvatar(), vh.mAvatar);
        vh.mName.setText(name);
        Message last = c.getLatestMessage();
        vh.mMsg.setText(ImTextRender.renderChatMessage(last.getText()));
        vh.mTime.setText(mDateFormat.format(new Date(last.getCreateTime())));
        int unRead = c.getUnReadMsgCnt();
        vh.mRedPoint.setVisibility(unRead > 0 ? View.VISIBLE : View.INVISIBLE);
        vh.mRedPoint.setText(String.valueOf(unRead));
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChatRoomActivity.forward(mContext, name, u, true);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class Vh extends RecyclerView.ViewHolder {
        ImageView mAvatar;
        TextView mName;
        TextView mMsg;
        TextView mTime;
        TextView mRedPoint;

        Vh(View itemView) {
            super(itemView);
            mAvatar = itemView.findViewById(R.id.avatar);
            mName = itemView.findViewById(R.id.name);
            mMsg = itemView.findViewById(R.id.msg);
            mTime = itemView.findViewById(R.id.time);
            mRedPoint = itemView.findViewById(R.id.red_point);
        }
    }
}
