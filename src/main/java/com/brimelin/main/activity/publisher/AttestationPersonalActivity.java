/*
 * Shows the personal publisher center. One request fills the top title, the two section titles,
 * the institution list and the notice list. The activity listens to both adapters. Leaving
 * certification calls the exit endpoint and only shows a toast. Notice actions are routed by a
 * type code to the invite, remove or revenue-ratio endpoints; each of these toasts and then
 * reloads the whole screen through getData().
 */
package com.brimelin.main.activity.publisher;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baidu.speech.utils.LogUtil;
import com.brimelin.common.activity.AbsActivity;
import com.brimelin.common.http.HttpCallback;
import com.brimelin.common.utils.ToastUtil;
import com.brimelin.main.R;
import com.brimelin.main.adapter.AttestationPersonalFromAdapter;
import com.brimelin.main.adapter.AttestationPersonalMessageAdapter;
import com.brimelin.main.bean.AttestationPersonalBean;
import com.brimelin.main.http.MainHttpConsts;
import com.brimelin.main.http.MainHttpUtil;

import java.util.List;

/**
 * 个人认证中心
 */
public class AttestationPersonalActivity extends AbsActivity implements AttestationPersonalFromAdapter.OnExitAttestationListener,
        AttestationPersonalMessageAdapter.OnHandlerListener {

    private RecyclerView messageRecycler;
    private RecyclerView fromRecycler;

    private AttestationPersonalMessageAdapter personalMessageAdapter;
    private AttestationPersonalFromAdapter personalFromAdapter;

    private TextView textTitleClass_1, textTitleClass_2;
    private TextView textTopTitle;

    public static void forward(Context context) {
        context.startActivity(new Intent(context, AttestationPersonalActivity.class));
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_attestation_personal;
    }

    /**
     * Last parsed response and its parts, replaced on each successful load; after a notice action
     * they hold the reloaded data.
     */
    private AttestationPersonalBean personalBean;
    private List<AttestationPersonalBean.MecInfo> mecInfoBeanList;
    private List<AttestationPersonalBean.MecNewsList> mecNewsListBeanList;
    private AttestationPersonalBean.PubliUser publiUserBean;


    @Override
    protected void main() {
        setTitle("发布者中心");
        initView();
        getData();
    }

    private void initView() {
        textTitleClass_1 = findViewById(R.id.text_attestation_class_1);
        textTitleClass_2 = findViewById(R.id.text_attestation_class_2);
        textTopTitle = findViewById(R.id.text_title);
        // Here recycler_view_one lists institutions and recycler_view_two the notices, the reverse
        // of AttestationControllerActivity.
        fromRecycler = findViewById(R.id.recycler_view_one);
        messageRecycler = findViewById(R.id.recycler_view_two);

        fromRecycler.setLayoutManager(new LinearLayoutManager(this));
        messageRecycler.setLayoutManager(new LinearLayoutManager(this));

        personalFromAdapter = new AttestationPersonalFromAdapter();
        personalMessageAdapter = new AttestationPersonalMessageAdapter();

        personalFromAdapter.setExitListener(this);
        // The message adapter reports notice actions to OnHandler(), and the from adapter reports
        // exits to exitAttestationListener().
        personalMessageAdapter.setRequestApprovalListener(this);

        fromRecycler.setAdapter(personalFromAdapter);
        messageRecycler.setAdapter(personalMessageAdapter);
    }

    /**
     * Called at start and again after each handled notice. Code 0 parses data[0] and replaces both
     * adapters' data; other codes change nothing on screen.
     */
    private void getData() {
        MainHttpUtil.getAttestationPersonal(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] data) {
                if (code == 0) {
                    personalBean = JSON.parseObject(data[0], AttestationPersonalBean.class);
                    LogUtil.e("getAttestationPersonal", data[0]);
                    mecInfoBeanList = personalBean.getMec_info();
                    mecNewsListBeanList = personalBean.getMec_news_list();
                    publiUserBean = personalBean.getPubli_user();

                    textTopTitle.setText(personalBean.getTitle());
                    textTitleClass_1.setText(personalBean.getMec_title());
                    textTitleClass_2.setText(personalBean.getNoticTitle());
                    personalFromAdapter.setNewData(mecInfoBeanList);
                    personalMessageAdapter.setNewData(mecNewsListBeanList);
                }
            }
        });
    }

    @Override
    public void OnHandler(String v_uid, int p_id, int type) {
        // Type 2 runs the invite action, 3 the removal and 4 the revenue-ratio change, all with
        // the same v_uid and p_id; any other type sends nothing. Each success toasts and then
        // reloads, so type 3 calls handlerRemove and then getData().
        switch (type) {
            case 2:
                MainHttpUtil.handlerInvite(v_uid, p_id, new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String[] info) {
                        ToastUtil.show(msg);
                        getData();
                    }
                });
                break;
            case 3:
                MainHttpUtil.handlerRemove(v_uid, p_id, new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String[] info) {
                        ToastUtil.show(msg);
                        getData();
                    }
                });
                break;
            case 4:
                MainHttpUtil.handlerRevenueRatio(v_uid, p_id, new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String[] info) {
                        ToastUtil.show(msg);
                        getData();
                    }
                });
                break;
        }
    }

    @Override
    public void exitAttestationListener() {
        // Toasts the reply without reloading, so the institution list keeps its rows until the
        // next load.
        MainHttpUtil.exitAttestationPersonal(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                ToastUtil.show(msg);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels each of the five request tags this screen can start, so no callback runs after
        // destruction.
        MainHttpUtil.cancel(MainHttpConsts.GET_ATTESTATION_PERSONAL);
        MainHttpUtil.cancel(MainHttpConsts.EXIT_ATTESTATION);
        MainHttpUtil.cancel(MainHttpConsts.HANDLER_REMOVE);
        MainHttpUtil.cancel(MainHttpConsts.HANDLER_RATIO);
        MainHttpUtil.cancel(MainHttpConsts.HANDLER_INVITE);
    }
}
