package com.brimelin.video.adapter;

import android.content.Context;

import com.brimelin.video.bean.SelectTopicBean;

/**
 * 添加话题: a tap picks or unpicks a topic (held in the bean)
 */
public class NewTopicAdapter extends SelectTopicAdapter {

    public NewTopicAdapter(Context context) {
        super(context);
    }

    @Override
    protected void onItemClick(SelectTopicBean bean, int position) {
        bean.setSelect(!bean.isSelect());
        notifyItemChanged(position);
    }
}
