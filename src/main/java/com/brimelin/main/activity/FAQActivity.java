/*
 * Shows a list of FAQ entries fetched from the server in a vertical RecyclerView, and tapping an
 * entry opens its URL in the web view screen. main builds the list and adapter, starts the
 * request, then attaches the click listener. getFAQList parses the response and stores the parsed
 * list in faqBeans, which the click handler indexes by position.
 */
package com.brimelin.main.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.brimelin.common.activity.AbsActivity;
import com.brimelin.common.activity.WebViewActivity;
import com.brimelin.common.http.HttpCallback;
import com.brimelin.main.R;
import com.brimelin.main.adapter.FAQAdapter;
import com.brimelin.main.bean.FAQBean;
import com.brimelin.main.http.MainHttpUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class FAQActivity extends AbsActivity {
    private RecyclerView rv_faq;
    private FAQAdapter mAdapter;
    List<FAQBean> faqBeans;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_faq;
    }

    @Override
    protected void main() {
        setTitle("常见问题");
        rv_faq = findViewById(R.id.rv_faq);
        rv_faq.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new FAQAdapter();
        rv_faq.setAdapter(mAdapter);
        getFAQList();
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // faqBeans is set only after a successful response, and the same list is handed to
                // the adapter, so the adapter position matches the list index.
                WebViewActivity.forwardWeb(mContext,faqBeans.get(position).getUrl());
            }
        });
    }
    private void getFAQList(){
        MainHttpUtil.getFQAList(new HttpCallback() {
            @Override
            public void onSuccess(int code,String msg, String[] info) {
                // A non-zero code leaves both faqBeans and the adapter unchanged.
                if (code == 0){
                    // info[0] is a JSON object whose "lists" field holds the array text, which is
                    // then parsed into FAQBean items.
                    String lists = JSON.parseObject(info[0]).getString("lists");
                    faqBeans = JSON.parseArray(lists,FAQBean.class);
                    mAdapter.setNewData(faqBeans);
                }
            }
        });
    }
}
