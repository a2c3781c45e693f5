/*
 * Interest picker built on SelectListDialogFragment's default layout. It retitles the dialog and
 * fills its recyclerView as a four-column grid from the hot-topic request, with a "不限" entry of id
 * 0 put first. It also makes the confirm button visible. Confirm gathers the selected ids and
 * names, closes the dialog and passes both to the listener as List.toString text.
 */
package com.brimelin.main.dialog;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.brimelin.common.adapter.SelectTopicAdapter;
import com.brimelin.common.bean.ClassifyBean;
import com.brimelin.common.http.HttpCallback;
import com.brimelin.main.R;
import com.brimelin.main.http.MainHttpUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择兴趣: 话题标签, "不限"(id 0) 与其他互斥
 */
public class InterestDialogFragment extends SelectListDialogFragment {

    private IOnSelectTopicListener mListener;
    private List<ClassifyBean> mList = new ArrayList<>();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((TextView) findViewById(R.id.tv_title)).setText("选择兴趣");
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        final SelectTopicAdapter adapter = new SelectTopicAdapter(mContext);
        recyclerView.setAdapter(adapter);
        MainHttpUtil.getHotTitleList(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0 && info.length > 0) {
                    mList = JSON.parseArray(info[0], ClassifyBean.class);
                    // Inserted at index 0 so it is the first grid cell. This runs only after a
                    // successful reply, so a failed request leaves the grid empty.
                    mList.add(0, new ClassifyBean(0, "不限"));
                    adapter.setData(mList);
                }
            }
        });
        View btnConfirm = findViewById(R.id.btn_confirm);
        btnConfirm.setVisibility(View.VISIBLE);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> ids = new ArrayList<>();
                List<String> names = new ArrayList<>();
                // If the list never loaded, nothing is selected and the listener gets "[]" for
                // both ids and names.
                for (ClassifyBean bean : mList) {
                    if (bean.isSelect()) {
                        ids.add(String.valueOf(bean.getId()));
                        // The id 0 entry still adds "0" to ids but adds no name, so choosing only
                        // 不限 sends ids "[0]" and names "[]".
                        if (bean.getId() != 0) {
                            names.add(bean.getName());
                        }
                    }
                }
                dismiss();
                if (mListener != null) {
                    mListener.selectTopic(ids.toString(), names.toString());
                }
            }
        });
    }

    public void setOnSelectTopicListener(IOnSelectTopicListener listener) {
        mListener = listener;
    }

    public interface IOnSelectTopicListener {
        void selectTopic(String ids, String names);
    }
}
