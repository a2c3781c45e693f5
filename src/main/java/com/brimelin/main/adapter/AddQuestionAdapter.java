/*
 * Binds a list of questions, each with an editable question text and a nested list of answer
 * options shown by an AnswerAdapter. Typed text is copied back into the row's QuestionBean in two
 * ways. The shared focus listener writes it when the field loses focus, and a pooled TextWatcher,
 * attached while the row is on screen, calls that same listener after every edit. Tapping an
 * option in the nested list makes it the only selected one, and the remove icon is reported
 * through the adapter's item-child click.
 */
package com.brimelin.main.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.TextView;

import com.brimelin.main.R;
import com.brimelin.main.bean.QuestionBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;
import java.util.Stack;

/**
 * 添加问题
 */
public class AddQuestionAdapter extends BaseQuickAdapter<QuestionBean, BaseViewHolder> {

    /**
     * Finds the row by walking up from the field to the RecyclerView, so one listener instance
     * serves every row; when no item is found for the position, the null check skips the write.
     */
    private final View.OnFocusChangeListener mOnFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (!hasFocus && v instanceof TextView) {
                final QuestionBean item = getItem(getAdapterPosition(v));
                if (item != null) {
                    item.setQuestion(((TextView) v).getText().toString());
                }
            }
        }
    };

    /**
     * Watchers freed by detached rows, reused before any new one is made.
     */
    private final Stack<InnerTextWatcher> mCache = new Stack<>();
    /**
     * Watchers currently attached, keyed by their EditText's hashCode so that detach finds the
     * same instance attach added.
     */
    private final SparseArray<InnerTextWatcher> mAttachWatcher = new SparseArray<>(1);

    public AddQuestionAdapter(List<QuestionBean> data) {
        super(R.layout.item_add_question, data);
    }

    /**
     * Climbs the parent chain, remembering the last View passed, until it reaches a RecyclerView;
     * that remembered view is the row, and its adapter position is returned. Gives -1 when no
     * RecyclerView is above the view or when the view's direct parent is one. For a field inside
     * an answer row this stops at the inner list, so the position is within that list.
     */
    public static int getAdapterPosition(View view) {
        int adapterPosition = -1;
        View child = null;
        for (ViewParent p = view.getParent(); p instanceof View; p = p.getParent()) {
            if (p instanceof RecyclerView) {
                if (child == null) break;
                adapterPosition = ((RecyclerView) p).getChildAdapterPosition(child);
                break;
            }
            child = (View) p;
        }

        return adapterPosition;
    }

    @Override
    protected void convert(BaseViewHolder helper, QuestionBean item) {

        EditText et_question = helper.getView(R.id.et_question);
        et_question.setText(item.getQuestion());
        et_question.setOnFocusChangeListener(mOnFocusChangeListener);

        RecyclerView rv_ask = helper.getView(R.id.rv_ask);

        // Recycled rows keep their layout manager and inner adapter, so each is created once per
        // row view and only the data is replaced.
        if (null == rv_ask.getLayoutManager()) {
            rv_ask.setLayoutManager(new LinearLayoutManager(mContext));
        }

        AnswerAdapter innerAdapter;
        if (rv_ask.getAdapter() instanceof AnswerAdapter) {
            innerAdapter = (AnswerAdapter) rv_ask.getAdapter();
        } else {
            innerAdapter = new AnswerAdapter();
            rv_ask.setAdapter(innerAdapter);
            // Effectively final copy so the anonymous listener can capture it.
            AnswerAdapter finalInnerAdapter = innerAdapter;
            innerAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    finalInnerAdapter.setDefSelect(position);
                }
            });
        }
        // Replaces the nested list's data on every bind, since a recycled row may have shown
        // another question.
        innerAdapter.setNewData(item.getAsk());

        helper.addOnClickListener(R.id.img_remove);
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);

        final EditText editText = holder.getView(R.id.et_question);
        // Attach and detach run in pairs for a row, so the watcher added here is the one removed
        // on detach.
        editText.addTextChangedListener(getTextWatcher(editText, true));
    }

    @Override
    public void onViewDetachedFromWindow(BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        final EditText editText = holder.getView(R.id.et_question);
        editText.removeTextChangedListener(getTextWatcher(editText, false));
    }

    /**
     * Returns the watcher mapped to this field, or else one from the cache, or else a new one.
     * With attach true it points the watcher at the field and records it. With false it clears the
     * field reference, returns the watcher to the cache and drops the mapping, while still
     * returning it so the caller can remove it.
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
            // Calls the field's focus listener as if focus had left, so every edit is stored in
            // the bean; a cached watcher has no field and does nothing.
            if (null != mEditText) {
                final View.OnFocusChangeListener listener = mEditText.getOnFocusChangeListener();
                if (null != listener) listener.onFocusChange(mEditText, false);
            }
        }
    }
}
