/*
 * Builds every chat face page up front and hands the pages to a pager. The constructor splits
 * FaceUtil's face list into pages of FACE_COUNT keys and pads the last page with empty keys. It
 * adds a "<" delete key to each page and gives each page its own 7-column grid backed by
 * ImChatFaceAdapter. The pager callbacks then only attach and detach those prebuilt views.
 */
package com.brimelin.common.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brimelin.common.R;
import com.brimelin.common.interfaces.OnFaceClickListener;
import com.brimelin.common.utils.FaceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * im聊天表情列表页适配器
 * 每页20个表情，加上最后一个 < 删除按钮
 */
public class ImChatFacePagerAdapter extends PagerAdapter {

    private static final int FACE_COUNT = 20;

    private List<View> mViewList;

    public ImChatFacePagerAdapter(Context context, OnFaceClickListener listener) {
        LayoutInflater inflater = LayoutInflater.from(context);
        mViewList = new ArrayList<>();
        List<String> list = FaceUtil.getFaceList();
        int size = list.size();
        // Take 45 faces as an example. They give 2 full pages plus a remainder of 5, so pageCount
        // becomes 3, and 3*20-45=15 empty strings are appended to the list from FaceUtil, making
        // it 60 long. An empty face list yields no pages.
        int pageCount = size / FACE_COUNT;
        if (size % FACE_COUNT > 0) {
            pageCount += 1;
            int count = pageCount * FACE_COUNT - size;
            for (int i = 0; i < count; i++) {
                list.add("");
            }
        }
        // index carries over from page to page, so page n takes entries n*20 to n*20+19. With the
        // delete key, each page has 21 cells, which fill exactly three rows of the 7-column grid.
        for (int page = 0, index = 0; page < pageCount; page++) {
            RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.view_chat_face_page, null, false);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new GridLayoutManager(context, 7, GridLayoutManager.VERTICAL, false));
            int limit = index + FACE_COUNT;
            List<String> subList = new ArrayList<>();
            for (; index < limit; index++) {
                subList.add(list.get(index));
            }
            subList.add("<");
            recyclerView.setAdapter(new ImChatFaceAdapter(subList, inflater, listener));
            mViewList.add(recyclerView);
        }
    }

    @Override
    public int getCount() {
        return mViewList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mViewList.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view is only detached, not discarded, so instantiateItem can add the same instance
        // again later.
        container.removeView(mViewList.get(position));
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so an identity comparison is
        // enough.
        return view == object;
    }
}
