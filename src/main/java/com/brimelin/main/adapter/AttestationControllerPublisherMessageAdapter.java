/*
 * Binds join requests sent to an organisation, one card per request with the sender's avatar,
 * nickname, request text, ID and fan count. It reuses the publisher card layout and relabels the
 * two buttons as agree and refuse. It also hides the centre section, which this card does not
 * fill. Each button passes the sender's v_touid with action 1 or 2 to the
 * OnRequestApprovalListener.
 */
package com.brimelin.main.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brimelin.main.R;
import com.brimelin.main.bean.AttestationControllerBean;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class AttestationControllerPublisherMessageAdapter extends BaseQuickAdapter<AttestationControllerBean.PubliNewsListBean, BaseViewHolder> {

    /**
     * Action codes handed to the listener: 1 for agree, 2 for refuse.
     */
    private final int REQUEST_ACCEPT = 1;
    private final int REQUEST_REFUSE = 2;

    public AttestationControllerPublisherMessageAdapter() {
        super(R.layout.public_publisher_header_1_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, AttestationControllerBean.PubliNewsListBean item) {
        AttestationControllerBean.PubliNewsListBean.MecNewsInfoBean mec_news_info = item.getMec_news_info();

        ImageView avatar = helper.getView(R.id.img_round);
        TextView text_attestation_title = helper.getView(R.id.text_attestation_title);
        TextView text_attestation_title2 = helper.getView(R.id.text_attestation_title2);
        TextView text_attestation_bottom = helper.getView(R.id.text_attestation_bottom);
        TextView text_attestation_bottom2 = helper.getView(R.id.text_attestation_bottom2);
        TextView text_btn_left = helper.getView(R.id.text_btn_cancel);
        TextView text_btn_right = helper.getView(R.id.text_btn_ok);

        text_btn_right.setText("同意");
        text_btn_left.setText("拒绝");
        // The listener is read at tap time, so setRequestApprovalListener must have been called
        // before either button is tapped.
        text_btn_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRequestApprovalListener.onRequestApproval(item.getV_touid(), REQUEST_ACCEPT);
            }
        });
        text_btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRequestApprovalListener.onRequestApproval(item.getV_touid(), REQUEST_REFUSE);
            }
        });

        // Hidden on every bind, so a recycled view never shows that section in this list.
        helper.getView(R.id.attestation_container_center).setVisibility(View.GONE);

        Glide.with(mContext).asDrawable().load(mec_news_info.getAvatar()).into(avatar);
        text_attestation_title.setText(mec_news_info.getUser_nicename());
        text_attestation_title2.setText(item.getNews_content());
        text_attestation_bottom.setText("倍美号: " + mec_news_info.getMid());
        text_attestation_bottom2.setText("粉丝: " + mec_news_info.getFans());
    }

    private OnRequestApprovalListener onRequestApprovalListener;

    public interface OnRequestApprovalListener {
        void onRequestApproval(String uid, int action);
    }

    public void setRequestApprovalListener(OnRequestApprovalListener onRequestApprovalListener) {
        this.onRequestApprovalListener = onRequestApprovalListener;
    }

}
