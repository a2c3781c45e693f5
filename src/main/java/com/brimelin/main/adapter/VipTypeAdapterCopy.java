/*
 * Draws each membership option as an image and swaps the chosen row for its highlighted picture.
 * convert picks a highlighted image by the option's name. onBindViewHolder then runs super, which
 * calls convert, loads the plain image for the row's position with Glide, and, once a choice
 * exists, gives the chosen row its highlighted image and the other rows the unselected background.
 */
package com.brimelin.main.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.brimelin.common.bean.VipCenterBean;
import com.brimelin.common.utils.L;
import com.brimelin.main.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class VipTypeAdapterCopy extends BaseQuickAdapter<VipCenterBean, BaseViewHolder> {
    /**
     * Chosen position, -1 until setDefSelect is called. The value 0 also changes which image the
     * first row loads below.
     */
    private int defItem = -1;
    Context mcontext;

    public VipTypeAdapterCopy(Context mcontext, int layoutResId) {
        super(layoutResId);
        this.mcontext = mcontext;
    }

    @Override
    protected void convert(BaseViewHolder helper, VipCenterBean item) {
        // Any name other than the three matched here leaves the image view as it was.
        if ("VIP".equals(item.getName())) {
            helper.setImageResource(R.id.tv_vip_name, R.drawable.vip_level_click_s1);
        } else if("SVIP".equals(item.getName())){
            helper.setImageResource(R.id.tv_vip_name, R.drawable.vip_level_click_s2);
        }else if("服务商".equals(item.getName())){
            helper.setImageResource(R.id.tv_vip_name, R.drawable.vip_level_click_s3);
        }
    }

    /**
     * Plain images in row order, indexed by adapter position, so rows 0, 1 and 2 each get their
     * own picture.
     */
    private Integer[] mips = {R.drawable.vip_level_s1, R.drawable.vip_level_s2, R.drawable.vip_level_s3};

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        L.e("position", "" + position);
        super.onBindViewHolder(holder, position);
        ImageView tvVipName = holder.itemView.findViewById(R.id.tv_vip_name);

        L.e("positiondefItem", "" + defItem);
        // With the first row chosen, that row loads its highlighted image at once. For example,
        // with defItem 0, position 2 loads mips[2] while position 0 loads the highlighted first
        // image.
        if (defItem == 0) {
            if (position == 0) {
                Glide.with(mcontext).load(R.drawable.vip_level_click_s1).into(tvVipName);
            } else {
                Glide.with(mcontext).load(mips[position]).into(tvVipName);
            }
        } else {
            Glide.with(mcontext).load(mips[position]).into(tvVipName);
        }


        // After a selection, the selected row's image is replaced with its highlighted one, with no
        // background. Every other row gets the unselected background behind its image.
        if (defItem != -1) {
            if (defItem == position) {
                //选中: the pending plain-image load is cancelled and the unselected background cleared
                Glide.with(mcontext).clear(tvVipName);
                tvVipName.setBackgroundResource(0);
                if (position == 0) {
                    tvVipName.setImageResource(R.drawable.vip_level_click_s1);
                } else if (position == 1) {
                    tvVipName.setImageResource(R.drawable.vip_level_click_s2);
                } else if (position == 2) {
                    tvVipName.setImageResource(R.drawable.vip_level_click_s3);
                }
            } else {
                tvVipName.setBackgroundResource(R.drawable.bg_money_unselect);
            }
        }
    }

    /**
     * notifyDataSetChanged rebinds every row, so the previously chosen row goes back to its plain
     * image.
     */
    public void setDefSelect(int position) {
        defItem = position;
        notifyDataSetChanged();
    }
}
