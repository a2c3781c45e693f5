package com.brimelin.main.dialog;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.brimelin.common.adapter.CloseChatAdapter;
import com.brimelin.common.bean.CloseChatBean;
import com.brimelin.common.dialog.AbsDialogFragment;
import com.brimelin.main.R;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择聊天屏蔽词
 */
public class CloseChatDialogFragment extends AbsDialogFragment {

    private SelectWordListener mSelectWordListener;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_select_list;
    }

    @Override
    protected int getDialogStyle() {
        return R.style.dialog2;
    }

    @Override
    protected boolean canCancel() {
        return true;
    }

    @Override
    protected void setWindowAttributes(Window window) {
        window.setWindowAnimations(R.style.bottomToTopAnim);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((TextView) findViewById(R.id.tv_title)).setText("聊天屏蔽词");
        final List<CloseChatBean> list = new ArrayList<>();
        list.add(new CloseChatBean("1", "微信"));
        list.add(new CloseChatBean("2", "QQ"));
        list.add(new CloseChatBean("3", "手机号"));
        list.add(new CloseChatBean("4", "加好友"));
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        final CloseChatAdapter adapter = new CloseChatAdapter(R.layout.item_close_chat);
        recyclerView.setAdapter(adapter);
        adapter.setNewData(list);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                adapter.setDefSelect(position);
                dismiss();
                if (mSelectWordListener != null) {
                    mSelectWordListener.selectWord(list.get(position).getId(), list.get(position).getContent());
                }
            }
        });
    }

    public void setSelectWordListener(SelectWordListener listener) {
        mSelectWordListener = listener;
    }

    public interface SelectWordListener {
        void selectWord(String wordId, String word);
    }
}
