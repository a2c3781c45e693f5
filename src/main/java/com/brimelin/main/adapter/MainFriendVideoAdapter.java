/*
 * Binds a feed of friends' videos, giving each bound row a new TXVodPlayer. The player is attached
 * to the row's video view and loaded with the row's URL, with auto-play off. The player, play
 * button and video view for each position also go into public maps, so outside code can control
 * playback by position. The first bind of position 0 after a refresh fires the init-completed
 * listener once, and the page can then start the first video. Likes and comments are updated in
 * place by onLikeChanged and onCommentChanged, while a row's like button calls the server, updates
 * the bean and posts a VideoLikeEvent. Row taps reach the item click listener through the position
 * stored in the view tag.
 */
package com.brimelin.main.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brimelin.common.CommonAppConfig;
import com.brimelin.common.adapter.RefreshAdapter;
import com.brimelin.common.glide.ImgLoader;
import com.brimelin.common.http.HttpCallback;
import com.brimelin.common.utils.ToastUtil;
import com.brimelin.main.R;
import com.brimelin.video.activity.AbsVideoPlayActivity;
import com.brimelin.video.bean.CommentBean;
import com.brimelin.video.bean.VideoBean;
import com.brimelin.video.bean.VideoCommentBean;
import com.brimelin.video.dialog.VideoAttendShareDialogFragment;
import com.brimelin.video.event.VideoLikeEvent;
import com.brimelin.video.http.VideoHttpUtil;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MainFriendVideoAdapter extends RefreshAdapter<VideoBean> {
    /**
     * These maps are keyed by adapter position at bind time. A later bind of the same position
     * overwrites an entry, and recycling removes nothing, so a key can still point to a player
     * that has been stopped.
     */
    public HashMap<Integer, TXVodPlayer> players = new HashMap<>();
    public HashMap<Integer, ImageView> btnPlays = new HashMap<>();   //每个记录着页面和其对应的播放按钮
    public HashMap<Integer, TXCloudVideoView> videoViewMap = new HashMap<>();   //记录着页面和其对应的播放视频
    private VideoBean mVideoBean;

    OnAdapterInitCompleted adapterInitCompleted;
    /**
     * Guards the init-completed callback so it fires at most once per refreshData; refreshData
     * clears it.
     */
    private boolean mInitCompleted;
    public MainFriendVideoAdapter(Context context) {
        super(context);
    }

    @Override
    public void refreshData(List<VideoBean> list) {
        super.refreshData(list);
        // Cleared after the super call, so the next bind of position 0 announces the new first
        // video.
        mInitCompleted = false;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VideoHolder(mInflater.inflate(R.layout.item_friends_video, parent, false));
    }

    //接口监听器
    public interface OnAdapterInitCompleted {
        void adapterInitCompleted();
    }

    //注册监听器
    public void setOnAdapterInitCompleted(OnAdapterInitCompleted adapterInitCompleted) {
        this.adapterInitCompleted = adapterInitCompleted;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        mVideoBean = mList.get(position);

        //记录每个页面和其对应的播放按钮
        ImageView btnStart = holder.itemView.findViewById(com.brimelin.video.R.id.btn_play);
        // The play button and video view are recorded for outside playback control; a later bind
        // of the same position replaces them.
        btnPlays.put(position, btnStart);

        TXCloudVideoView txCloudVideoView = holder.itemView.findViewById(R.id.video_view);  //播放视频
        videoViewMap.put(position, txCloudVideoView);

        txCloudVideoView.setRenderMode(0);

        //创建player对象, after stopping the one this holder was bound with
        ((VideoHolder) holder).recycle();
        // The holder's previous player is stopped just above, before this one is created. A new
        // player is made on every bind and is never reused.
        TXVodPlayer vodPlayer = new TXVodPlayer(mContext);
        ((VideoHolder) holder).player = vodPlayer;
        TXVodPlayConfig playConfig = new TXVodPlayConfig();
        playConfig.setMaxCacheItems(15);   //设置缓存下载

        playConfig.setProgressInterval(200);
        vodPlayer.setConfig(playConfig);
        vodPlayer.setRenderMode(0);
        //关联player对象与view控件

        vodPlayer.setPlayerView(txCloudVideoView);
        String url = mList.get(position).getHref();

        // With auto-play off, startPlay below loads the URL without starting playback, so nothing
        // plays until something resumes the player, for example through the players map.
        vodPlayer.setAutoPlay(false);
        players.put(position, vodPlayer);
        // players.get(position) returns the vodPlayer stored on the line above.
        players.get(position).startPlay(url);//播放视频
        ((VideoHolder) holder).setData(mList.get(position), position);
        // 刷新后第一个视频准备好了, 通知页面
        if (position == 0 && !mInitCompleted && adapterInitCompleted != null) {
            mInitCompleted = true;
            adapterInitCompleted.adapterInitCompleted();
        }
    }

    //视频销毁的时候
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        ((VideoHolder) holder).recycle();
    }

    /**
     * Only the first bean with a matching id is updated, and only when isLiked is false; otherwise
     * nothing changes. The row is then rebound through notifyItemChanged with a payload object.
     */
    public void onLikeChanged(boolean isLiked, String videoId, int like, String likeNum) {
        if (mList == null || TextUtils.isEmpty(videoId)) {
            return;
        }
        for (int i = 0, size = mList.size(); i < size; i++) {
            VideoBean bean = mList.get(i);
            if (bean != null && videoId.equals(bean.getId()) && !isLiked) {
                bean.setLike(like);
                bean.setLikeNum(likeNum);
                notifyItemChanged(i, "payload");
                return;
            }
        }
    }

    /**
     * Only comments whose uid equals the logged-in uid are applied; other users' comments and
     * unknown video ids leave the list untouched.
     */
    public void onCommentChanged(VideoCommentBean bean) {
        if (bean == null) {
            return;
        }
        if (TextUtils.equals(CommonAppConfig.getInstance().getUid(), bean.getUid())) {
            String videoId = bean.getVideoId();
            int position = -1;
            for (int i = 0, size = mList.size(); i < size; i++) {
                VideoBean videoBean = mList.get(i);
                if (TextUtils.equals(videoBean.getId(), videoId)) {
                    position = i;
                    break;
                }
            }
            if (position == -1) {
                return;
            }
            VideoBean videoBean = mList.get(position);
            List<CommentBean> commentList = videoBean.getCommentBean();
            CommentBean commentBean = new CommentBean();
            commentBean.setContent(bean.getContent());
            // The new comment carries the current user's name, or an empty name when no user bean
            // is loaded.
            commentBean.setName(CommonAppConfig.getInstance().getUserBean() != null ?
                    CommonAppConfig.getInstance().getUserBean().getName() : "");
            if (commentList == null || commentList.isEmpty()) {
                commentList = new ArrayList<>(1);
                commentList.add(commentBean);
                videoBean.setCommentBean(commentList);
            } else {
                // Comments are matched by display name. An existing preview comment from the same
                // name has its text replaced; otherwise the new comment goes to the front.
                // Example: with preview [A, B], a comment by B gives [A, B'], and a comment by C
                // gives [C, A, B].
                String name = commentBean.getName();
                boolean find = false;
                for (CommentBean commentBean1 : commentList) {
                    if (TextUtils.equals(name, commentBean1.getName())) {
                        commentBean1.setContent(commentBean.getContent());
                        find = true;
                        break;
                    }
                }
                if (!find) {
                    commentList.add(0, commentBean);
                }
            }
            // A full rebind with no payload, so setData runs again and passes the changed list to
            // the row's comment preview adapter.
            notifyItemChanged(position);
        }
    }

    /**
     * Caches a row's views and its nested comment preview list. player holds the player from this
     * holder's latest bind so recycle can stop it.
     */
    class VideoHolder extends RecyclerView.ViewHolder {
        RoundedImageView img_avatar;
        TextView tv_name, tv_title_des, tv_date, tv_ok, tv_forward, tv_comment, tv_new_zan, tv_watch_all,
                tv_relay_title;
        ImageView btn_like, mPlayBtn;
        LinearLayout ll_show_relay, ll_show_comment;
        TXCloudVideoView jzvdStd, mTXCloudVideoView;
        RecyclerView rv_zan_detail;
        ZanDetailAdapter adapter;
        TXVodPlayer player;

        public VideoHolder(View itemView) {
            super(itemView);
            mTXCloudVideoView = itemView.findViewById(R.id.video_view);
            mPlayBtn = itemView.findViewById(com.brimelin.video.R.id.btn_play);
            img_avatar = itemView.findViewById(R.id.img_avatar);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_title_des = itemView.findViewById(R.id.tv_title_des);
            tv_date = itemView.findViewById(R.id.tv_date);
            // jzvdStd and mTXCloudVideoView both look up video_view, so they refer to the same
            // view.
            jzvdStd = itemView.findViewById(R.id.video_view);
            tv_ok = itemView.findViewById(R.id.tv_ok);
            ll_show_comment = itemView.findViewById(R.id.ll_show_comment);
            ll_show_relay = itemView.findViewById(R.id.ll_show_relay);

            tv_forward = itemView.findViewById(R.id.tv_forward);
            tv_comment = itemView.findViewById(R.id.tv_comment);
            btn_like = itemView.findViewById(R.id.btn_like);

            rv_zan_detail = itemView.findViewById(R.id.rv_zan_detail);
            rv_zan_detail.setLayoutManager(new LinearLayoutManager(mContext));
            adapter = new ZanDetailAdapter(R.layout.item_zan_detail);
            adapter.setEmptyView(R.layout.item_empty_comment, rv_zan_detail);
            rv_zan_detail.setAdapter(adapter);
            tv_watch_all = itemView.findViewById(R.id.tv_watch_all);
            tv_new_zan = itemView.findViewById(R.id.tv_new_zan);
            tv_relay_title = itemView.findViewById(R.id.tv_relay_title);

            // All rows share one click listener, which reads the row position from the tag set in
            // setData.
            itemView.setOnClickListener(mOnClickListener);
        }

        void setData(final VideoBean bean, int position) {
            itemView.setTag(position);
            // Type "2" marks a repost and shows the block with the original uploader and title;
            // any other type hides it.
            if ("2".equals(bean.getType())) {
                ll_show_relay.setVisibility(View.VISIBLE);
                tv_relay_title.setText("@" + bean.getFrow_video_uname() + ":" + bean.getFrow_video_title());
            } else {
                ll_show_relay.setVisibility(View.GONE);
            }
            //头像，名字，日期
            ImgLoader.display(mContext, bean.getUserBean().getAvatar(), img_avatar);
            tv_name.setText(bean.getUserBean().getUserNiceName());
            tv_date.setText(bean.getDatetime());

            //标题
            tv_title_des.setText(bean.getTitle());

            //转发数量
            if (bean.getShareNum() == null || "".equals(bean.getShareNum())) {
                tv_forward.setText("0");
            } else {
                tv_forward.setText(bean.getShareNum());
            }
            //评论区
            if (bean.getCommentNum() == null || "".equals(bean.getCommentNum())) {
                tv_watch_all.setText("");
                tv_comment.setText("0");
            } else {
                tv_watch_all.setText("查看全部" + bean.getCommentNum() + "条评论");
                tv_comment.setText(bean.getCommentNum());
            }
            // The like summary depends on like_name: when it is missing or empty, both the summary
            // and the like count show zero, even if likeNum is set.
            if (bean.getLike_name() == null || "".equals(bean.getLike_name())) {
                tv_new_zan.setText("0人赞过");
                tv_ok.setText("0");
            } else {
                tv_new_zan.setText(bean.getLike_name() + " 等" + bean.getLikeNum() + "人赞过");
                tv_ok.setText(bean.getLikeNum());
            }
            adapter.setNewData(bean.getCommentBean());

            tv_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((AbsVideoPlayActivity) mContext).openCommentWindow(bean.getId(), bean.getUid());
                }
            });

            ll_show_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((AbsVideoPlayActivity) mContext).openCommentWindow(bean.getId(), bean.getUid());
                }
            });

            // Any nonzero like value shows the liked icon.
            if (bean.getLike() == 0) {
                btn_like.setImageResource(R.drawable.bg_video_comment_like_0);
            } else {
                btn_like.setImageResource(R.drawable.bg_video_comment_like_1);
            }
            tv_forward.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VideoAttendShareDialogFragment fragment = new VideoAttendShareDialogFragment();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("videoBean", bean);
                    fragment.setArguments(bundle);
                    fragment.show(((AbsVideoPlayActivity) mContext).getSupportFragmentManager(), "VideoAttendShareDialogFragment");
                }
            });
            btn_like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The server response decides the result: info[0] is parsed as JSON, "likes"
                    // gives the count text and "islike" is 1 when liked, and both the views and
                    // the bean are updated from it. A nonzero code or empty info shows msg as a
                    // toast.
                    VideoHttpUtil.setVideoLike("MainFriendVideoAdapter", bean.getId(), new HttpCallback() {
                        @Override
                        public void onSuccess(int code, String msg, String[] info) {
                            if (code == 0 && info.length > 0) {
                                JSONObject obj = JSON.parseObject(info[0]);
                                String likeNum = obj.getString("likes");
                                int like = obj.getIntValue("islike");
                                tv_ok.setText(likeNum);
                                if (like == 1) {
                                    btn_like.setImageResource(R.drawable.bg_video_comment_like_1);
                                } else {
                                    btn_like.setImageResource(R.drawable.bg_video_comment_like_0);
                                }
                                if (bean != null) {
                                    bean.setLikeNum(likeNum);
                                    bean.setLike(like);
                                    // Other screens learn the new like state from this event.
                                    EventBus.getDefault().post(new VideoLikeEvent(bean.getId(), like, likeNum));
                                }
                                // A count of "0" resets the summary; any other count reuses the
                                // bean's like_name with the new number.
                                if ("0".equals(likeNum)) {
                                    tv_new_zan.setText("0人赞过");
                                } else {
                                    tv_new_zan.setText(bean.getLike_name() + "等" + likeNum + "人赞过");
                                }
                            } else {
                                ToastUtil.show(msg);
                            }
                        }
                    });
                }
            });
        }

        /**
         * Stops this holder's latest player. It runs before every rebind and when RecyclerView
         * recycles the holder.
         */
        void recycle() {
            if (player != null) {
                player.stopPlay(true);
            }
        }
    }

    /**
     * Rows without a tag are ignored. The tag indexes mList directly, so it gives the position
     * from the row's last bind.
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
}
