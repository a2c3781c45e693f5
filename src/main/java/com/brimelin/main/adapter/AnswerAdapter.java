/*
 * Binds the answer options of one question; each row shows its flag, an editable answer and a
 * selected or unselected mark. Answer text reaches the Options bean through the same pair used for
 * questions: a focus-loss listener, plus a pooled TextWatcher that calls it after each edit.
 * setDefSelect keeps one option selected. AddQuestionAdapter creates one instance per question row
 * and calls setDefSelect on item click.
 */
package com.brimelin.main.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brimelin.main.R;
import com.brimelin.main.bean.QuestionBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.Stack;

/**
 * 添加问题，问题答案
 */
public class AnswerAdapter extends BaseQuickAdapter<QuestionBean.Options, BaseViewHolder> {

    /**
     * AddQuestionAdapter.getAdapterPosition stops at the nearest RecyclerView, here this nested
     * list, so the position indexes this adapter's options.
     */
    private final View.OnFocusChangeListener mOnFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (!hasFocus && v instanceof TextView) {
                final QuestionBean.Options item = getItem(AddQuestionAdapter.getAdapterPosition(v));
                if (item != null) {
                    item.setAnwser(((TextView) v).getText().toString());
                }
            }
        }
    };

    private final Stack<InnerTextWatcher> mCache = new Stack<>();
    /**
     * Starts sized for four entries and grows when more fields are attached.
     */
    private final SparseArray<InnerTextWatcher> mAttachWatcher = new SparseArray<>(4);

    public AnswerAdapter() {
        super(R.layout.item_answer);
    }

    @Override
    protected void convert(BaseViewHolder helper, QuestionBean.Options item) {

        helper.setText(R.id.tv_select, item.getFlag());

        EditText et_ask = helper.getView(R.id.et_ask);
        et_ask.setText(item.getAnwser());
        // Set on every bind because the pooled watcher reads the listener from the field at each
        // edit.
        et_ask.setOnFocusChangeListener(mOnFocusChangeListener);

        ImageView imag_select = helper.getView(R.id.imag_select);
        // Recycled rows keep the last image, so both branches set one.
        if (item.isSelected())
            imag_select.setImageResource(R.mipmap.icon_selected);
        else
            imag_select.setImageResource(R.mipmap.icon_unselect);
    }


    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);

        final EditText editText = holder.getView(R.id.et_ask);
        editText.addTextChangedListener(getTextWatcher(editText, true));
    }

    @Override
    public void onViewDetachedFromWindow(BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        final EditText editText = holder.getView(R.id.et_ask);
        editText.removeTextChangedListener(getTextWatcher(editText, false));
    }


    /**
     * Clears every option and selects the one at index; an index outside 0 to size-1 changes
     * nothing but still refreshes the list. For example, with three options, index 1 leaves only
     * the second selected, while 3 or -1 keeps the selection as it was.
     */
    public void setDefSelect(int index) {
        if (index >= 0 && mData.size() > index) {
            for (QuestionBean.Options option : mData) {
                option.setSelected(false);
            }
            mData.get(index).setSelected(true);
        }
        notifyDataSetChanged();
    }

    /**
     * Same pooling as AddQuestionAdapter: the field's hashCode finds the watcher given at attach,
     * so detach removes that instance. The cleared watcher then goes back on the stack for the
     * next attach.
     */
    private TextWatcher getTextWatcher(EditText editText, boolean attach) {
        final int key = editText.hashCode();
        InnerTextWatcher watcher = mAttachWatcher.get(key);
        if (null == watcher) {
            watcher = mCache.isEmpty() ? new InnerTextWatcher() : mCache.pop();
        }
        if (attach) {
            watcher.mEditText = editText;
            mAttachWatcher.put(key, watcher);
        } else {
            watcher.mEditText = null;
            mCache.push(watcher);
            mAttachWatcher.remove(key);
        }

        return watcher;
    }


    private static class InnerTextWatcher implements TextWatcher {
        private EditText mEditText;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Reports a focus loss to the field's listener so the option's answer tracks each
            // edit.
            if (null != mEditText) {
                final View.OnFocusChangeListener listener = mEditText.getOnFocusChangeListener();
                if (null != listener) listener.onFocusChange(mEditText, false);
            }
        }
    }

}
