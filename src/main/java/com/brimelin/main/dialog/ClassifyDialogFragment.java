/*
 * Topic picker built on SelectListDialogFragment, with its own layout holding two four-column
 * grids. Two independent requests fill the hot list and the nearby list. Each replaces its list
 * and its adapter data only on code 0 with a non-empty info. Confirm collects the beans whose
 * isSelect is true from both lists, closes the dialog, then reports the two id lists and one
 * shared name list to the listener as toString text.
 */
package com.brimelin.main.dialog;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.brimelin.common.adapter.ClassifyAdapter;
import com.brimelin.common.adapter.ClassifyNearAdapter;
import com.brimelin.common.bean.ClassifyBean;
import com.brimelin.common.http.HttpCallback;
import com.brimelin.main.R;
import com.brimelin.main.http.MainHttpUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择话题: 热门话题和附近的人各最多4个; 一组没选时它的id为"0"(不限)
 */
public class ClassifyDialogFragment extends SelectListDialogFragment {

    private IOnSelectClassifyListener mListener;
    /**
     * Both lists start empty, so confirming before a list loads still works: selectedIds then
     * yields ["0"] for that group.
     */
    private List<ClassifyBean> mHotList = new ArrayList<>();
    private List<ClassifyBean> mNearList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_classify;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        RecyclerView rvHot = findViewById(R.id.rv_hot);
        RecyclerView rvNear = findViewById(R.id.rv_near);
        rvHot.setLayoutManager(new GridLayoutManager(mContext, 4));
        rvNear.setLayoutManager(new GridLayoutManager(mContext, 4));
        final ClassifyAdapter hotAdapter = new ClassifyAdapter(mContext);
        final ClassifyNearAdapter nearAdapter = new ClassifyNearAdapter(mContext);
        rvHot.setAdapter(hotAdapter);
        rvNear.setAdapter(nearAdapter);
        MainHttpUtil.getHotTitleList(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0 && info.length > 0) {
                    // The list is replaced, not merged, so a later reply drops any selections held
                    // by beans of the earlier list.
                    mHotList = JSON.parseArray(info[0], ClassifyBean.class);
                    hotAdapter.setData(mHotList);
                }
            }
        });
        MainHttpUtil.getNearTitleList(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0 && info.length > 0) {
                    mNearList = JSON.parseArray(info[0], ClassifyBean.class);
                    nearAdapter.setData(mNearList);
                }
            }
        });
        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> names = new ArrayList<>();
                // names is shared by both calls, so hot names come first, then nearby names, all
                // in one list.
                List<String> hotIds = selectedIds(mHotList, names);
                List<String> nearIds = selectedIds(mNearList, names);
                // dismiss runs before the listener, so the listener is called while the dialog is
                // already closing.
                dismiss();
                if (mListener != null) {
                    // List.toString gives bracketed, comma-and-space separated text: ids 3 and 8
                    // become "[3, 8]", a group with nothing chosen becomes "[0]", and no names at
                    // all give "[]".
                    mListener.selectClassify(hotIds.toString(), nearIds.toString(), names.toString());
                }
            }
        });
    }

    /**
     * Appends the name of each selected bean to names as a side effect and returns the selected
     * ids as strings, with "0" alone when nothing in the list is selected.
     */
    private static List<String> selectedIds(List<ClassifyBean> list, List<String> names) {
        List<String> ids = new ArrayList<>();
        for (ClassifyBean bean : list) {
            if (bean.isSelect()) {
                ids.add(String.valueOf(bean.getId()));
                names.add(bean.getName());
            }
        }
        if (ids.isEmpty()) {
            ids.add("0");
        }
        return ids;
    }

    public void setOnSelectClassifyListener(IOnSelectClassifyListener listener) {
        mListener = listener;
    }

    public interface IOnSelectClassifyListener {
        void selectClassify(String hotIds, String nearIds, String names);
    }
}
