/*
 * Lists publishers who can be invited, showing an avatar, nickname, id number, fan count and video
 * count from each entry's nested publisher record. A tap on a row goes through a shared listener,
 * which reads the position tag set at bind time and reports the bean to the inherited item-click
 * listener. The invite button in each row has its own listener, which passes the entry's v_uid to
 * the OnInvitationListener registered with setInvitationListener.
 */
package com.brimelin.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brimelin.common.adapter.RefreshAdapter;
import com.brimelin.main.R;
import com.brimelin.main.bean.PublisherInvitationBean;
import com.bumptech.glide.Glide;

/**
 * 发布人 - 邀请人
 */
public class PublisherInvitationAdapter extends RefreshAdapter<PublisherInvitationBean.PubliListBean> {
    
    public PublisherInvitationAdapter(Context context) {
        super(context);
    }


    /**
     * Every row shares this listener. Field initializers run during construction, so the listener
     * exists before any holder registers it.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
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

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Vh(mInflater.inflate(R.layout.item_publisher_invitation_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Vh vh = (Vh) holder;
        PublisherInvitationBean.PubliListBean bean = mList.get(position);
        vh.setData(bean, position);
    }

    class Vh extends RecyclerView.ViewHolder {

        ImageView   imageView;
        TextView    textTitle1;
        TextView    textTitle2;
        TextView    textBottom1;
        TextView    textBottom2;

        TextView    textBtnInvite;


        public Vh(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.img_round);
            textTitle1 = itemView.findViewById(R.id.text_invitation_title_1);
            textTitle2 = itemView.findViewById(R.id.text_invitation_title_2);
            textBottom1 = itemView.findViewById(R.id.text_invitation_bottom_1);
            textBottom2 = itemView.findViewById(R.id.text_invitation_bottom_2);
            textBtnInvite = itemView.findViewById(R.id.text_btn_invite);
            itemView.setOnClickListener(mOnClickListener);
        }

        void setData(PublisherInvitationBean.PubliListBean bean, int position) {
            // All the displayed fields come from this nested object rather than from the outer
            // bean.
            PublisherInvitationBean.PubliListBean.PubliListChildBean publi_list = bean.getPubli_list();

            // A new listener is attached on each bind, so it captures the bean now in this row.
            // setInvitationListener must be called before any invite tap, because the stored
            // listener is invoked directly.
            textBtnInvite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onInvitationListener.onInvitation(bean.getV_uid());
                }
            });


            // This tag is the position the shared row listener uses to look the bean up again.
            itemView.setTag(position);
            // The avatar loads asynchronously through Glide into the row's image view.
            Glide.with(mContext)
                    .asDrawable()
                    .load(publi_list.getAvatar())
                    .into(imageView);
            textTitle1.setText(publi_list.getUser_nicename());
            textTitle2.setText("倍美号: "+publi_list.getMid());
            textBottom1.setText("粉丝: "+publi_list.getFans());
            textBottom2.setText("视频数量: "+publi_list.getWorkVideos());

        }
    }

    /**
     * Receives the v_uid of the entry whose invite button was tapped.
     */
    public interface OnInvitationListener {
        void onInvitation(String id);
    }

    /**
     * Only one listener is kept; a later setInvitationListener call replaces it.
     */
    private OnInvitationListener onInvitationListener;

    public void setInvitationListener(OnInvitationListener listener) {
        onInvitationListener = listener;
    }
}
