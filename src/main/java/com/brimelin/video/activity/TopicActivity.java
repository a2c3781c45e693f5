/*
 * Shows one topic, identified by the "type_val" extra, as a header of topic details above a
 * three-column grid of its videos, and lets the user collect the topic, share it or open the
 * recorder. main creates the adapter first, because the header widgets live in the adapter's head
 * view. It then wires the click handlers and the refreshing grid, and finally requests the topic
 * info and the first video page. A refreshed page is stored in VideoStorge under "videoTopic". A
 * tapped video hands that key, plus a paging helper, to VideoPlayActivity, and onDestroy removes
 * the key again.
 */
package com.brimelin.video.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brimelin.common.activity.AbsActivity;
import com.brimelin.common.adapter.RefreshAdapter;
import com.brimelin.common.custom.CommonRefreshView;
import com.brimelin.common.custom.ItemDecoration;
import com.brimelin.common.dialog.ShareDialogFragment;
import com.brimelin.common.glide.ImgLoader;
import com.brimelin.common.http.HttpCallback;
import com.brimelin.common.interfaces.OnItemClickListener;
import com.brimelin.common.utils.ToastUtil;
import com.brimelin.video.R;
import com.brimelin.video.adapter.TopicVideoAdapter;
import com.brimelin.video.bean.VideoBean;
import com.brimelin.video.http.VideoHttpUtil;
import com.brimelin.video.interfaces.VideoScrollDataHelper;
import com.brimelin.video.utils.VideoStorge;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * The activity receives taps on grid videos itself through onItemClick.
 */
public class TopicActivity extends AbsActivity implements OnItemClickListener<VideoBean> {

    private ImageView img_share;
    private ImageView img_collect;
    private TextView tv_topic;
    private ImageView img_topic;
    private TextView tv_join_people;
    private TextView tv_watch_person;
    private TextView tv_topic_des;
    private ImageView img_camera;
    /**
     * Topic id read from the intent in main; every request in this class sends it, so it is null
     * until main has run.
     */
    String typeVal;
    /**
     * Topic name filled by topicInfo and read by the share click when the dialog opens.
     */
    String name;
    private TopicVideoAdapter mAdapter;
    private CommonRefreshView mRefreshView;

    /**
     * Paging helper for the player, created on the first video tap and reused for later taps.
     */
    private VideoScrollDataHelper mVideoScrollDataHelper;

    /**
     * Puts the topic id under "type_val", the same key main reads back.
     */
    public static void forward(Context context, String type_val) {
        Intent intent = new Intent(context, TopicActivity.class);
        intent.putExtra("type_val", type_val);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_topic;
    }

