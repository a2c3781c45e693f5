/*
 * Shows selectable labels, each with an icon above its name, and lets the user toggle at most four
 * of them. setData replaces the adapter's own copy of the list. Each bound row takes its text,
 * icon and selected state from its LinkLabelBean and installs a click listener that flips the
 * selection. A toggle is written both to this adapter's list and to
 * MyChannelsActivity.nearClassifyList at the same position, so the two lists must line up index
 * for index.
 */
package com.brimelin.main.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.brimelin.common.custom.DrawableTextView;
import com.brimelin.common.glide.ImgLoader;
import com.brimelin.common.utils.ToastUtil;
import com.brimelin.main.R;
import com.brimelin.main.activity.MyChannelsActivity;
import com.brimelin.main.bean.LinkLabelBean;

import java.util.ArrayList;
import java.util.List;

public class NearClassifyAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<LinkLabelBean> mList;
    /**
     * There is only one row type. getItemViewType always returns this value, and
     * onCreateViewHolder does not check it.
     */
    private final int CONTENT_WITH_IMG = 101;
    /**
     * selectedCount counts how many items have been selected through this adapter. New selections
     * are refused once it reaches 4.
     */
    private int selectedCount = 0;

    public NearClassifyAdapter(Context context) {
        this.context = context;
        mList = new ArrayList<>();
    }

    /**
     * A null or empty list is ignored, so the previous items stay on screen instead of being
     * cleared.
     */
    public void setData(List<LinkLabelBean> list) {
        if (list != null && list.size() > 0) {
            mList.clear();
            // The entries are copied into the adapter's own list. Adding or removing entries in
            // the passed list afterwards does not change what the adapter shows.
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ContentWithImgHolder(LayoutInflater.from(context).inflate(R.layout.item_select_with_img, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ContentWithImgHolder)holder).setData(position);
    }

    @Override
    public int getItemCount() {
        return (mList != null ? mList.size() : 0);
    }

    @Override
    public int getItemViewType(int position) {

        return CONTENT_WITH_IMG;
    }

    class ContentWithImgHolder extends RecyclerView.ViewHolder {

        private DrawableTextView tv_with_img;
        private LinearLayout ll_with_img;

        public ContentWithImgHolder(final View itemView) {
            super(itemView);
            tv_with_img = itemView.findViewById(R.id.tv_with_img);
            ll_with_img = itemView.findViewById(R.id.ll_with_img);
        }

        public void setData(final int position) {
            // The icon loads asynchronously and is set as the top drawable when the callback
            // fires, which may happen after the text below is already set.
            ImgLoader.displayDrawable(context, mList.get(position).getImg(), new ImgLoader.DrawableCallback() {
                @Override
                public void callback(Drawable drawable) {
                    tv_with_img.setTopDrawable(drawable);
                }
            });
            tv_with_img.setText(mList.get(position).getName());
            // The selected state comes from the bean, so a recycled row shows the right state for
            // its new item.
            tv_with_img.setSelected(mList.get(position).isSelect());
            // A fresh listener is attached on each bind. It captures this bind's position for all
            // the list lookups below.
            ll_with_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The count is lowered first for an item that is already selected, so that
                    // deselecting still works at the limit. For example, with selectedCount at 4,
                    // tapping a selected item drops the count to 3, passes the check and unselects it.
                    // Tapping an unselected item at 4 only shows the toast.
                    if (mList.get(position).isSelect()){
                        selectedCount--;
                    }
                    if (selectedCount < 4) {
                        if (tv_with_img.isSelected()) {
                            tv_with_img.setSelected(false);
                            // The activity's list is indexed by the same position, so it must hold
                            // at least as many entries as this adapter's list.
                            MyChannelsActivity.nearClassifyList.get(position).setSelect(false);
                            mList.get(position).setSelect(false);
                        } else {
                            // Only a new selection raises the count. The deselect branch relies on
                            // the decrement done above.
                            selectedCount += 1;
                            tv_with_img.setSelected(true);
                            MyChannelsActivity.nearClassifyList.get(position).setSelect(true);
                            mList.get(position).setSelect(true);
                        }
                    } else {
                        ToastUtil.show("最多只能选择4个标签");
                    }
                }
            });
        }
    }
}
