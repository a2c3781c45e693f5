/*
 * Shows a list of ClassifyBean tags in a RecyclerView where each tap toggles the tapped tag's
 * selection and stores it in the bean, so rebinding restores it. A tag with id 0 acts as
 * "unlimited": selecting it clears every other tag. Selecting any other tag clears the unlimited
 * tag once its position has been recorded. Holders only reach the adapter's shared listener while
 * attached to the window, and that listener applies these rules to mList and refreshes the
 * affected rows.
 */
package com.brimelin.common.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brimelin.common.R;
import com.brimelin.common.bean.ClassifyBean;

import java.util.ArrayList;
import java.util.List;

public class SelectTopicAdapter extends RecyclerView.Adapter<SelectTopicAdapter.ClassifyViewHolder> {
    private final List<ClassifyBean> mList = new ArrayList<>();
    private final Context context;
    //记录标记“不限”的标签位置，-1代表没有
    private int mCacheIndex = - 1;

    public SelectTopicAdapter(Context context) {
        this.context = context;
    }

    /**
     * “不限”标签只允许单选
     */
    private boolean isUnlimited(ClassifyBean classifyBean) {
        return classifyBean.getId() == 0;
    }

    public void setData(List<ClassifyBean> data) {
        // A null or empty list is ignored, so the previous items and cached index stay in place.
        if (data == null || data.size() <= 0)
            return;
        mList.clear();
        mList.addAll(data);
        // The recorded unlimited position refers to the old list, so it is reset.
        mCacheIndex = -1;
        notifyDataSetChanged();
    }

    @Override
    public void onViewAttachedToWindow(@NonNull ClassifyViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Attaching hands the holder the adapter's listener and detaching removes it, so a
        // detached holder's clicks change only its bean.
        holder.iOnSelectChangeListener = mSelectListener;
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull ClassifyViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        holder.iOnSelectChangeListener = null;
    }

    @NonNull
    @Override
    public ClassifyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ClassifyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_classify, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ClassifyViewHolder holder, int position) {
        // The position given here is captured by the click listener and later used to look the
        // bean up in mList.
        holder.setData(position, mList.get(position));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ClassifyViewHolder extends RecyclerView.ViewHolder{
        private IOnSelectChangeListener iOnSelectChangeListener;
        private TextView textView;

        public ClassifyViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv_select_classify);
        }

        public void setData(final int currentPosition, final ClassifyBean classifyBean){
            textView.setText(classifyBean.getName());
            //选中状态由数据来决定
            textView.setSelected(classifyBean.isSelect());

            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The view is toggled first and its new state is copied into the bean, keeping
                    // data and display in step.
                    textView.setSelected(!textView.isSelected());
                    classifyBean.setSelect(textView.isSelected());
                    if (iOnSelectChangeListener != null){
                        iOnSelectChangeListener.onChange(currentPosition);
                    }
                }
            });
        }

    }
    /**
     * Example with [unlimited (id 0), A, B] and A, B selected: tapping index 0 deselects A and B,
     * sets mCacheIndex to 0 and rebinds all three rows. Tapping A afterwards deselects index 0 and
     * rebinds that row.
     */
    private final IOnSelectChangeListener mSelectListener = new IOnSelectChangeListener() {
        @Override
        public void onChange(int adapterPosition) {
            // Positions outside the current list are dropped before mList.get is called.
            if (adapterPosition < 0 || adapterPosition >= mList.size())
                return;
            final ClassifyBean classifyBean = mList.get(adapterPosition);
            //选中的标签为“不限”标签
            if (isUnlimited(classifyBean)){
                //其他标签都不选中
                final int size = mList.size();
                for (int i = 0; i < size; i++) {
                    if (adapterPosition == i){
                        continue;
                    }
                    mList.get(i).setSelect(false);
                }
                mCacheIndex = adapterPosition;
                // Rebinding every row reapplies each bean's select flag to its TextView.
                notifyItemRangeChanged(0, mList.size(), "");

            }else {
                //标记选中“不限”标签，则取消选中
                if (mCacheIndex != -1){
                    // mCacheIndex is not cleared here, so each later tap on another tag deselects
                    // that row again.
                    mList.get(mCacheIndex).setSelect(false);
                    notifyItemChanged(mCacheIndex, "");
                }
            }

        }
    };

    private interface IOnSelectChangeListener{
        void onChange(final int adapterPosition);
    }

}
