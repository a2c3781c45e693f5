/*
 * Lets a user pick a membership package, choose or cancel a gift for it, and pay by one of up to
 * three methods. getVipList loads the packages and the user's pending gift submission. The chosen
 * package's id, name and price, plus the submission's gift and receiver values, live in activity
 * fields that the pay paths read. onResume separately loads payment switches and credentials,
 * which feed the chooser dialog behind the pay button. A successful payment finishes the activity,
 * and buy or cancel actions re-run getVipList so the fields follow the server.
 */
package com.brimelin.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brimelin.common.CommonAppConfig;
import com.brimelin.common.activity.AbsActivity;
import com.brimelin.common.bean.VipCenterBean;
import com.brimelin.common.http.HttpCallback;
import com.brimelin.common.pay.PayCallback;
import com.brimelin.common.pay.ali.AliPayBuilder;
import com.brimelin.common.pay.wx.WxPayBuilder;
import com.brimelin.common.utils.DialogUitl;
import com.brimelin.common.utils.ToastUtil;
import com.brimelin.common.utils.WordUtil;
import com.brimelin.main.R;
import com.brimelin.main.adapter.VipGiftAdapter;
import com.brimelin.main.adapter.VipTypeAdapter;
import com.brimelin.main.bean.BuyGiftBean;
import com.brimelin.main.dialog.BuyInfoDialogFragment;
import com.brimelin.main.http.MainHttpUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class VipCenterActivity extends AbsActivity implements View.OnClickListener {

    public static void forward(Context context) {
        context.startActivity(new Intent(context, VipCenterActivity.class));
    }

    /**
     * Maps pay-method tags to labels for the chooser dialog; mArrayDialogCallback sends 8001, 8002
     * and 8003 to aliPay, wxPay and balancePay. Entries are only added, never removed, and a put
     * on an existing key replaces it, so repeated resumes don't duplicate options.
     */
    private SparseArray<String> mSparseArray;
    private TextView tv_open;
    private VipGiftAdapter mGiftAdapter;
    private VipTypeAdapter mTypeAdapter;
    private RecyclerView mRecyclerView;
    /**
     * packetName, money and packetId describe the chosen package. They are set from the first
     * package after each getVipList and from whichever package row the user taps.
     */
    private String packetName;
    private String money;
    private String packetId;
    /**
     * Id of the user's existing gift submission, taken from the first submit_data record or handed
     * back by BuyInfoDialogFragment. Tapping pay on an already selected gift cancels this id.
     */
    String cancelBuyId;
    private String mAliPartner;
    private String mAliSellerId;
    private String mAliPrivateKey;
    private String mWxAppID;
    private DialogUitl.StringArrayDialogCallback mArrayDialogCallback = new DialogUitl.StringArrayDialogCallback() {
        @Override
        public void onItemClick(String text, int tag) {
            switch (tag) {
                case 8001:
                    aliPay();
                    break;
                case 8002:
                    wxPay();
                    break;
                case 8003:
                    balancePay();
                    break;
            }
        }
    };
    /**
     * Shared by aliPay and wxPay. Success closes the screen, while failure leaves it open with its
     * state unchanged.
     */
    PayCallback mPayCallback = new PayCallback() {

        @Override
        public void onSuccess() {
            VipCenterActivity.this.finish();
        }

        @Override
        public void onFailed() {

        }
    };
    TextView tv_type_detail;
    TextView tv_cost_money;
    TextView tv_account;
    List<VipCenterBean> vipCenterBeans;
    VipCenterBean vipCenterBean;
    /**
     * giftId and the four receiver fields come from the first pending submission. With no
     * submission, giftId is "0" and the receivers are empty strings, and these values go into
     * every payment request.
     */
    String giftId;
    String receiver_name;
    String receiver_mobile;
    String receiver_administrative;
    String receiver_address;
    /**
     * Gift rows of the chosen package. Gift click positions index into this list, so it must match
     * the data last passed to mGiftAdapter.
     */
    List<VipCenterBean.GiftListsBean> gift_lists;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vip_center;
    }

    @Override
    protected void main() {
        setTitle("会员中心");
        mSparseArray = new SparseArray<>();
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mGiftAdapter = new VipGiftAdapter();
        tv_open = findViewById(R.id.tv_open);
        tv_open.setOnClickListener(this);
        mRecyclerView.setAdapter(mGiftAdapter);
        // The header holds the package list, account name, package details and price, so it
        // scrolls with the gift rows inside the same RecyclerView.
        View head = LayoutInflater.from(mContext).inflate(R.layout.item_vip_head, mRecyclerView, false);
        RecyclerView rv_good_type = head.findViewById(R.id.rv_good_type);
        tv_account = head.findViewById(R.id.tv_account);
        tv_type_detail = head.findViewById(R.id.tv_type_detail);
        tv_cost_money = head.findViewById(R.id.tv_cost_money);


        rv_good_type.setLayoutManager(new LinearLayoutManager(this));
        mTypeAdapter = new VipTypeAdapter(R.layout.item_vip_type);
        rv_good_type.setAdapter(mTypeAdapter);
        mGiftAdapter.addHeaderView(head);

        mGiftAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int viewId = view.getId();
                if (viewId == R.id.tv_pay) {// 立即支付
                    // A gift marked "0" is unselected and opens the purchase dialog. Any other
                    // value means a gift is already chosen, so the tap cancels the stored
                    // submission id instead.
                    if("0".equals(gift_lists.get(position).getIs_selected())){
                        buy(position);

                    }else {
                        cancelBuy(cancelBuyId);
                    }

                } else if (viewId == R.id.tv_gift_detail) {// 查看详情
                    GiftWebViewActivity.forwardWeb(mContext, gift_lists.get(position).getDetails_url(),packetId, gift_lists.get(position).getId());

                }
            }
        });

        // Highlights the first package, matching getVipList, which fills the fields from index 0
        // on each load.
        mTypeAdapter.setDefSelect(0);
        mTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Switching package copies its id, price and name into the fields the pay paths
                // use and swaps the gift rows. A payment therefore uses the last tapped package
                // unless a later getVipList resets the fields to the first one.
                vipCenterBean = vipCenterBeans.get(position);
                mTypeAdapter.setDefSelect(position);
                packetId = vipCenterBeans.get(position).getId();
                money = vipCenterBeans.get(position).getPrice();
                packetName = vipCenterBeans.get(position).getName();
                gift_lists = vipCenterBeans.get(position).getGift_lists();
                tv_type_detail.setText(vipCenterBeans.get(position).getDetails());
                tv_cost_money.setText(vipCenterBeans.get(position).getPrice());
                mGiftAdapter.setNewData(gift_lists);
            }
        });
        getVipList();
    }

    private void buy(int position) {
        BuyInfoDialogFragment fragment = new BuyInfoDialogFragment();
        Bundle b = new Bundle();
        b.putString("giftId", gift_lists.get(position).getId());
        fragment.setArguments(b);
        //更新数据
        fragment.setOnRefreshBuyData(new BuyInfoDialogFragment.IOnRefreshBuyDataListener() {
            @Override
            public void onRefreshBuyData(String canceBuyId) {
                VipCenterActivity.this.cancelBuyId = canceBuyId;
                getVipList();
            }
        });
        fragment.show(getSupportFragmentManager(), "BuyInfoDialogFragment");

    }

    /**
     * Cancels on the server and reloads the list on success so the submission fields and gift
     * states refresh. The server message is shown either way.
     */
    private void cancelBuy(String canceBuyId) {
        MainHttpUtil.cancelMeal(canceBuyId,new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    getVipList();
                }
                ToastUtil.show(msg);
            }
        });
    }

    /**
     * Parses submit_data and lists from the single info element, using only the first submission
     * record. When lists is missing or empty, the type adapter still gets that null or empty list,
     * but the package fields keep their earlier values.
     */
    private void getVipList() {
        MainHttpUtil.getVipTypeInfo(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    JSONObject obj = JSON.parseObject(info[0]);
                    String user_nicename = obj.getString("user_nicename");
                    String lists_ = obj.getString("submit_data");
                    List<BuyGiftBean> buyGiftBeans = com.alibaba.fastjson.JSONArray.parseArray(lists_, BuyGiftBean.class);
                    if(buyGiftBeans!=null&&buyGiftBeans.size()>0) {
                        cancelBuyId = buyGiftBeans.get(0).getId();
                        giftId = buyGiftBeans.get(0).getPackgift_id();
                        receiver_name = buyGiftBeans.get(0).getReceiver_name();
                        receiver_mobile = buyGiftBeans.get(0).getReceiver_mobile();
                        receiver_administrative = buyGiftBeans.get(0).getReceiver_administrative();
                        receiver_address = buyGiftBeans.get(0).getReceiver_address();
                    }else{
                        giftId = "0";
                        receiver_name = "";
                        receiver_mobile = "";
                        receiver_administrative = "";
                        receiver_address = "";
                    }
                    tv_account.setText(user_nicename);
                    String lists = obj.getString("lists");
                    vipCenterBeans = JSON.parseArray(lists, VipCenterBean.class);
                    mTypeAdapter.setNewData(vipCenterBeans);
                    if(vipCenterBeans!=null&&vipCenterBeans.size()>0){
                        packetId = vipCenterBeans.get(0).getId();
                        packetName = vipCenterBeans.get(0).getName();
                        money = vipCenterBeans.get(0).getPrice();
                        tv_type_detail.setText(vipCenterBeans.get(0).getDetails());
                        tv_cost_money.setText(vipCenterBeans.get(0).getPrice());
                        gift_lists = vipCenterBeans.get(0).getGift_lists();
                        mGiftAdapter.setNewData(gift_lists);
                    }
                }
            }
        });

    }

    /**
     * Runs on every resume, including the return from an external payment app, so the switches and
     * credentials are fetched again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadData();
        checkPayResult();
    }

    private void loadData() {
        MainHttpUtil.getBalance( new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    JSONObject obj = JSON.parseObject(info[0]);
                    mAliPartner = obj.getString("aliapp_partner");
                    mAliSellerId = obj.getString("aliapp_seller_id");
                    mAliPrivateKey = obj.getString("aliapp_key_android");
                    mWxAppID = obj.getString("wx_appid");
                    // A switch counts as on only when it equals 1. A missing key reads as 0
                    // through getIntValue and leaves that method out of the chooser.
                    boolean aliOpen = obj.getIntValue("aliapp_switch") == 1;
                    boolean wxOpen = obj.getIntValue("wx_switch") == 1;
                    boolean balanceOpen = obj.getIntValue("balance_switch") == 1;
                    if (aliOpen) {
                        mSparseArray.put(8001, WordUtil.getString(R.string.coin_pay_ali));
                    }
                    if (wxOpen) {
                        mSparseArray.put(8002, WordUtil.getString(R.string.coin_pay_wx));
                    }
                    if (balanceOpen) {
                        mSparseArray.put(8003, WordUtil.getString(R.string.coin_pay_balance));
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // If no switch response has arrived yet, the dialog is given an empty array.
        if (v.getId() == R.id.tv_open) {
            DialogUitl.showStringArrayDialog(mContext, mSparseArray, mArrayDialogCallback);
        }
    }

    private void aliPay() {
        // The installed-app check comes first, then the credential check. The credential check
        // also catches a tap made before loadData has filled the Ali fields.
        if (!CommonAppConfig.isAppExist("com.eg.android.AlipayGphone")) {
            ToastUtil.show(R.string.coin_ali_not_install);
            return;
        }
        if (TextUtils.isEmpty(mAliPartner) || TextUtils.isEmpty(mAliSellerId) || TextUtils.isEmpty(mAliPrivateKey)) {
            ToastUtil.show("支付宝未接入");
            return;
        }
        AliPayBuilder builder = new AliPayBuilder(this, mAliPartner, mAliSellerId, mAliPrivateKey,packetId,packetName,money,giftId,receiver_name,receiver_mobile,receiver_administrative,receiver_address);
        builder.setPayCallback(mPayCallback);
        builder.pay();
    }

    private void balancePay() {
        // Balance payment goes straight to the server with the same package, gift and receiver
        // values. Code 0 closes the screen, and the server message is shown in every case.
        MainHttpUtil.balancePay(packetId,giftId,receiver_name,receiver_mobile,receiver_administrative,receiver_address, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    VipCenterActivity.this.finish();
                }
                ToastUtil.show(msg);
            }
        });
    }

    private void wxPay() {
        if (!CommonAppConfig.isAppExist("com.tencent.mm")) {
            ToastUtil.show(R.string.coin_wx_not_install);
            return;
        }
        // Only the app id is needed for this path. If it is missing, a notice is shown and the
        // payment stops.
        if (TextUtils.isEmpty(mWxAppID)) {
            ToastUtil.show("微信支付未接入");
            return;
        }
        WxPayBuilder builder = new WxPayBuilder(mContext, mWxAppID,packetId,giftId,receiver_name,receiver_mobile,receiver_administrative,receiver_address,"");
        builder.setPayCallback(mPayCallback);
        builder.pay();
    }

    /**
     * 请求余额接口，返回结果只做解析，不做其他处理
     */
    private void checkPayResult() {
        // Sends the same balance request as loadData on each resume, but stores none of its
        // fields.
        MainHttpUtil.getBalance(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    JSON.parseObject(info[0]);
                }
            }
        });
    }


}
