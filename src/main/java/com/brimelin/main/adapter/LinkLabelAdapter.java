/*
 * Backs a label picker list in which rows 0 and 2 are fixed section headings, row 1 is a text-only
 * label, and every later row is a label with a remote icon. Every row, headings included, takes a
 * slot in mList. The content holders show a bean's name and selection flag and toggle that flag on
 * tap. The shared selectedCount field caps the labels the user can select through taps at four.
 * setData replaces the whole list and redraws every row.
 */
package com.brimelin.main.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brimelin.common.custom.DrawableTextView;
import com.brimelin.common.glide.ImgLoader;
import com.brimelin.common.utils.ToastUtil;
import com.brimelin.main.R;
import com.brimelin.main.bean.LinkLabelBean;

import java.util.ArrayList;
import java.util.List;

public class LinkLabelAdapter extends RecyclerView.Adapter {
    /**
     * View-type codes returned by getItemViewType and switched on when creating and binding
     * holders; they only need to differ from each other.
     */
    private final int TITLE = 99;
    private final int CONTENT_NO_IMG = 100;
    private final int CONTENT_WITH_IMG = 101;

    private List<LinkLabelBean> mList;
    private Context context;
    /**
     * Counts the labels selected by taps in this adapter. It starts at zero and only the click
     * listeners change it; setData leaves it as it is.
     */
    private int selectedCount = 0;

    public LinkLabelAdapter(Context context) {
        this.context = context;
        this.mList = new ArrayList<>();
    }

    /**
     * A null or empty argument is ignored, so the rows already shown stay on screen.
     */
    public void setData(List<LinkLabelBean> mlist) {
        if (mlist != null && mlist.size() > 0) {
            this.mList.clear();
            this.mList.addAll(mlist);
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TITLE) {
            return new TitleHolder(LayoutInflater.from(context).inflate(R.layout.item_select_title, null));
        } else if (viewType == CONTENT_NO_IMG) {
            return new ContentNoImgHolder(LayoutInflater.from(context).inflate(R.layout.item_select_no_img, null));
        } else {
            return new ContentWithImgHolder(LayoutInflater.from(context).inflate(R.layout.item_select_with_img, null));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TITLE) {
            ((TitleHolder) holder).setData(position);
        } else if (getItemViewType(position) == CONTENT_NO_IMG) {
            ((ContentNoImgHolder) holder).setData(position);
        } else {
            ((ContentWithImgHolder) holder).setData(position);
        }
    }

    @Override
    public int getItemCount() {
        // The count includes the heading positions, so n beans (n of at least three) give two
        // headings, one text-only label and n - 3 image labels.
        return (mList != null) ? mList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The layout depends on position, not on bean content: 0 and 2 are headings, 1 is the only
        // text-only label, and 3 onward use the image layout.
        if (position == 0 || position == 2) {
            return TITLE;
        } else if (position == 1) {
            return CONTENT_NO_IMG;
        } else {
            return CONTENT_WITH_IMG;
        }
    }

    class TitleHolder extends RecyclerView.ViewHolder {
        private final TextView adapterTitle;

        public TitleHolder(View view) {
            super(view);
            adapterTitle = view.findViewById(R.id.tv_title);
        }

        /**
         * Only positions 0 and 2 get text; the bean stored at these positions is never read.
         */
        public void setData(int position) {
            switch (position) {
                case 0:
                    adapterTitle.setText("热门分类");
                    break;
                case 2:
                    adapterTitle.setText("附近分类");
                    break;
            }
        }
    }

    class ContentNoImgHolder extends RecyclerView.ViewHolder {
        private TextView textView;

        public ContentNoImgHolder(View view) {
            super(view);
            textView = view.findViewById(R.id.tv_no_img);
        }

        public void setData(int position) {
            textView.setText(mList.get(position).getName());
            // The selected state is copied from the bean so a recycled view doesn't keep another
            // row's highlight.
            textView.setSelected(mList.get(position).isSelect());

            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // An already selected row gives back its slot first, so deselecting still
                    // works at the limit. Example: with the count at 4, tapping a selected row
                    // drops it to 3, passes the check and deselects, leaving 3. Tapping an
                    // unselected row at 4 skips the decrement, fails 4 < 4 and shows the limit
                    // toast.
                    if (mList.get(position).isSelect()) {
                        selectedCount--;
                    }
                    if (selectedCount < 4) {
                        // The view's selected flag and the bean's flag are kept equal, so either
                        // one shows the row's current state.
                        if (textView.isSelected()) {
                            textView.setSelected(false);
                            mList.get(position).setSelect(false);
                        } else {
                            selectedCount++;
                            textView.setSelected(true);
                            mList.get(position).setSelect(true);
                        }
                    } else {
                        ToastUtil.show("最多只能选择4个标签");
                    }
                }
            });
        }
    }

    class ContentWithImgHolder extends RecyclerView.ViewHolder {
        private DrawableTextView tv_with_img;
        private ImageView img_type;
        private LinearLayout ll_with_img;

        public ContentWithImgHolder(View view) {
            super(view);
            tv_with_img = view.findViewById(R.id.tv_with_img);
            img_type = view.findViewById(R.id.img_type);
            ll_with_img = view.findViewById(R.id.ll_with_img);
        }

        public void setData(int position) {
            // The icon loads asynchronously and becomes the text's top drawable when the callback
            // fires.
            ImgLoader.displayDrawable(context, mList.get(position).getImg(), new ImgLoader.DrawableCallback() {
                @Override
                public void callback(Drawable drawable) {
                    tv_with_img.setTopDrawable(drawable);
                }
            });
            tv_with_img.setText(mList.get(position).getName());
            tv_with_img.setSelected(mList.get(position).isSelect());

            // Taps are taken on the enclosing layout instead of the text view; the counting rules
            // are the same as in ContentNoImgHolder.
            ll_with_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mList.get(position).isSelect()) {
                        selectedCount--;
                    }
                    if (selectedCount < 4) {
                        if (tv_with_img.isSelected()) {
                            tv_with_img.setSelected(false);
                            mList.get(position).setSelect(false);
                        } else {
                            selectedCount++;
                            tv_with_img.setSelected(true);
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