    @Override
    protected void main() {
        // The adapter must exist before the head view lookups below, since the header widgets are
        // found in its head view rather than in the activity layout; the null check keeps an
        // existing adapter.
        if (mAdapter == null) {
            mAdapter = new TopicVideoAdapter(mContext);
            mAdapter.setOnItemClickListener(this);
        }
        img_share = findViewById(R.id.img_share);
        img_collect = findViewById(R.id.img_collect);

        View headView = mAdapter.getHeadView();
        tv_topic = headView.findViewById(R.id.tv_topic);
        img_topic = headView.findViewById(R.id.img_topic);
        tv_join_people = headView.findViewById(R.id.tv_join_people);
        tv_watch_person = headView.findViewById(R.id.tv_watch_person);
        tv_topic_des = headView.findViewById(R.id.tv_topic_des);
        img_camera = findViewById(R.id.img_camera);
        // Read before any listener can fire or any request is sent, since all of them use it.
        typeVal = getIntent().getStringExtra("type_val");


        img_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends "2" with the topic id; a response code of 2000 shows the collected icon,
                // any other code shows the uncollected icon, and both cases toast the server
                // message.
                VideoHttpUtil.setCollection("2", typeVal, new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String[] info) {
                        if (code == 2000) {
                            ToastUtil.show(msg);
                            img_collect.setImageResource(R.mipmap.icon_video_music_collect_1);
                        } else {
                            ToastUtil.show(msg);
                            img_collect.setImageResource(R.mipmap.icon_video_music_collect_0);
                        }
                    }

                });


            }
        });
        img_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // RxPermissions emits a single Boolean for the whole group, which is true only
                // when all five permissions are granted; the recorder opens only then, otherwise
                // the tap does nothing.
                new RxPermissions(TopicActivity.this)
                        .request(Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA,
                                Manifest.permission.RECORD_AUDIO,
                                Manifest.permission.READ_PHONE_STATE)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                if (aBoolean) {
                                    startActivity(new Intent(mContext, VideoRecordActivity.class));
                                }
                            }
                        });
            }
        });


        mRefreshView = findViewById(R.id.refreshView);
        // Three columns: with the span lookup giving the header all three, each video takes one
        // cell, so three videos share every row below the header.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3, LinearLayoutManager.VERTICAL, false);
        mRefreshView.setLayoutManager(gridLayoutManager);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // the header row (view type -1) spans the full width
                return mAdapter.getItemViewType(position) == -1 ? 3 : 1;
            }
        });
        ItemDecoration itemDecoration = new ItemDecoration(mContext, 0, 2f, 0f);
        itemDecoration.setOnlySetItemOffsetsButNoDraw(true);
        mRefreshView.setItemDecoration(itemDecoration);
        // The refresh view drives paging through this helper: it asks loadData for page p, turns
        // the response with processData, and reports the outcome through the callbacks.
        mRefreshView.setDataHelper(new CommonRefreshView.DataHelper<VideoBean>() {


            @Override
            public RefreshAdapter<VideoBean> getAdapter() {
                return mAdapter;
            }

            @Override
            public void loadData(int p, HttpCallback callback) {
                VideoHttpUtil.getTopicVideo(typeVal, p, callback);
            }

            @Override
            public List<VideoBean> processData(String[] info) {
                // Only the first info element is parsed, as a JSON array of VideoBean.
                return JSON.parseArray(info[0], VideoBean.class);
            }

            @Override
            public void onRefreshSuccess(List<VideoBean> list, int count) {
                // Stores the refreshed list under the key that onItemClick passes to the player;
                // onLoadMoreSuccess adds nothing, so later pages are not put into storage here.
                VideoStorge.getInstance().put("videoTopic", list);
            }

            @Override
            public void onRefreshFailure() {

            }

            @Override
            public void onLoadMoreSuccess(List<VideoBean> loadItemList, int loadItemCount) {

            }

            @Override
            public void onLoadMoreFailure() {

            }

        });


        // The topic info and the first video page are requested independently, so their callbacks
        // may arrive in either order.
        topicInfo();
        mRefreshView.initData();

    }

    /**
     * Fetches the topic details and fills the header; only code 0 is handled, so on any other code
     * the header stays empty and the share button gets no listener.
     */
    private void topicInfo() {
        VideoHttpUtil.getTopicInfo(typeVal, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    JSONObject obj = JSON.parseObject(info[0]);
                    name = obj.getString("name");
                    String imgUrl = obj.getString("img");
                    String participate_num = obj.getString("participate_num");
                    String onlookers_num = obj.getString("onlookers_num");
                    String desc = obj.getString("desc");
                    int is_label_collection = obj.getIntValue("is_label_collection");
                    // One dialog per successful response, reused on every share tap; its arguments
                    // are rebuilt before each show, so the name read at that moment is used.
                    final ShareDialogFragment shareDialogFragment = new ShareDialogFragment();
                    img_share.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putString("type_val", typeVal);
                            bundle.putString("topicName", name);
                            shareDialogFragment.setArguments(bundle);
                            shareDialogFragment.show(getSupportFragmentManager(), "ShareDialogFragment");
                        }
                    });


                    tv_topic.setText(name);
                    Log.e("ddd", "onSuccess: " + imgUrl);
                    ImgLoader.display(mContext, imgUrl, img_topic);
                    // The participant and onlooker counts are shown as received, with a fixed
                    // suffix appended.
                    tv_join_people.setText(participate_num + "人参与");
                    tv_watch_person.setText(onlookers_num + "人围观");
                    tv_topic_des.setText(desc);
                    // getIntValue yields 0 when the key is missing, so a missing flag shows the
                    // uncollected icon, the same as any value other than 1.
                    if (is_label_collection == 1) {
                        img_collect.setImageResource(R.mipmap.icon_video_music_collect_1);
                    } else {
                        img_collect.setImageResource(R.mipmap.icon_video_music_collect_0);
                    }
                }
            }
        });
    }

    @Override
    public void onItemClick(VideoBean bean, int position) {
        int videoNum;
        if (mRefreshView != null) {
            // The refresh view's page count is passed to the player with the tapped position; if
            // the refresh view is not set up, the count falls back to 1.
            videoNum = mRefreshView.getPageCount();
        } else {
            videoNum = 1;
        }
        if (mVideoScrollDataHelper == null) {
            mVideoScrollDataHelper = new VideoScrollDataHelper() {
                @Override
                public void loadData(int p, HttpCallback callback) {
                    // Further pages the player requests come from getHotVideoList with the same
                    // topic id.
                    VideoHttpUtil.getHotVideoList(typeVal, p, callback);
                }
            };
        }
        // Registered under the same key as the stored list before the player starts, so the player
        // finds both under "videoTopic".
        VideoStorge.getInstance().putDataHelper("videoTopic", mVideoScrollDataHelper);
        VideoPlayActivity.forward(mContext, position, "videoTopic", videoNum, false);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any pending request tagged "getTopicVideo" and drops the stored list and helper,
        // so they do not outlive this screen.
        VideoHttpUtil.cancel("getTopicVideo");
        mVideoScrollDataHelper = null;
        VideoStorge.getInstance().remove("videoTopic");
    }
}
