/*
 * Builds one button per share platform from the app config's video share types and shows them in a
 * bottom sheet. Each platform button carries its type string as a view tag; any tap closes the
 * sheet, and a tagged tap hands that type to the ActionListener. Subclasses such as
 * ShareDialogFragment set the listener after this setup runs.
 */
package com.brimelin.common.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brimelin.common.CommonAppConfig;
import com.brimelin.common.R;
import com.brimelin.common.bean.ConfigBean;
import com.brimelin.common.mob.MobBean;

import java.util.List;

/**
 * 分享平台选择: the platforms the config names; a tap hands the platform's type to the listener.
 */
public class CommonShareDialogFragment extends AbsDialogFragment implements View.OnClickListener {

    private ActionListener mActionListener;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_share;
    }

    @Override
    protected int getDialogStyle() {
        return R.style.dialog2;
    }

    @Override
    protected boolean canCancel() {
        return true;
    }

    @Override
    protected void setWindowAttributes(Window window) {
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LinearLayout platforms = findViewById(R.id.platforms);
        ConfigBean config = CommonAppConfig.getInstance().getConfig();
        // A config that is not loaded yet is passed on as null; the list that comes back then
        // depends on MobBean.
        List<MobBean> list = MobBean.getVideoShareTypeList(config == null ? null : config.getVideoShareTypes());
        for (MobBean bean : list) {
            // Inflating against platforms with attachToRoot false gives the item layout params
            // from that container, while addView below attaches it.
            TextView item = (TextView) getLayoutInflater().inflate(R.layout.item_share, platforms, false);
            item.setText(bean.getName());
            item.setCompoundDrawablesWithIntrinsicBounds(0, bean.getIcon1(), 0, 0);
            item.setTag(bean.getType());
            item.setOnClickListener(this);
            platforms.addView(item);
        }
        findViewById(R.id.btn_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        // The cancel button gets no tag here, so a tap on it only closes the sheet.
        if (v.getTag() != null && mActionListener != null) {
            mActionListener.onItemClick((String) v.getTag());
        }
    }

    public void setActionListener(ActionListener actionListener) {
        mActionListener = actionListener;
    }

    public interface ActionListener {
        void onItemClick(String type);
    }
}
