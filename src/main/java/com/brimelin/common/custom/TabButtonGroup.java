/*
 * Turns every direct child into a tab: after inflation each child is tagged with its index, and a
 * click reports that index to the ActionListener, while setCheck marks one child selected.
 */
package com.brimelin.common.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 底部导航: each child is a tab; a tap reports its position, setCheck shows which is chosen.
 */
public class TabButtonGroup extends LinearLayout implements View.OnClickListener {

    private ActionListener mActionListener;

    public TabButtonGroup(Context context) {
        super(context);
    }

    public TabButtonGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // onClick reads this tag back as an Integer; children added after inflation get
            // neither the tag nor this listener.
            child.setTag(i);
            child.setOnClickListener(this);
        }
        // The first tab starts selected; setCheck touches only the given child, so clearing the
        // previous tab takes a separate setCheck(old, false).
        setCheck(0, true);
    }

    public void setCheck(int position, boolean checked) {
        // Positions outside the children are ignored.
        if (position >= 0 && position < getChildCount()) {
            getChildAt(position).setSelected(checked);
        }
    }

    @Override
    public void onClick(View v) {
        if (mActionListener != null) {
            mActionListener.onItemClick((Integer) v.getTag());
        }
    }

    public void setActionListener(ActionListener actionListener) {
        mActionListener = actionListener;
    }

    public interface ActionListener {
        void onItemClick(int position);
    }
}
