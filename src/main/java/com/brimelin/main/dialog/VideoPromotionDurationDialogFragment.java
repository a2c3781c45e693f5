package com.brimelin.main.dialog;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.brimelin.common.adapter.VideoPromotionAdapter;
import com.brimelin.common.bean.VideoPromotionBean;
import com.brimelin.common.dialog.AbsDialogFragment;
import com.brimelin.main.R;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择投放时长
 */
public class VideoPromotionDurationDialogFragment extends AbsDialogFragment {

    private SelectDurationListener mSelectModeListener;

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
        ((TextView) findViewById(R.id.tv_title)).setText("投放时长");
        final List<VideoPromotionBean> list = new ArrayList<>();
        list.add(new VideoPromotionBean("1", "6小时"));
        list.add(new VideoPromotionBean("2", "12小时"));
        list.add(new VideoPromotionBean("3", "24小时"));
        list.add(new VideoPromotionBean("4", "48小时"));
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        final VideoPromotionAdapter adapter = new VideoPromotionAdapter(R.layout.item_video_promotion);
        recyclerView.setAdapter(adapter);
        adapter.setNewData(list);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                adapter.setDefSelect(position);
                dismiss();
                if (mSelectModeListener != null) {
                    mSelectModeListener.selectDurationItem(list.get(position).getId(), list.get(position).getName());
                }
            }
        });
    }

    public void setSelectModeListener(SelectDurationListener listener) {
        mSelectModeListener = listener;
    }

    public interface SelectDurationListener {
        void selectDurationItem(String durationId, String durationName);
    }
}
