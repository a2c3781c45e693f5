/*
 * Binds the publishers who belong to an organisation, one card each with avatar, nickname, profit
 * share, total and organisation profit, ID and video count. The right button opens
 * RevenueManagementActivity for the publisher's v_uid, and the left one hands that v_uid to the
 * OnRemoveListener supplied by the host. The card layout is the one
 * AttestationControllerPublisherMessageAdapter also uses, so labels and colours are set in code on
 * every bind.
 */
package com.brimelin.main.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brimelin.main.R;
import com.brimelin.main.activity.publisher.RevenueManagementActivity;
import com.brimelin.main.bean.AttestationControllerBean;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class AttestationControllerPublisherAdapter extends BaseQuickAdapter<AttestationControllerBean.MecBelongUserBean, BaseViewHolder> {

    public AttestationControllerPublisherAdapter() {
        super(R.layout.public_publisher_header_1_layout);

    }

    @Override
    protected void convert(BaseViewHolder helper, AttestationControllerBean.MecBelongUserBean item) {

        // Profile fields come from this nested bean, while the profit figures come from the outer
        // item.
        AttestationControllerBean.MecBelongUserBean.MecBelongUserChildBean mec_belong_user = item.getMec_belong_user();

        ImageView avatar = helper.getView(R.id.img_round);
        TextView text_attestation_content = helper.getView(R.id.text_attestation_content);
        TextView text_attestation_content2 = helper.getView(R.id.text_attestation_content2);
        // Set on every bind, so each row shows the same colours whatever a recycled view carried.
        text_attestation_content2.setTextColor(mContext.getResources().getColor(R.color.color_FC2C55));
        TextView text_attestation_title = helper.getView(R.id.text_attestation_title);

        TextView text_attestation_title2 = helper.getView(R.id.text_attestation_title2);
        text_attestation_title.setTextColor(mContext.getResources().getColor(R.color.white));
        text_attestation_title2.setTextColor(mContext.getResources().getColor(R.color.color_face15));
        TextView text_attestation_bottom = helper.getView(R.id.text_attestation_bottom);
        TextView text_attestation_bottom2 = helper.getView(R.id.text_attestation_bottom2);
        TextView text_btn_left = helper.getView(R.id.text_btn_cancel);
        TextView text_btn_right = helper.getView(R.id.text_btn_ok);
        text_btn_right.setText("收益管理");
        text_btn_left.setText("移出机构");
        // Glide loads the avatar asynchronously into this row's ImageView.
        Glide.with(mContext).asDrawable().load(mec_belong_user.getAvatar()).into(avatar);
        text_attestation_title.setText(mec_belong_user.getUser_nicename());
        // For a profit of 30 this reads 收益比例30%; the value is concatenated as returned, with no
        // formatting.
        text_attestation_title2.setText("收益比例" + item.getProfit() + "%");
        text_attestation_content.setText("总收益: " + item.getTotal_profit());
        text_attestation_content2.setText("机构收益: " + item.getMec_profit());
        text_attestation_bottom.setText("倍美号: " + mec_belong_user.getMid());
        text_attestation_bottom2.setText("视频数量: " + mec_belong_user.getWorkVideos());

        //收益管理
        text_btn_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the publisher's v_uid so the revenue screen opens for this member.
                RevenueManagementActivity.forward(mContext, item.getV_uid());
            }
        });

        //移出机构
        text_btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setOnRemoveListener must be called before any row is clicked; the listener is
                // used here without a null check.
                onRemoveListener.onRemove(item.getV_uid());
            }
        });

    }

    /**
     * Host callback for removal; it receives the member's v_uid and decides what removal does.
     */
    private OnRemoveListener onRemoveListener;

    /**
     * Lets the screen that owns the list carry out the removal, since the adapter sends no request
     * for it.
     */
    public interface OnRemoveListener {
        void onRemove(String uid);
    }

    public void setOnRemoveListener(OnRemoveListener onRemoveListener) {
        this.onRemoveListener = onRemoveListener;
    }
}
