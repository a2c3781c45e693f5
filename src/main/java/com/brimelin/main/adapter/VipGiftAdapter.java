/*
 * Binds VIP gift box rows with a name, price and description, plus a pay button whose label
 * toggles by selection state. Taps on the pay button and on the detail view go to the adapter's
 * child click listener.
 */
package com.brimelin.main.adapter;

import android.widget.TextView;

import com.brimelin.common.bean.VipCenterBean;
import com.brimelin.main.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * vip 礼盒 适配器
 */
public class VipGiftAdapter extends  BaseQuickAdapter<VipCenterBean.GiftListsBean, BaseViewHolder>{

    public VipGiftAdapter() {
        super(R.layout.item_vip_gift);
    }

    @Override
    protected void convert(final BaseViewHolder helper, VipCenterBean.GiftListsBean item) {
        helper.addOnClickListener(R.id.tv_pay).addOnClickListener(R.id.tv_gift_detail);
        TextView tv_pay = helper.getView(R.id.tv_pay);
        // Only "0" shows the buy label. Any other value, including null, shows the cancel label.
        if ("0".equals(item.getIs_selected())) {
            tv_pay.setText("购买");
        } else {
            tv_pay.setText("取消购买");
        }
        helper.setText(R.id.tv_gift_name,item.getName())
                .setText(R.id.tv_gift_price,"价格：￥" + item.getPrice())
                .setText(R.id.tv_gift_detail_des,item.getDesc());
    }
}
