/*
 * Binds VIP gift rows on their own layout, showing the VIP price in the price view and the regular
 * price after an original-price label. The pay and detail views are child click targets.
 */
package com.brimelin.main.adapter;

import android.widget.TextView;

import com.brimelin.common.bean.VipCenterBean;
import com.brimelin.main.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class VipGiftAdapterCopy extends BaseQuickAdapter<VipCenterBean.GiftListsBean, BaseViewHolder> {

    public VipGiftAdapterCopy() {
        super(R.layout.item_vip_gift_copy);
    }

    @Override
    protected void convert(BaseViewHolder helper, VipCenterBean.GiftListsBean item) {
        helper.addOnClickListener(R.id.tv_pay).addOnClickListener(R.id.tv_gift_detail);
        TextView tv_pay = helper.getView(R.id.tv_pay);
        // is_selected "0" gives the buy label, and any other value gives the cancel label, so a
        // reused row is always relabelled.
        if ("0".equals(item.getIs_selected())) {
            tv_pay.setText("购买");
        } else {
            tv_pay.setText("取消购买");
        }
        helper.setText(R.id.tv_gift_name, item.getName())
                .setText(R.id.price, item.getVip_price())
                .setText(R.id.tv_gift_price, "原价" + item.getPrice())
                .setText(R.id.tv_gift_detail_des, item.getDesc());
    }
}
