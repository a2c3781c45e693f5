/*
 * Lists a publisher's videos, one row per VideoBean, with a thumbnail, title, profit figures,
 * engagement counts, video id and exposure value. Each row carries its bound position as a tag.
 * The shared click listener attached to every row reads that tag back and hands the bean and
 * position to the inherited item-click listener. Each text field is built by putting a label in
 * front of the bean value.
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
import com.brimelin.main.bean.PublisherUserDetailBean;
import com.bumptech.glide.Glide;

/**
 * 发布人 - 用户详情
 */
public class PublisherUserDetailAdapter extends RefreshAdapter<PublisherUserDetailBean.VideoBean> {
    
    public PublisherUserDetailAdapter(Context context) {
        super(context);
    }


    /**
     * Built as a field initializer, so it exists before onCreateViewHolder creates the first
     * holder that registers it.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object tag = v.getTag();
            // A click on a row that has never been bound carries no tag and is dropped.
            if (tag == null) {
                return;
            }
            // The tag holds the position from the latest bind, so the lookup matches what the row
            // currently shows.
            int position = (int) tag;
            if (mOnItemClickListener != null) {
                // Nothing is reported when no item-click listener has been set.
                mOnItemClickListener.onItemClick(mList.get(position), position);
            }
        }
    };

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Vh(mInflater.inflate(R.layout.item_publisher_user_detail_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Vh vh = (Vh) holder;
        PublisherUserDetailBean.VideoBean bean = mList.get(position);
        vh.setData(bean, position);
    }

    class Vh extends RecyclerView.ViewHolder {

        ImageView imageView;
        TextView textTitle;

        TextView textContentOne;

        TextView textContentOne2;
        TextView textContentTwo;

        TextView textContentTwo2;
        TextView textContentTwo3;
        TextView textContentTwo4;

        TextView textBottom;
        TextView textBottom2;



        public Vh(View itemView) {
            super(itemView);
            // Registering the listener once here is enough, because the position it needs arrives
            // later through the tag set in setData.
            itemView.setOnClickListener(mOnClickListener);

            imageView = itemView.findViewById(R.id.image_view);
            textTitle = itemView.findViewById(R.id.text_title);
            textContentOne = itemView.findViewById(R.id.text_content_one);
            textContentOne2 = itemView.findViewById(R.id.text_content_one2);

            textContentTwo = itemView.findViewById(R.id.text_content_two);
            textContentTwo2 = itemView.findViewById(R.id.text_content_two2);
            textContentTwo3 = itemView.findViewById(R.id.text_content_two3);
            textContentTwo4 = itemView.findViewById(R.id.text_content_two4);

            textBottom = itemView.findViewById(R.id.text_bottom);
            textBottom2 = itemView.findViewById(R.id.text_bottom2);
        }

        void setData(PublisherUserDetailBean.VideoBean bean, int position) {
            // The tag is rewritten on every bind, so a recycled row reports its new position when
            // tapped.
            itemView.setTag(position);
            // The thumbnail loads asynchronously, and Glide ties the request to mContext.
            Glide.with(mContext)
                    .asDrawable()
                    .load(bean.getThumb())
                    .into(imageView);
            textTitle.setText(bean.getTitle());
            // String concatenation turns each value into text, so a null value shows as the word
            // null after its label.
            textContentOne.setText("总收益: "+bean.getTotal_profit_video());
            textContentOne2.setText("机构收益: "+bean.getMec_profit_video());

            textContentTwo.setText("点赞: "+bean.getLikes());
            textContentTwo2.setText("评论: "+bean.getComments());
            textContentTwo3.setText("转发: "+bean.getShares());
            textContentTwo4.setText("曝光值: "+bean.getShow_val());

            // Getters of any type work here, because concatenation converts the value to text; for
            // example, an id of 42 shows the label followed by 42.
            textBottom.setText("视频ID: "+bean.getId());
            textBottom2.setText("曝光值: "+bean.getShow_val());
        }
    }
}
