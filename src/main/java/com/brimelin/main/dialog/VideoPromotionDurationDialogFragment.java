/*
 * Fills the shared bottom list with four fixed durations and reports the tapped one's id and label
 * to a single listener. The same list feeds the adapter and the position lookup in onSelect.
 */
package com.brimelin.main.dialog;

import android.os.Bundle;

import com.brimelin.common.adapter.VideoPromotionAdapter;
import com.brimelin.common.bean.VideoPromotionBean;
import com.brimelin.main.R;

import java.util.Arrays;
import java.util.List;

/**
 * 选择投放时长
 */
public class VideoPromotionDurationDialogFragment extends SelectListDialogFragment {

    /**
     * Positions 0 to 3 map to ids "1" to "4"; a tap on position 2 yields "3" and "24小时".
     */
    private final List<VideoPromotionBean> mList = Arrays.asList(new VideoPromotionBean("1", "6小时"),
            new VideoPromotionBean("2", "12小时"), new VideoPromotionBean("3", "24小时"), new VideoPromotionBean("4", "48小时"));
    private SelectDurationListener mSelectDurationListener;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        VideoPromotionAdapter adapter = new VideoPromotionAdapter(R.layout.item_video_promotion);
        adapter.setNewData(mList);
        showList("投放时长", adapter);
    }

    @Override
    protected void onSelect(int position) {
        if (mSelectDurationListener != null) {
            mSelectDurationListener.selectDurationItem(mList.get(position).getId(), mList.get(position).getName());
        }
    }

    /**
     * The setter shares its name with the mode dialog's but takes a SelectDurationListener; only
     * one listener is held, so a second call replaces the first.
     */
    public void setSelectModeListener(SelectDurationListener listener) {
        mSelectDurationListener = listener;
    }

    public interface SelectDurationListener {
        void selectDurationItem(String durationId, String durationName);
    }
}
