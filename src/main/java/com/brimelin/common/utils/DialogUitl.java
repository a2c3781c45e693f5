/*
 * Builds the app's dialogs with the R.style.dialog theme. It makes a non-cancelable loading dialog
 * and confirm or tip dialogs through Builder from the dialog_simple layout. It also builds a list
 * dialog in code from a SparseArray. showSimpleTipDialog and showSimpleDialog are shortcuts over
 * Builder. Every click handler dismisses its dialog before it calls back.
 */
package com.brimelin.common.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brimelin.common.R;

/**
 * 各种对话框: loading, a tip, a confirm dialog (Builder), a list of choices
 */
public class DialogUitl {

    public static Dialog loadingDialog(Context context) {
        // An empty text skips the setText below, so the layout's own text stays.
        return loadingDialog(context, "");
    }

    public static Dialog loadingDialog(Context context, String text) {
        Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.dialog_loading);
        // Neither back nor an outside touch closes it, so the caller has to dismiss it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        if (!TextUtils.isEmpty(text)) {
            TextView textView = dialog.findViewById(R.id.text);
            textView.setText(text);
        }
        return dialog;
    }

    public static void showSimpleTipDialog(Context context, String title, String content) {
        // Single mode hides cancel, and with no callback set, confirm only closes the dialog.
        new Builder(context).setTitle(title).setContent(content).setSingle(true).build().show();
    }

    public static void showSimpleDialog(Context context, String content, SimpleCallback callback) {
        // With no title the title view is hidden. Confirm passes the dialog and the content to the
        // callback.
        new Builder(context).setContent(content).setClickCallback(callback).build().show();
    }

    /**
     * 一列选项, 点击后回调选项的文字和它的key
     */
    public static void showStringArrayDialog(Context context, SparseArray<String> array, final StringArrayDialogCallback callback) {
        final Dialog dialog = new Dialog(context, R.style.dialog);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(0xffffffff);
        // SparseArray iterates by ascending key, so entries added with keys 5 then 2 show key 2
        // first.
        for (int i = 0; i < array.size(); i++) {
            // Copied into finals so each listener keeps its own item's text and key.
            final String text = array.valueAt(i);
            final int key = array.keyAt(i);
            TextView item = new TextView(context);
            item.setText(text);
            item.setTextColor(0xff333333);
            item.setTextSize(16);
            // 30 dp on the sides and 14 dp top and bottom, converted to pixels for the current
            // density.
            item.setPadding(DpUtil.dp2px(30), DpUtil.dp2px(14), DpUtil.dp2px(30), DpUtil.dp2px(14));
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissed first, so the callback runs with the list already closed.
                    dialog.dismiss();
                    if (callback != null) {
                        callback.onItemClick(text, key);
                    }
                }
            });
            layout.addView(item);
        }
        dialog.setContentView(layout);
        dialog.show();
    }

    public interface SimpleCallback {
        void onConfirmClick(Dialog dialog, String content);
    }

    public interface StringArrayDialogCallback {
        /**
         * tag is the clicked item's SparseArray key.
         */
        void onItemClick(String text, int tag);
    }

    public static class Builder {
        private Context mContext;
        private String mTitle;
        private String mContent;
        /**
         * Null or empty keeps the layout's default confirm label.
         */
        private String mConfrimString;
        private String mCancelString;
        /**
         * True by default, so back and outside touches close the dialog unless this is changed.
         */
        private boolean mCancelable = true;
        private boolean mSingle;
        private SimpleCallback mClickCallback;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public Builder setContent(String content) {
            mContent = content;
            return this;
        }

        public Builder setConfrimString(String confrimString) {
            mConfrimString = confrimString;
            return this;
        }

        public Builder setCancelString(String cancelString) {
            mCancelString = cancelString;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        /**
         * 只有确定按钮
         */
        public Builder setSingle(boolean single) {
            mSingle = single;
            return this;
        }

        public Builder setClickCallback(SimpleCallback clickCallback) {
            mClickCallback = clickCallback;
            return this;
        }

        /**
         * Each call builds a new dialog from the current settings; setters called later do not
         * change dialogs already built.
         */
        public Dialog build() {
            final Dialog dialog = new Dialog(mContext, R.style.dialog);
            dialog.setContentView(R.layout.dialog_simple);
            dialog.setCancelable(mCancelable);
            // One flag drives both back-press and outside-touch cancelling.
            dialog.setCanceledOnTouchOutside(mCancelable);
            TextView title = dialog.findViewById(R.id.title);
            // A null or empty title hides the title view.
            if (TextUtils.isEmpty(mTitle)) {
                title.setVisibility(View.GONE);
            } else {
                title.setText(mTitle);
            }
            ((TextView) dialog.findViewById(R.id.content)).setText(mContent);
            TextView btnConfirm = dialog.findViewById(R.id.btn_confirm);
            TextView btnCancel = dialog.findViewById(R.id.btn_cancel);
            if (!TextUtils.isEmpty(mConfrimString)) {
                btnConfirm.setText(mConfrimString);
            }
            if (!TextUtils.isEmpty(mCancelString)) {
                btnCancel.setText(mCancelString);
            }
            // Single mode leaves only the confirm button visible.
            if (mSingle) {
                btnCancel.setVisibility(View.GONE);
            }
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            btnConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (mClickCallback != null) {
                        // Passes mContent back, so the callback gets the text the dialog showed.
                        mClickCallback.onConfirmClick(dialog, mContent);
                    }
                }
            });
            return dialog;
        }
    }
}
