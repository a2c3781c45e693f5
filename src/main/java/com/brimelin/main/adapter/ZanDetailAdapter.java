/*
 * Lists comments as single text lines of the form @name:content. For name "x" and content "y" the
 * row reads "@x:y", and a null part shows as "null".
 */
package com.brimelin.main.adapter;

import com.brimelin.main.R;
import com.brimelin.video.bean.CommentBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ZanDetailAdapter extends BaseQuickAdapter<CommentBean, BaseViewHolder> {
    public ZanDetailAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentBean item) {
        helper.setText(R.id.tv_zan_people, "@" + item.getName() + ":" + item.getContent());
    }
}
