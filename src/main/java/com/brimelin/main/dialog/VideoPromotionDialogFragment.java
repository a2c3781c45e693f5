/*
 * Fills the shared bottom list with two fixed promotion modes and reports the tapped mode's id and
 * label to one registered listener. The same list is handed to the adapter and read again in
 * onSelect.
 */
package com.brimelin.main.dialog;

import android.os.Bundle;

import com.brimelin.common.adapter.VideoPromotionAdapter;
import com.brimelin.common.bean.VideoPromotionBean;
import com.brimelin.main.R;

import java.util.Arrays;
import java.util.List;

/**
 * 选择推广方式: "1" 视频推广, "2" 粉丝推广
 */
public class VideoPromotionDialogFragment extends SelectListDialogFragment {

    /**
     * Arrays.asList gives a fixed-size list; a tap on position 1 yields modeId "2" and modeName
     * "粉丝推广".
     */
    private final List<VideoPromotionBean> mList = Arrays.asList(new VideoPromotionBean("1", "视频推广"),
            new VideoPromotionBean("2", "粉丝推广"));
    private SelectModeListener mSelectModeListener;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        VideoPromotionAdapter adapter = new VideoPromotionAdapter(R.layout.item_video_promotion);
        adapter.setNewData(mList);
        showList("推广方式", adapter);
    }

    @Override
    protected void onSelect(int position) {
        // Without a listener the tap still closes the dialog, but the choice is dropped.
        if (mSelectModeListener != null) {
            mSelectModeListener.selectItem(mList.get(position).getId(), mList.get(position).getName());
        }
    }

    public void setSelectModeListener(SelectModeListener listener) {
        mSelectModeListener = listener;
    }

    public interface SelectModeListener {
        void selectItem(String modeId, String modeName);
    }
}
