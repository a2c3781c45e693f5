/*
 * Binds institution notices into the same header layout as the membership list, but hides the
 * centre block and the cancel button and relabels the accept button 同意. A click hands the notice's
 * v_uid, id and type to the listener set by setRequestApprovalListener, so the caller decides what
 * accepting means for each type.
 */
package com.brimelin.main.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brimelin.main.R;
import com.brimelin.main.bean.AttestationPersonalBean;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 发布者中心 - 机构通知 (an invitation, a removal or a new revenue ratio), each with a button to
 * accept it.
 */
public class AttestationPersonalMessageAdapter extends BaseQuickAdapter<AttestationPersonalBean.MecNewsList, BaseViewHolder> {

    public AttestationPersonalMessageAdapter() {
        super(R.layout.public_publisher_header_1_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, final AttestationPersonalBean.MecNewsList item) {
        ImageView avatar = helper.getView(R.id.img_round);
        Glide.with(mContext).asDrawable().load(item.getAvatar()).into(avatar);
        helper.setText(R.id.text_attestation_title, item.getUser_nicename())
                .setText(R.id.text_attestation_title2, item.getNews_content())
                .setText(R.id.text_attestation_bottom, "倍美号: " + item.getMid());
        // Notices carry no revenue figures, so the centre rows of the shared layout are hidden.
        helper.getView(R.id.attestation_container_center).setVisibility(View.GONE);
        helper.getView(R.id.text_btn_cancel).setVisibility(View.GONE);
        TextView textOk = helper.getView(R.id.text_btn_ok);
        textOk.setText("同意");
        textOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // item is final so the click handler reads this row's notice; the listener must be
                // set before any click.
                onHandlerListener.OnHandler(item.getV_uid(), item.getId(), item.getType());
            }
        });
    }

    /**
     * Set by setRequestApprovalListener; null until then.
     */
    private OnHandlerListener onHandlerListener;

    public interface OnHandlerListener {
        /**
         * Receives the notice's v_uid, its id as p_id, and its type.
         */
        void OnHandler(String v_uid, int p_id, int type);
    }

    public void setRequestApprovalListener(OnHandlerListener onHandlerListener) {
        this.onHandlerListener = onHandlerListener;
    }
}
