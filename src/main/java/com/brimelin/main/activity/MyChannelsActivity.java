/*
 * Lets the user pick category labels from two grids and passes the choices on to the video publish
 * screen. main() reads the topic id and name from the launching intent, sets up two five-column
 * grids and requests both label lists. Each successful response replaces a public static list and
 * hands it to its adapter. On the finish button, onClick collects every label marked as selected
 * in both lists and clears the marks. It then shows a toast if nothing was picked, or otherwise
 * starts VideoPublishActivity and closes this screen.
 */
package com.brimelin.main.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.brimelin.common.activity.AbsActivity;
import com.brimelin.common.http.HttpCallback;
import com.brimelin.common.utils.ToastUtil;
import com.brimelin.main.R;
import com.brimelin.main.adapter.HotClassifyAdapter;
import com.brimelin.main.adapter.NearClassifyAdapter;
import com.brimelin.main.bean.LinkLabelBean;
import com.brimelin.main.http.MainHttpUtil;
import com.brimelin.video.activity.VideoPublishActivity;

import java.util.ArrayList;
import java.util.List;

public class MyChannelsActivity extends AbsActivity implements View.OnClickListener{

    public static void forward(Context context) {
        // Adds no topic extras, so topicId and topicName read as null when the screen is opened
        // this way.
        context.startActivity(new Intent(context, MyChannelsActivity.class));
    }
    private RecyclerView recyclerView_hot;
    private RecyclerView recyclerView_near;
    private TextView tv_select_finish;

    private String topicId;
    private String topicName;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_channels;
    }

    /**
     * Static, so the lists outlive this activity. Each successful response replaces them, and
     * onClick reads the selection flags from these same bean objects.
     */
    public static List<LinkLabelBean> hotClassifyList;
    public static List<LinkLabelBean> nearClassifyList;


    @Override
    protected void main() {
        setTitle("选择分类");
        Intent intent=getIntent();
        topicId=intent.getStringExtra("topic_id");
        topicName=intent.getStringExtra("topic_name");
        recyclerView_hot = findViewById(R.id.recyclerView_hot);
        recyclerView_near = findViewById(R.id.recyclerView_near);

        GridLayoutManager gridLayoutManager_hot = new GridLayoutManager(this, 5);
        GridLayoutManager gridLayoutManager_near = new GridLayoutManager(this, 5);

        recyclerView_hot.setLayoutManager(gridLayoutManager_hot);
        recyclerView_near.setLayoutManager(gridLayoutManager_near);

       final HotClassifyAdapter hotClassifyAdapter = new HotClassifyAdapter(this);
       recyclerView_hot.setAdapter(hotClassifyAdapter);
        // The two requests run independently and may finish in either order. A non-zero code
        // leaves the matching list as it was, possibly null.
        MainHttpUtil.getHotTitleList(new HttpCallback(){
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code==0) {
                    Log.e("hotClassifyList",info[0]);
                    hotClassifyList = JSON.parseArray(info[0],LinkLabelBean.class);
                    hotClassifyAdapter.setData(hotClassifyList);
                }
            }
        });
       final NearClassifyAdapter nearClassifyAdapter = new NearClassifyAdapter(this);
        recyclerView_near.setAdapter(nearClassifyAdapter);
        MainHttpUtil.getNearTitleList(new HttpCallback(){
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code==0) {
                    Log.e("hotClassifyList",info[0]);
                    nearClassifyList = JSON.parseArray(info[0],LinkLabelBean.class);
                    nearClassifyAdapter.setData(nearClassifyList);
                }
            }
        });

       tv_select_finish=findViewById(R.id.tv_select_finish);
       tv_select_finish.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // Built fresh on every click, so ids from an earlier attempt never carry over.
        List<String> hot_ids=new ArrayList<>();
        List<String> near_ids=new ArrayList<>();
        List<String> titleNames=new ArrayList<>();

        if (v.getId() == R.id.tv_select_finish) {
                boolean isSelect=false;
                // The null test sits in the loop condition, so a list that never loaded is skipped
                // instead of throwing.
                for (int i=0;hotClassifyList!=null&&i<hotClassifyList.size();i++) {

                    if (hotClassifyList.get(i).isSelect()) {
                        String classifyId = hotClassifyList.get(i).getId()+"";
                        String titleName = hotClassifyList.get(i).getName();

                        hot_ids.add(classifyId);
                        titleNames.add(titleName);
                        // Clearing the flag stops a choice from staying selected in the static
                        // list the next time the screen opens.
                        hotClassifyList.get(i).setSelect(false);
                        isSelect=true;
                    }
                }
                for (int i=0;nearClassifyList!=null&&i<nearClassifyList.size();i++) {

                    if (nearClassifyList.get(i).isSelect()) {
                        String classifyId = nearClassifyList.get(i).getId()+"";
                        Log.e("classifyId",classifyId);
                        String titleName = nearClassifyList.get(i).getName();

                        near_ids.add(classifyId);
                        titleNames.add(titleName);
                        nearClassifyList.get(i).setSelect(false);
                        isSelect=true;
                    }
                }
                // Still false only if no label in either list was selected. The selected flags
                // were already cleared above, so nothing is left marked.
                if (!isSelect){
                    ToastUtil.show("至少选择一个标签");
                    return;
                }

                Intent intent = new Intent(this, VideoPublishActivity.class);
                // List.toString gives a bracketed, comma-separated text. For example, hot ids 3
                // and 7 become "[3, 7]", and an empty list becomes "[]". The channel names list
                // holds the hot names first and then the near names.
                intent.putExtra("hotIds",hot_ids.toString());
                intent.putExtra("nearIds",near_ids.toString());
                intent.putExtra("channelNames",titleNames.toString());
                intent.putExtra("topic_id",topicId);
                intent.putExtra("topic_name",topicName);
                startActivity(intent);
                // Finishes this screen so that backing out of the publish screen does not return
                // here.
                MyChannelsActivity.this.finish();
        }
    }

}
