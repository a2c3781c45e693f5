/*
 * Shows the certified institution's center. One request returns a bean: its publisher-message list
 * fills one list, its member list fills the other, and its two titles label the sections. The
 * activity listens to both adapters, turning an approval tap into a request-approval call and a
 * remove tap into a remove-publisher call; each of these only shows a toast. The invite button
 * opens PublisherInvitationActivity, and tapping a member opens that user's detail page. The
 * screen reuses the personal center's layout, hiding the apply button and the top title.
 */
package com.brimelin.main.activity.publisher;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.brimelin.common.activity.AbsActivity;
import com.brimelin.common.http.HttpCallback;
import com.brimelin.common.utils.ToastUtil;
import com.brimelin.main.R;
import com.brimelin.main.adapter.AttestationControllerPublisherAdapter;
import com.brimelin.main.adapter.AttestationControllerPublisherMessageAdapter;
import com.brimelin.main.bean.AttestationControllerBean;
import com.brimelin.main.http.MainHttpConsts;
import com.brimelin.main.http.MainHttpUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * 认证管理
 */
public class AttestationControllerActivity extends AbsActivity implements AttestationControllerPublisherMessageAdapter.OnRequestApprovalListener, AttestationControllerPublisherAdapter.OnRemoveListener {
    private RecyclerView messageRecycler;
    private RecyclerView fromRecycler;

    private AttestationControllerPublisherMessageAdapter publisherMessageAdapter;
    private AttestationControllerPublisherAdapter publisherAdapter;
    private TextView textBtnInvite, textBtnApply;
    private TextView textTitleClass_1, textTitleClass_2;
    private TextView textTopTitle;


    public static void forward(Context context) {
        Intent intent = new Intent(context, AttestationControllerActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_attestation_personal;
    }

    /**
     * Last parsed response and its two lists; all stay null until a load returns code 0.
     */
    private AttestationControllerBean controllerBean;
    private List<AttestationControllerBean.PubliNewsListBean> publiNewsListBeanList;
    private List<AttestationControllerBean.MecBelongUserBean> mecBelongUserBeanList;

    @Override
    protected void main() {
        setTitle("认证机构中心");
        initView();
        getData();

    }

    private void initView() {
        textBtnInvite = findViewById(R.id.text_btn_invite);
        textBtnApply = findViewById(R.id.text_btn_apply);

        textBtnApply.setVisibility(View.GONE);   //隐藏立即申请按钮
        textBtnInvite.setVisibility(View.VISIBLE);

        textBtnInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PublisherInvitationActivity.forward(AttestationControllerActivity.this);
            }
        });

        // Here recycler_view_one holds the invite messages and recycler_view_two the members, the
        // reverse of how AttestationPersonalActivity uses the same layout.
        textTitleClass_1 = findViewById(R.id.text_attestation_class_1);
        textTitleClass_2 = findViewById(R.id.text_attestation_class_2);
        textTopTitle = findViewById(R.id.text_title);
        messageRecycler = findViewById(R.id.recycler_view_one);
        fromRecycler = findViewById(R.id.recycler_view_two);
        messageRecycler.setLayoutManager(new LinearLayoutManager(this));
        fromRecycler.setLayoutManager(new LinearLayoutManager(this));

        publisherAdapter = new AttestationControllerPublisherAdapter();
        publisherMessageAdapter = new AttestationControllerPublisherMessageAdapter();

        // The activity receives row actions itself: approval taps arrive in onRequestApproval()
        // and remove taps in onRemove().
        publisherMessageAdapter.setRequestApprovalListener(this);
        publisherAdapter.setOnRemoveListener(this);
        fromRecycler.setAdapter(publisherAdapter);   //管理者列表
        messageRecycler.setAdapter(publisherMessageAdapter);  //管理者邀请消息

        publisherAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes mecBelongUserBeanList, the same list handed to
                // publisherAdapter, so rows and data line up. Rows exist only after a successful
                // load has set that list.
                PublisherUserDetailActivity.forward(AttestationControllerActivity.this, mecBelongUserBeanList.get(position).getV_uid());
            }
        });
    }


    @Override
    public void onRemove(String v_uid) {
        // Shows the server message whatever the code. The member list is not reloaded, so the
        // removed row stays until the next load.
        MainHttpUtil.removePublisher(v_uid, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                ToastUtil.show(msg);
            }
        });
    }

    @Override
    public void onRequestApproval(String v_uid, int p_id) {
        // Sends v_uid and p_id and toasts the reply. The message list is not reloaded afterwards.
        MainHttpUtil.requestAttestationApproval(v_uid, p_id, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                ToastUtil.show(msg);
            }
        });
    }

    /**
     * Any code other than 0 is ignored and the screen stays empty. On code 0, data[0] is parsed as
     * JSON, the top title is hidden, both section titles are set and each adapter gets its own
     * list.
     */
    private void getData() {
        MainHttpUtil.getAttestationController(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] data) {
                if (code == 0) {
                    Log.e("管理者", data[0]);
                    controllerBean = JSON.parseObject(data[0], AttestationControllerBean.class);
                    publiNewsListBeanList = controllerBean.getPubli_news_list();
                    mecBelongUserBeanList = controllerBean.getMec_belong_user();

                    textTopTitle.setVisibility(View.GONE);
                    textTitleClass_1.setText(controllerBean.getPubli_title());
                    textTitleClass_2.setText(controllerBean.getMec_title());

                    publisherAdapter.setNewData(mecBelongUserBeanList);
                    publisherMessageAdapter.setNewData(publiNewsListBeanList);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the load and remove requests by their tags when the screen is destroyed.
        MainHttpUtil.cancel(MainHttpConsts.GET_ATTESTATION_CONTROLLER);
        MainHttpUtil.cancel(MainHttpConsts.REMOVE_PUBLISHER);
    }
}
