/*
 * Shows a membership center: a header with the user's name, avatar and level badge, a three-column
 * grid of membership packages, and under it a two-column grid of gifts for the chosen package.
 * getVipList fetches the user, any submitted gift order and the package list, and writes the
 * chosen package and order details into shared fields. Tapping a package tab or a gift's buttons
 * changes those same fields. onResume loads the enabled payment methods into mSparseArray, the
 * open button offers them, and each pay method then sends the package, gift and receiver fields,
 * so these are only filled once getVipList has succeeded.
 */
package com.brimelin.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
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
import com.brimelin.common.utils.L;
import com.brimelin.common.utils.ToastUtil;
import com.brimelin.common.utils.WordUtil;
import com.brimelin.main.R;
import com.brimelin.main.adapter.VipGiftAdapterCopy;
import com.brimelin.main.adapter.VipTypeAdapterCopy;
import com.brimelin.main.bean.BuyGiftBean;
import com.brimelin.main.dialog.BuyInfoDialogFragment;
import com.brimelin.main.http.MainHttpUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class VipCenterActivityCopy extends AbsActivity implements View.OnClickListener {


    private RecyclerView mRecyclerView;
    private VipTypeAdapterCopy mTypeAdapter;

    /**
     * Payment settings filled by loadData from the getBalance response; aliPay and wxPay stop with
     * a toast while the ones they need are empty.
     */
    private String mAliPartner;
    private String mAliSellerId;
    private String mAliPrivateKey;
    private String mWxAppID;
    /**
     * Maps the tags 8001, 8002 and 8003 to labels of enabled payment methods; the dialog hands the
     * chosen tag back to mArrayDialogCallback. Entries are only added here, never removed, and put
     * replaces a label already stored under the same tag.
     */
    private SparseArray<String> mSparseArray;
    /**
     * Id of the chosen package; set from the first package by getVipList and from the tapped one
     * by the type grid's click listener, then sent by every payment path.
     */
    private String packetId;
    /**
     * Gift of the current order taken from submit_data, or "0" when there is none; tapping a
     * package does not change it.
     */
    String giftId;
    private String money;
    private String packetName;
    /**
     * Receiver details of the current order; all four are empty strings when submit_data holds no
     * entry.
     */
    String receiver_name;
    String receiver_mobile;
    String receiver_administrative;
    String receiver_address;
    /**
     * Gifts of the chosen package, also set as the gift adapter's data, so a click position is
     * used directly as an index here.
     */
    List<VipCenterBean.GiftListsBean> gift_lists;
    private Integer mips[];

    private TextView tv_open;
    private RoundedImageView avatar;
    TextView tv_account;
    TextView tv_account_level;
    TextView tv_cost_money;
    TextView tv_type_detail;
    private ImageView bg_image;

    /**
     * Package last tapped in the type grid; getVipList does not set it.
     */
    VipCenterBean vipCenterBean;
    List<VipCenterBean> vipCenterBeans;
    private VipGiftAdapterCopy mGiftAdapter;
    /**
     * Order id that the pay button sends to cancelMeal; set from the first submit_data entry or
     * passed back by BuyInfoDialogFragment after a purchase.
     */
    String cancelBuyId;
    public static void forward(Context context) {
        context.startActivity(new Intent(context, VipCenterActivityCopy.class));
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_vip_center;
    }

    @Override
    protected void main() {
        setTitle("会员中心");
        mSparseArray = new SparseArray<>();
        mRecyclerView = findViewById(R.id.recyclerView);
        // Gifts are laid out two per row; the package header is added to this same list below.
        mRecyclerView.setLayoutManager(new GridLayoutManager(VipCenterActivityCopy.this,2));
        mGiftAdapter = new VipGiftAdapterCopy();
        tv_open = findViewById(R.id.tv_open);
        tv_open.setOnClickListener(this);
        mRecyclerView.setAdapter(mGiftAdapter);
        // Inflating with the RecyclerView as parent but attachToRoot false gives the header layout
        // params suited to the list, while the adapter attaches it.
        View headView= LayoutInflater.from(mContext).inflate(R.layout.item_vip_head_copy,mRecyclerView,false);
        RecyclerView rv_good_type = headView.findViewById(R.id.rv_good_type);
        tv_account = headView.findViewById(R.id.tv_account);
        avatar = headView.findViewById(R.id.avatar);
        tv_account_level = headView.findViewById(R.id.tv_account_level);
        bg_image = headView.findViewById(R.id.bg_image);
        tv_type_detail = headView.findViewById(R.id.tv_type_detail);
        tv_cost_money = headView.findViewById(R.id.tv_cost_money);
        // Package tabs sit inside the header in three columns.
        rv_good_type.setLayoutManager(new GridLayoutManager(VipCenterActivityCopy.this,3));
        mTypeAdapter = new VipTypeAdapterCopy(VipCenterActivityCopy.this,R.layout.item_vip_type_copy);
        rv_good_type.setAdapter(mTypeAdapter);
        mGiftAdapter.addHeaderView(headView);

        mGiftAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                // The pay button toggles on the gift's is_selected flag: "0" opens the buy dialog,
                // any other value cancels the order held in cancelBuyId.
                if (id == R.id.tv_pay) {
                    if ("0".equals(gift_lists.get(position).getIs_selected())){
                        buy(position);
                    }else {
                        cancelBuy(cancelBuyId);
                    }
                } else if (id == R.id.tv_gift_detail) {
                    // Opens the gift's detail page with the chosen package id and this gift's id.
                    GiftWebViewActivity.forwardWeb(mContext,gift_lists.get(position).getDetails_url(),packetId,gift_lists.get(position).getId());
                }
            }
        });

        // Marks the first tab before any data arrives, matching getVipList, which fills the fields
        // from index 0.
        mTypeAdapter.setDefSelect(0);
        mTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Switching package replaces the shown details, price and gift grid and the
                // packetId, money and packetName used for payment; giftId and the receiver fields
                // keep what getVipList set.
                vipCenterBean=vipCenterBeans.get(position);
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

    /**
     * Opens the buy dialog for one gift, passing its id under the key "giftId". When the dialog
     * reports back, the returned order id is stored for a later cancel and the list is reloaded so
     * the gift's selected flag is current.
     */
    private void buy(int position) {
        BuyInfoDialogFragment dialogFragment = new BuyInfoDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("giftId", gift_lists.get(position).getId());
        dialogFragment.setArguments(bundle);
        dialogFragment.setOnRefreshBuyData(new BuyInfoDialogFragment.IOnRefreshBuyDataListener() {
            @Override
            public void onRefreshBuyData(String cancelBuyId) {
                VipCenterActivityCopy.this.cancelBuyId = cancelBuyId;
                getVipList();
            }
        });
        dialogFragment.show(getSupportFragmentManager(), "BuyInfoDialogFragment");
    }

    private void cancelBuy(String cancelBuyId) {
        // On code 0 the list is reloaded to show the cancelled state; the server message is shown
        // whatever the code.
        MainHttpUtil.cancelMeal(cancelBuyId, new HttpCallback() {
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
     * One request returns the user info, the submitted gift orders and the package list, with the
     * JSON in info[0]. On success the package fields and gift grid go back to the first package,
     * even if another tab was tapped earlier.
     */
    private void getVipList() {
        MainHttpUtil.getVipTypeInfo(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if(code==0){
                    JSONObject obj = JSON.parseObject(info[0]);
                    String user_nicename = obj.getString("user_nicename");
                    String submit_data = obj.getString("submit_data");
                    String icon = obj.getString("avatar");
                    String vip_type = obj.getString("vip_type");
                    L.e("submit_data",submit_data);
                    // A missing or empty submit_data leaves no order, so the else branch resets
                    // giftId to "0" and the receiver fields to empty strings; with several orders
                    // only the first is used.
                    List<BuyGiftBean> buyGiftBeans = JSON.parseArray(submit_data, BuyGiftBean.class);
                    if (buyGiftBeans!=null&&buyGiftBeans.size()>0){
                        cancelBuyId = buyGiftBeans.get(0).getId();
                        giftId = buyGiftBeans.get(0).getPackgift_id();
                        receiver_name=buyGiftBeans.get(0).getReceiver_name();
                        receiver_mobile=buyGiftBeans.get(0).getReceiver_mobile();
                        receiver_administrative=buyGiftBeans.get(0).getReceiver_administrative();
                        receiver_address=buyGiftBeans.get(0).getReceiver_address();
                    }else {
                        giftId = "0";
                        receiver_name="";
                        receiver_mobile="";
                        receiver_administrative="";
                        receiver_address="";
                    }

                    tv_account.setText(user_nicename);
                    // vip_type "1" to "4" picks the badge and background pair; any other value
                    // leaves the images already shown.
                    if ("1".equals(vip_type)){
                        tv_account_level.setBackgroundResource(R.drawable.vip_level);
                        bg_image.setImageResource(R.drawable.vip_level_bg);
                    }else if ("2".equals(vip_type)){
                        tv_account_level.setBackgroundResource(R.drawable.vip_level_1);
                        bg_image.setImageResource(R.drawable.vip_level_bg1);
                    }else if ("3".equals(vip_type)){
                        tv_account_level.setBackgroundResource(R.drawable.vip_level_2);
                        bg_image.setImageResource(R.drawable.vip_level_bg2);
                    }else if ("4".equals(vip_type)){
                        tv_account_level.setBackgroundResource(R.drawable.vip_level_3);
                        bg_image.setImageResource(R.drawable.vip_level_bg3);
                    }
                    // The avatar falls back to the btn_friend image if loading fails.
                    Glide.with(VipCenterActivityCopy.this).load(icon).apply(RequestOptions.errorOf(R.mipmap.btn_friend)).into(avatar);
                    String lists = obj.getString("lists");
                    vipCenterBeans = JSON.parseArray(lists, VipCenterBean.class);
                    mTypeAdapter.setNewData(vipCenterBeans);
                    // With a missing or empty package list the previous package fields and gift
                    // grid stay as they were, though the tab grid has been given the new data.
                    if (vipCenterBeans!=null&&vipCenterBeans.size()>0){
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
     * Runs each time the screen comes back, for example after an external payment app, so the
     * payment settings and switches are fetched again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadData();
        checkPayResult();
    }

    private void loadData() {
        MainHttpUtil.getBalance(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    JSONObject obj = JSON.parseObject(info[0]);
                    mAliPartner = obj.getString("aliapp_partner");
                    mAliSellerId = obj.getString("aliapp_seller_id");
                    mAliPrivateKey = obj.getString("aliapp_key_android");
                    mWxAppID = obj.getString("wx_appid");
                    // getIntValue gives 0 for a missing key, so a method whose switch is absent
                    // stays off.
                    boolean aliPaySwitch = obj.getIntValue("aliapp_switch") == 1;
                    boolean wxPaySwitch = obj.getIntValue("wx_switch") == 1;
                    boolean balancePaySwitch = obj.getIntValue("balance_switch") == 1;
                    if (aliPaySwitch) {
                        mSparseArray.put(8001, WordUtil.getString(R.string.coin_pay_ali));
                    }
                    if (wxPaySwitch) {
                        mSparseArray.put(8002, WordUtil.getString(R.string.coin_pay_wx));
                    }
                    if (balancePaySwitch) {
                        mSparseArray.put(8003, WordUtil.getString(R.string.coin_pay_balance));
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the open button is handled; the dialog lists whatever methods mSparseArray holds at
        // that moment.
        if (v.getId() == R.id.tv_open) {
            DialogUitl.showStringArrayDialog(mContext, mSparseArray, mArrayDialogCallback);
        }
    }
    /**
     * Starts the payment method that matches the tag of the chosen dialog item.
     */
    private DialogUitl.StringArrayDialogCallback mArrayDialogCallback = new DialogUitl.StringArrayDialogCallback() {
        @Override
        public void onItemClick(String text, int tag) {
            switch (tag) {
                case 8001://支付宝支付
                    aliPay();
                    break;
                case 8002:///微信支付
                    wxPay();
                    break;
                case 8003:
                    balancePay();
                    break;
            }
        }
    };
    /**
     * Shared by the Alipay and WeChat builders; a reported success closes this screen.
     */
    PayCallback mPayCallback = new PayCallback() {
        @Override
        public void onSuccess() {
            VipCenterActivityCopy.this.finish();
        }

        @Override
        public void onFailed() {

        }
    };
    /**
     * Checks first that the Alipay app is installed and then that all three Alipay settings were
     * loaded; either failure shows a toast and returns.
     */
    private void aliPay() {
        if (!CommonAppConfig.isAppExist("com.eg.android.AlipayGphone")) {
            ToastUtil.show(R.string.coin_ali_not_install);
            return;
        }
        if (TextUtils.isEmpty(mAliPartner) || TextUtils.isEmpty(mAliSellerId) || TextUtils.isEmpty(mAliPrivateKey)) {
            ToastUtil.show("支付宝未接入");
            return;
        }
        // The builder gets the package id, name and price together with the gift and receiver
        // fields of the current order.
        AliPayBuilder builder = new AliPayBuilder(
                VipCenterActivityCopy.this, mAliPartner, mAliSellerId, mAliPrivateKey,packetId,packetName,money,giftId,receiver_name,receiver_mobile,receiver_administrative,receiver_address);
        builder.setPayCallback(mPayCallback);
        builder.pay();
    }
    /**
     * Pays from the account balance through the server, with no external app; code 0 closes the
     * screen and the message is shown either way.
     */
    private void balancePay() {
        MainHttpUtil.balancePay(packetId,giftId, receiver_name, receiver_mobile, receiver_administrative,
                receiver_address, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    finish();
                }
                ToastUtil.show(msg);
            }
        });
    }
    /**
     * 微信支付
     */
    private void wxPay() {
        // Returns with a toast if the WeChat app is missing or no app id was loaded.
        if (!CommonAppConfig.isAppExist("com.tencent.mm")) {
             ToastUtil.show(R.string.coin_wx_not_install);
        return;
         }
        if (TextUtils.isEmpty(mWxAppID)) {
             ToastUtil.show("微信支付未接入");
        return;
        }
        // The same package, gift and receiver fields as balancePay are sent; unlike aliPay, no
        // price or package name is passed.
        WxPayBuilder builder = new WxPayBuilder(
        mContext, mWxAppID,packetId,giftId, receiver_name, receiver_mobile, receiver_administrative,
                receiver_address,"");
        builder.setPayCallback(mPayCallback);
        builder.pay();
    }
    private void checkPayResult() {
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
