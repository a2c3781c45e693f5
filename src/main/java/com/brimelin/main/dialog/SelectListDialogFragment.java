/*
 * Base for bottom-sheet pickers: the window spans the full width, wraps its content and sits at
 * the bottom with a slide-up animation. A subclass calls showList from its onActivityCreated with
 * a title and an adapter it has already filled. A tap on a row dismisses the dialog first and then
 * hands the row's position to the subclass's onSelect override, which maps it back to its own item
 * list.
 */
package com.brimelin.main.dialog;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.brimelin.common.dialog.AbsDialogFragment;
import com.brimelin.main.R;
import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * 推广页底部弹出的选择框 (dialog_select_list): showList 显示标题和选项, 点选一项即关闭并交给 onSelect
 */
abstract class SelectListDialogFragment extends AbsDialogFragment {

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
        // When the dialog is cancelled instead of tapped, onSelect is never called, since only the
        // item click reaches it.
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

    protected void showList(String title, BaseQuickAdapter adapter) {
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        // A RecyclerView shows nothing without a layout manager; LinearLayoutManager's default
        // stacks the rows vertically.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                // dismiss runs before onSelect, so a listener that opens another dialog does so
                // after this one has started closing.
                dismiss();
                onSelect(position);
            }
        });
    }

    /**
     * Empty by default; the position indexes the adapter's data, which each subclass also keeps so
     * it can look the item up.
     */
    protected void onSelect(int position) {
    }
}
