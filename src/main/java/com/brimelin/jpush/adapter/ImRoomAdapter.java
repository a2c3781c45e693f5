package com.brimelin.jpush.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brimelin.common.CommonAppConfig;
import com.brimelin.jpush.utils.ImTextRender;
import com.brimelin.main.R;

import java.util.List;

import cn.jpush.im.android.api.model.Message;

/**
 * 聊天消息: mine on the right, the other user's on the left
 */
public class ImRoomAdapter extends RecyclerView.Adapter<ImRoomAdapter.Vh> {

    private LayoutInflater mInflater;
    private List<Message> mList;

    public ImRoomAdapter(Context context, List<Message> list) {
        mInflater = LayoutInflater.from(context);
        mList = list;
    }

    public void insertItem(Message message) {
        mList.add(message);
        notifyItemInserted(mList.size() - 1);
    }

    @Override
    public Vh onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Vh(mInflater.inflate(R.layout.item_chat_msg, parent, false));
    }

    @Override
    public void onBindViewHolder(Vh vh, int position) {
        Message message = mList.get(position);
        boolean self = CommonAppConfig.getInstance().getUid().equals(message.getFromUsername());
        ((LinearLayout) vh.itemView).setGravity(self ? Gravity.END : Gravity.START);
        vh.mText.setBackgroundResource(self ? R.color.global : R.color.white);
        vh.mText.setTextColor(vh.itemView.getResources().getColor(self ? R.color.white : R.color.textColor));
        vh.mText.setText(ImTextRender.renderChatMessage(message.getText()));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class Vh extends RecyclerView.ViewHolder {
        TextView mText;

        Vh(View itemView) {
            super(itemView);
            mText = itemView.findViewById(R.id.text);
        }
    }
}
