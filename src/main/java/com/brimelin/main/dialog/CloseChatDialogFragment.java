/*
 * Shows four fixed words through the base SelectListDialogFragment's showList and reports the
 * tapped row's id and text to the listener.
 */
package com.brimelin.main.dialog;

import android.os.Bundle;

import com.brimelin.common.adapter.CloseChatAdapter;
import com.brimelin.common.bean.CloseChatBean;
import com.brimelin.main.R;

import java.util.Arrays;
import java.util.List;

/**
 * 选择聊天屏蔽词
 */
public class CloseChatDialogFragment extends SelectListDialogFragment {

    /**
     * Arrays.asList gives a fixed-size list whose order is the position order that onSelect
     * indexes into, with ids "1" to "4".
     */
    private final List<CloseChatBean> mList = Arrays.asList(new CloseChatBean("1", "微信"), new CloseChatBean("2", "QQ"),
            new CloseChatBean("3", "手机号"), new CloseChatBean("4", "加好友"));
    private SelectWordListener mSelectWordListener;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        CloseChatAdapter adapter = new CloseChatAdapter(R.layout.item_close_chat);
        adapter.setNewData(mList);
        showList("聊天屏蔽词", adapter);
    }

    @Override
    protected void onSelect(int position) {
        if (mSelectWordListener != null) {
            mSelectWordListener.selectWord(mList.get(position).getId(), mList.get(position).getContent());
        }
    }

    public void setSelectWordListener(SelectWordListener listener) {
        mSelectWordListener = listener;
    }

    public interface SelectWordListener {
        void selectWord(String wordId, String word);
    }
}
