/*
 * Lists ImMsgAtBean messages with an avatar, a video cover, a rendered text line and a time. Each
 * row has three tap targets: the avatar button, the video button and the row itself. setData tags
 * each with the row's bean, and each is wired to one of three shared listeners. Every listener
 * first asks canClick() from the base adapter, then forwards the bean to the matching
 * ActionListener method if a listener has been set.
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
import com.brimelin.common.utils.WordUtil;
import com.brimelin.main.R;
import com.brimelin.main.bean.ImMsgAtBean;
import com.brimelin.main.utils.MainTextRender;

public class ImMsgAtAdapter extends RefreshAdapter<ImMsgAtBean> {

    private String mTipString;

    public ImMsgAtAdapter(Context context) {
        super(context);
        // mTipString is a format string, and setData fills its placeholder with each row's video
        // title.
        mTipString = WordUtil.getString(R.string.im_msg_at_tip);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Vh(mInflater.inflate(R.layout.item_im_msg_zan, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((Vh) holder).setData(mList.get(position), position);
    }

    class Vh extends RecyclerView.ViewHolder {

        View mBtnAvatar;
        ImageView mAvatar;
        ImageView mVideoCover;
        TextView mName;
        TextView mTime;
        View mBtnVideo;
        View mLine;

        public Vh(View itemView) {
            super(itemView);
            mBtnAvatar = itemView.findViewById(R.id.btn_avatar);
            mAvatar = itemView.findViewById(R.id.avatar);
            mVideoCover = itemView.findViewById(R.id.video_cover);
            mName = itemView.findViewById(R.id.name);
            mTime = itemView.findViewById(R.id.time);
            mBtnVideo = itemView.findViewById(R.id.btn_video);
            mLine = itemView.findViewById(R.id.line);
            // The three listener fields are instance field initializers of the adapter, so they
            // already exist by the time onCreateViewHolder builds a Vh.
            mBtnAvatar.setOnClickListener(mAvatarClickListener);
            mBtnVideo.setOnClickListener(mVideoClickListener);
            itemView.setOnClickListener(mClickListener);
        }

        void setData(ImMsgAtBean bean, int position) {
            // Tagging the bean itself, rather than the position, lets the listeners dispatch
            // without indexing mList.
            mBtnAvatar.setTag(bean);
            mBtnVideo.setTag(bean);
            itemView.setTag(bean);
            ImgLoader.displayAvatar(mContext, bean.getAvatar(), mAvatar);
            ImgLoader.display(mContext, bean.getVideoThumb(), mVideoCover);
            // The formatted tip and the nickname go to MainTextRender.renderImMsg, whose result
            // becomes the displayed text.
            mName.setText(MainTextRender.renderImMsg(bean.getUserNiceName(), String.format(mTipString, bean.getVideoTitle())));
            mTime.setText(bean.getAddTime());
            // The last row hides its divider with INVISIBLE, which keeps the row height, and every
            // other row shows it.
            if (position == getItemCount() - 1) {
                if (mLine.getVisibility() == View.VISIBLE) {
                    mLine.setVisibility(View.INVISIBLE);
                }
            } else {
                if (mLine.getVisibility() != View.VISIBLE) {
                    mLine.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private View.OnClickListener mAvatarClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // When canClick() returns false, the tap is dropped before the tag is read.
            if (!canClick()) {
                return;
            }
            Object obj = v.getTag();
            // A view with no tag has not been bound yet. A missing ActionListener also ends the
            // tap silently.
            if (obj != null) {
                if (mActionListener != null) {
                    mActionListener.onAvatarClick((ImMsgAtBean) obj);
                }
            }
        }
    };

    private View.OnClickListener mVideoClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!canClick()) {
                return;
            }
            Object obj = v.getTag();
            if (obj != null) {
                if (mActionListener != null) {
                    mActionListener.onVideoClick((ImMsgAtBean) obj);
                }
            }
        }
    };

    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!canClick()) {
                return;
            }
            Object obj = v.getTag();
            if (obj != null) {
                if (mActionListener != null) {
                    mActionListener.onItemClick((ImMsgAtBean) obj);
                }
            }
        }
    };


    /**
     * Stays null until setActionListener is called, and until then the three listeners ignore
     * every tap.
     */
    private ActionListener mActionListener;

    public void setActionListener(ActionListener actionListener) {
        mActionListener = actionListener;
    }

    public interface ActionListener {

        void onAvatarClick(ImMsgAtBean bean);

        void onVideoClick(ImMsgAtBean bean);

        void onItemClick(ImMsgAtBean bean);

    }

}
