/*
 * Shows a publisher's or organisation's certification detail as a list of sections, each with a
 * caption and its pictures. Each item carries a numeric type that picks which text of the
 * AttestationDetailBean goes in the caption; that bean is set through setAttestationDetailBean.
 * Each item also carries a semicolon-separated image list that becomes one ImageView per URL. The
 * bean must be set before the list is bound, because types 1 to 12 read it.
 */
package com.brimelin.main.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brimelin.main.R;
import com.brimelin.main.bean.AttestationDetailBean;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 发布者认证详情
 */
public class AttestationDetailAdapter extends BaseQuickAdapter<AttestationDetailBean.ImgInfoBean, BaseViewHolder> {

    public AttestationDetailAdapter() {
        super(R.layout.item_attestation_detail_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, AttestationDetailBean.ImgInfoBean item) {

        TextView text_detail = helper.getView(R.id.text_detail);

        // The type arrives as a string; text that is not a number throws NumberFormatException
        // here.
        int type = Integer.parseInt(item.getType());
        // A recycled view may have hidden the text; type 13 hides it again in the switch below.
        text_detail.setVisibility(View.VISIBLE);
        // Types 1 to 5 fill personal sections and 6 to 12 organisation sections, and 13 shows
        // pictures only. Any other type keeps the text the recycled view last had.
        switch (type) {
            case 1:
                text_detail.setText("个人介绍: " + baseBean.getPer());
                break;
            case 2:
                text_detail.setText("个人成就: " + baseBean.getAch());
                break;
            case 3:
                text_detail.setText("个人生活: " + baseBean.getLife());
                break;
            case 4:
                text_detail.setText("社会活动: " + baseBean.getActivit());
                break;
            case 5:
                // Joins every effect entry into one block; with two entries the caption gets two
                // 主页/影响力展示 pairs, each ending in a newline.
                List<AttestationDetailBean.EffectBean> effect = baseBean.getEffect();
                StringBuilder stringBuilder = new StringBuilder();
                for (AttestationDetailBean.EffectBean bean : effect) {
                    stringBuilder.append("主页：" + bean.getOthername() + " \n影响力展示：" + bean.getOthertextarea() + "\n");
                }
                text_detail.setText("其他平台上的影响力展示: \n" + stringBuilder.toString());
                break;
            case 6:
                text_detail.setText("机构介绍: " + baseBean.getAuth_per());
                break;
            case 7:
                text_detail.setText("机构业务: " + baseBean.getAuth_busi());
                break;
            case 8:
                text_detail.setText("发展历程: " + baseBean.getAuth_course());
                break;
            case 9:
                text_detail.setText("机构实力: " + baseBean.getAuth_streng());
                break;
            case 10:
                text_detail.setText("机构环境: " + baseBean.getAuth_science());
                break;
            case 11:
                text_detail.setText("机构荣誉: " + baseBean.getAuth_honor());
                break;
            case 12:
                text_detail.setText("社会活动: " + baseBean.getAuth_activit());
                break;
            case 13:
                text_detail.setVisibility(View.GONE);
                break;
            default:
                break;
        }

        //布局中动态添加ImageView
        LinearLayout image_container = helper.getView(R.id.image_container);
        // Clears the pictures from a previous bind; without this a recycled row would keep them
        // and add more.
        image_container.removeAllViews();

        String images = item.getImages();
        // For a.jpg;b.jpg this yields two URLs and two pictures; split drops trailing empty parts,
        // so a final semicolon adds nothing.
        String[] split = images.split(";");
        for (String url : split) {
            ImageView imageView = new ImageView(mContext);
            // 500 by 500 pixels, with 10 pixels above and below each picture, cropped to fill.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(500, 500);
            lp.setMargins(0, 10, 0, 10);
            imageView.setLayoutParams(lp);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(mContext).asDrawable().load(url).into(imageView);
            image_container.addView(imageView);
        }
    }

    /**
     * Shared by every row and set once for the whole detail page.
     */
    AttestationDetailBean baseBean;

    public void setAttestationDetailBean(AttestationDetailBean baseBean) {
        this.baseBean = baseBean;
    }

}
