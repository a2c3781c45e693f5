/*
 * Binds each FAQBean's post title into the tv_question view of item_faq, while BaseQuickAdapter
 * handles holder creation and list storage.
 */
package com.brimelin.main.adapter;

import com.brimelin.main.R;
import com.brimelin.main.bean.FAQBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class FAQAdapter extends BaseQuickAdapter<FAQBean, BaseViewHolder> {
    public FAQAdapter() {
        super(R.layout.item_faq);
    }

    @Override
    protected void convert(BaseViewHolder helper, FAQBean item) {
        helper.setText(R.id.tv_question, item.getPost_title());
    }
}
