/*
 * Lists the answer options of a question and highlights one chosen row through the view's selected
 * state.
 */
package com.brimelin.video.adapter;

import com.brimelin.video.R;
import com.brimelin.video.bean.AnswerBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 答题选项: "A:" + text; the picked one is marked
 */
public class SelectAnswerAdapter extends BaseQuickAdapter<AnswerBean, BaseViewHolder> {

    /**
     * Adapter position of the highlighted row; -1, the start value, highlights none.
     */
    private int mSelect = -1;

    public SelectAnswerAdapter() {
        super(R.layout.item_select_answer);
    }

    public void setDefSelect(int position) {
        mSelect = position;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, AnswerBean item) {
        // Joins the label and the text with nothing between them, so "A:" and "Red" give "A:Red".
        helper.setText(R.id.tv_answer, item.getSelect() + item.getAnswer());
        helper.getView(R.id.tv_answer).setSelected(helper.getAdapterPosition() == mSelect);
    }
}
