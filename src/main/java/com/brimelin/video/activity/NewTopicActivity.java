/*
 * Lets the user pick existing topics from a searchable, paged list or type a new one, then opens
 * VideoPublishActivity with that choice and the classification values it was started with. forward
 * supplies three classification extras, main reads them, makes the search box reload the list and
 * triggers the first load. The list's data helper fetches pages by keyword and keeps
 * selectTopicBeans pointed at the adapter's list. onClick scans that list for selected beans when
 * the finish button is pressed.
 */
package com.brimelin.video.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.brimelin.common.activity.AbsActivity;
import com.brimelin.common.adapter.RefreshAdapter;
import com.brimelin.common.custom.CommonRefreshView;
import com.brimelin.common.custom.ItemDecoration;
import com.brimelin.common.http.HttpCallback;
import com.brimelin.common.interfaces.OnItemClickListener;
import com.brimelin.common.utils.ToastUtil;
import com.brimelin.video.R;
import com.brimelin.video.adapter.NewTopicAdapter;
import com.brimelin.video.bean.SelectTopicBean;
import com.brimelin.video.http.VideoHttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class NewTopicActivity extends AbsActivity implements View.OnClickListener, OnItemClickListener<SelectTopicBean> {


    /**
     * Received from forward and handed on unchanged to VideoPublishActivity under the different
     * keys hotIds, nearIds and channelNames.
     */
    String  classifyHotId;
    String  classifyNearId;
    String  classifyName;

    private CommonRefreshView refreshView;

    private EditText          et_key;  //搜索内容
    private EditText          et_new_key;  //新增标签

    private NewTopicAdapter   newTopicAdapter;
    private TextView  tv_select_finish;

    private String topicId;  // 话题id
    private String topicName; // 话题名字

    /**
     * Null until processData first runs; onClick reads isSelect on each entry.
     */
    List<SelectTopicBean> selectTopicBeans;

    /**
     * These extra keys must match those read in main, or the fields arrive as null.
     */
    public static void forward (Context context, String  classifyHotId,String classifyNearId,String classifyName) {
        Intent intent = new Intent(context, NewTopicActivity.class);
        intent.putExtra("classifyHotId", classifyHotId);
        intent.putExtra("classifyNearId", classifyNearId);
        intent.putExtra("classifyName", classifyName);

        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId ( ) {
        return R.layout.activity_new_topic;
    }

    @Override
    protected void main ( ) {
        setTitle("添加话题");

        Intent intent = getIntent();
        classifyHotId = intent.getStringExtra("classifyHotId");
        classifyNearId = intent.getStringExtra("classifyNearId");
        classifyName = intent.getStringExtra("classifyName");
        topicId = intent.getStringExtra("topic_id");
        topicName = intent.getStringExtra("topic_name");

        et_key = findViewById(R.id.et_key);
        et_new_key = findViewById(R.id.et_new_key);
        refreshView = findViewById(R.id.refreshView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        refreshView.setLayoutManager(layoutManager);

        ItemDecoration itemDecoration = new ItemDecoration(mContext, 0,2, 0);
        itemDecoration.setOnlySetItemOffsetsButNoDraw(true);
        refreshView.setItemDecoration(itemDecoration);

        refreshView.setDataHelper(new CommonRefreshView.DataHelper<SelectTopicBean>( ) {
            @Override
            public RefreshAdapter<SelectTopicBean> getAdapter ( ) {
                // The adapter is created once and reused, so processData and the list view share
                // one adapter and its list.
                if (newTopicAdapter == null) {
                    newTopicAdapter = new NewTopicAdapter(mContext);
                }
                return newTopicAdapter;
            }

            @Override
            public void loadData (int p , HttpCallback callback) {
                // The keyword is the trimmed search text at the moment each page is requested. The
                // page index p comes from the refresh view.
                VideoHttpUtil.getTopicList(et_key.getText( ).toString( ).trim( ), p, callback);
            }

            @Override
            public List<SelectTopicBean> processData (String[] info) {
                // selectTopicBeans is the adapter's list, which holds every loaded page, so onClick
                // sees the selections on all of them.
                selectTopicBeans = getAdapter().getList();
                // Only info[0] is parsed, as a JSON array of topics, and the resulting beans are
                // returned to the refresh view as the page.
                return JSON.parseArray(info[0], SelectTopicBean.class);
            }

            @Override
            public void onRefreshSuccess (List<SelectTopicBean> list , int listCount) {

            }

            @Override
            public void onRefreshFailure ( ) {

            }

            @Override
            public void onLoadMoreSuccess (List<SelectTopicBean> loadItemList , int loadItemCount) {

            }

            @Override
            public void onLoadMoreFailure ( ) {

            }
        });

        et_key.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged (CharSequence charSequence , int i , int i1 , int i2) {

            }
            @Override
            public void onTextChanged (CharSequence charSequence , int i , int i1 , int i2) {
                // Reloads on every keystroke, so the list follows the search box without a submit
                // button.
                refreshView.initData();
            }

            @Override
            public void afterTextChanged (Editable editable) {

            }
        });

        // The first load runs only after the data helper and the text listener are in place.
        refreshView.initData();

        tv_select_finish = findViewById(R.id.tv_select_finish);
        tv_select_finish.setOnClickListener(this);

    }

    @Override
    public void onClick (View view) {
        // These lists are built fresh on each click, so repeated taps never add up earlier picks.
        List<String> listID = new ArrayList<>( );
        List<String> listName = new ArrayList<>( );
        if (view.getId() == R.id.tv_select_finish) {

                boolean hasId = false;
                // the list may not be loaded yet
                for (int i = 0; selectTopicBeans != null && i < selectTopicBeans.size( ); i++) {
                    if (selectTopicBeans.get(i).isSelect( )) {
                        // Appending "" turns the id, whatever its type, into a string.
                        String id = selectTopicBeans.get(i).getId( ) + "";
                        String name = "#" + selectTopicBeans.get(i).getName( );
                        listID.add(id);
                        listName.add(name);
                        hasId = true;
                    }
                }
                // The check passes if at least one topic is selected or the new-tag box has
                // non-blank text. For example, nothing selected and a box holding only spaces
                // shows the toast.
                if (!hasId && "".equals(et_new_key.getText( ).toString( ).trim( ))) {
                    ToastUtil.show("至少选择一个标签");
                } else {
                    // listName.toString() gives e.g. "[#cats, #dogs]", and stripping the brackets
                    // leaves "#cats, #dogs". With nothing selected it gives "[]", so tags becomes
                    // empty.
                    String tags = StringUtils.strip(listName.toString( ), "[]");
                    Intent intent = new Intent(NewTopicActivity.this, VideoPublishActivity.class);
                    intent.putExtra("hotIds", classifyHotId);
                    intent.putExtra("nearIds", classifyNearId);
                    intent.putExtra("channelNames", classifyName);
                    // The ids are sent with their brackets, e.g. "[3, 7]", or as "[]" when only a
                    // new tag was typed.
                    intent.putExtra("topic_id", listID.toString( ));
                    intent.putExtra("topic_name", tags);
                    // This value is sent untrimmed, unlike the text used in the blank check above.
                    intent.putExtra("topic_new_name", et_new_key.getText( ).toString( ));
                    startActivity(intent);
                    // Finishing removes this screen from the back stack, so pressing back on the
                    // publish screen does not return here.
                    finish();
                }

        }
    }

    @Override
    public void onItemClick (SelectTopicBean item , int position) {


    }


}
