/*
 * Feeds the settings list of the "my" screen: each SettingInfoBean becomes one row, and its id
 * picks one of three row layouts. Rows with id "4" or "5" use a layout with a second text field,
 * filled with the cache string for id "5" and the version string otherwise. One shared click
 * listener turns a tapped row back into its list position through the view tag set during binding,
 * then hands the bean and position to the registered OnItemClickListener.
 */
package com.brimelin.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brimelin.common.interfaces.OnItemClickListener;
import com.brimelin.main.R;
import com.brimelin.main.bean.SettingInfoBean;

import java.util.List;

/**
 * 我的. - 设置列表适配器
 */
public class SettingInfoAdapter extends RecyclerView.Adapter {

    private List<SettingInfoBean> mList;
    private String mVersionString;
    private String mCacheString;
    private LayoutInflater mInflater;
    private View.OnClickListener mOnClickListener;
    private OnItemClickListener<SettingInfoBean> mOnItemClickListener;

    private static final int NORMAL = 0;
    private static final int VERSION = 1;
    private static final int LAST = 2;

    public SettingInfoAdapter(Context context, List<SettingInfoBean> list, String version, String cache) {
        mList = list;
        mVersionString = version;
        mCacheString = cache;
        // The inflater comes from the given context and is reused for every row created in
        // onCreateViewHolder.
        mInflater = LayoutInflater.from(context);
        // A single listener instance is attached to every holder's itemView; it depends on setData
        // having stored the adapter position as the view's tag.
        mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object obj = v.getTag();
                // A row clicked before it was ever bound has no tag and is ignored; with no item
                // listener registered, clicks do nothing.
                if (obj != null) {
                    int position = (int) obj;
                    SettingInfoBean bean = mList.get(position);
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(bean, position);
                    }
                }
            }
        };
    }

    /**
     * Only changes the stored text; a row already on screen shows the new value the next time a
     * SettingDetailHolder is bound, for example after the caller notifies the adapter.
     */
    public void setCacheString(String cacheString) {
        mCacheString = cacheString;
    }

    public void setOnItemClickListener(OnItemClickListener<SettingInfoBean> listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // The id must be a decimal integer string, because parseInt throws NumberFormatException
        // otherwise. Example: id "5" gives VERSION, "8" gives LAST, "3" gives NORMAL.
        int id = Integer.parseInt(mList.get(position).getId());
        if (id == 4 || id == 5) {
            return VERSION;
        }
        if (id == 8) {
            return LAST;
        }
        return NORMAL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VERSION) {
            return new SettingDetailHolder(mInflater.inflate(R.layout.item_setting_1, parent, false));
        } else if (viewType == LAST) {
            return new SettingSimpleHolder(mInflater.inflate(R.layout.item_setting_2, parent, false));
        } else {
            return new SettingSimpleHolder(mInflater.inflate(R.layout.item_setting, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only creates the two holder classes, so any holder that is not a
        // SettingSimpleHolder is a SettingDetailHolder and the cast holds.
        if (holder instanceof SettingSimpleHolder) {
            ((SettingSimpleHolder) holder).setData(mList.get(position), position);
        } else {
            ((SettingDetailHolder) holder).setData(mList.get(position), position);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the other list lookups are never called.
        return mList != null ? mList.size() : 0;
    }

    class SettingSimpleHolder extends RecyclerView.ViewHolder {

        TextView mName;

        public SettingSimpleHolder(View itemView) {
            super(itemView);
            mName = itemView.findViewById(R.id.name);
            itemView.setOnClickListener(mOnClickListener);
        }

        void setData(SettingInfoBean bean, int position) {
            // Storing the position on each bind keeps the tag current when RecyclerView reuses
            // this view for another row.
            itemView.setTag(position);
            mName.setText(bean.getTitle());
        }

    }

    class SettingDetailHolder extends RecyclerView.ViewHolder {

        TextView mName;
        TextView mText;

        public SettingDetailHolder(View itemView) {
            super(itemView);
            mName = itemView.findViewById(R.id.name);
            mText = itemView.findViewById(R.id.text);
            itemView.setOnClickListener(mOnClickListener);
        }

        void setData(SettingInfoBean bean, int position) {
            itemView.setTag(position);
            mName.setText(bean.getTitle());
            // Compares the raw id string; only "5" shows the cache text, and the other VERSION id,
            // "4", shows the version text.
            if ("5".equals(bean.getId())) {
                mText.setText(mCacheString);
            } else {
                mText.setText(mVersionString);
            }
        }
    }

}
