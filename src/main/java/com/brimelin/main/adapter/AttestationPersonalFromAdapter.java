/*
 * Binds the institutions the publisher belongs to into a shared header layout: avatar via Glide,
 * name, revenue share, totals, id and fan count. The layout has an accept and a cancel button;
 * here the accept button is hidden and the cancel one relabelled 退出机构, and its clicks go to the
 * listener set by setExitListener.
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
 * 发布者中心 - 所属机构, each with a button to leave it.
 */
public class AttestationPersonalFromAdapter extends BaseQuickAdapter<AttestationPersonalBean.MecInfo, BaseViewHolder> {

    public AttestationPersonalFromAdapter() {
        super(R.layout.public_publisher_header_1_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, AttestationPersonalBean.MecInfo item) {
        ImageView avatar = helper.getView(R.id.img_round);
        Glide.with(mContext).asDrawable().load(item.getAvatar()).into(avatar);
        // Profit is shown as a percentage, so a profit of 30 reads 收益比例30%.
        helper.setText(R.id.text_attestation_title, item.getUser_nicename())
                .setText(R.id.text_attestation_title2, "收益比例" + item.getProfit() + "%")
                .setText(R.id.text_attestation_content, "总收益: " + item.getTotal_profit())
                .setText(R.id.text_attestation_content2, "机构收益: " + item.getMec_profit())
                .setText(R.id.text_attestation_bottom, "倍美号: " + item.getMid())
                .setText(R.id.text_attestation_bottom2, "粉丝: " + item.getFans());
        // Only the exit button is used in this list.
        helper.getView(R.id.text_btn_ok).setVisibility(View.GONE);
        TextView textExit = helper.getView(R.id.text_btn_cancel);
        textExit.setText("退出机构");
        textExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requires setExitListener to have been called; the click passes no row data to
                // the listener.
                exitListener.exitAttestationListener();
            }
        });
    }

    /**
     * Set by setExitListener; null until then.
     */
    private OnExitAttestationListener exitListener;

    public interface OnExitAttestationListener {
        void exitAttestationListener();
    }

    public void setExitListener(OnExitAttestationListener exitListener) {
        this.exitListener = exitListener;
    }
}
