/*
 * Screen that sets up a paid promotion for one video: it loads the video's details and price
 * options, collects a duration, a recommendation mode, interest topics and an amount, then creates
 * an order and routes it to Alipay, WeChat Pay or balance payment. main() binds the views and
 * starts two independent requests: getInfo fills the price grid and default duration, while
 * loadData fills mSparseArray with the payment methods the server enables. Dialog fragments report
 * choices back through the listener interfaces this class implements, writing into the shared
 * fields timeId, inputStyle, topicIds and inputMoney. The pay button opens the payment-method
 * list, whose choice calls submit; submit validates those fields, and its response sets orderid,
 * which promotionSuccess needs after payment completes.
 */
package com.brimelin.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brimelin.common.CommonAppConfig;
import com.brimelin.common.activity.AbsActivity;
import com.brimelin.common.activity.WebViewActivity;
import com.brimelin.common.adapter.SelectMoneyAdapter;
import com.brimelin.common.bean.SelectMoneyBean;
import com.brimelin.common.bean.VideoInfoBean;
import com.brimelin.common.glide.ImgLoader;
import com.brimelin.common.http.HttpCallback;
import com.brimelin.common.pay.PayCallback;
import com.brimelin.common.pay.ali.AliPayBuilder;
import com.brimelin.common.pay.wx.WxPayBuilder;
import com.brimelin.common.utils.DialogUitl;
import com.brimelin.common.utils.ToastUtil;
import com.brimelin.common.utils.WordUtil;
import com.brimelin.main.R;
import com.brimelin.main.bean.LinkLabelBean;
import com.brimelin.main.dialog.CloseChatDialogFragment;
import com.brimelin.main.dialog.InputMoneyDialogFragment;
import com.brimelin.main.dialog.InterestDialogFragment;
import com.brimelin.main.dialog.QuestionDialogFragment;
import com.brimelin.main.dialog.VideoPromotionDialogFragment;
import com.brimelin.main.dialog.VideoPromotionDurationDialogFragment;
import com.brimelin.main.http.MainHttpUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.text.DecimalFormat;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 视频推广
 */
public class VideoPromotionFansActivity extends AbsActivity implements View.OnClickListener,
        VideoPromotionDialogFragment.SelectModeListener, VideoPromotionDurationDialogFragment.SelectDurationListener,
        CloseChatDialogFragment.SelectWordListener, InterestDialogFragment.IOnSelectTopicListener {

    private ImageView img_avatar;
    private ImageView img_video;
    private ImageView wish_mark;
    private ImageView input_market_mark;
    private ImageView img_recommend;
    private ImageView img_input_money;
    private ImageView img_live_num;
    private LinearLayout ll_show_interest;
    private TextView tv_service1;
    private TextView tv_service2;
    private TextView tv_nick_name;
    private TextView tv_real_name;
    private TextView tv_select_wish;
    private TextView tv_select_time;
    private TextView tv_select_word;
    private TextView tv_summation;
    private TextView btn_pay;
    private TextView tv_total;
    private TextView tv_total_num;
    private TextView tv_more_topic;
    private TextView tv_classify_data;
    private TextView tv_no_limit;
    private TextView tv_word;
    private TextView tv_faq;
    RecyclerView rv_money;
    private CheckBox cb_sys;
    private CheckBox cb_fans;
    private CheckBox cb_choose_service;

    /**
     * Video id from the launching intent; it is sent to every promotion request and passed to the
     * mode dialog.
     */
    String fanVideoId;
    /**
     * Compared with "1" in selectItem to decide whether the video may be sent to
     * VideoPromotionActivity.
     */
    String isPromotion;
    /**
     * Mirrors cb_choose_service; the pay button refuses to continue while this is false.
     */
    boolean chooseAgreement = false;
    /**
     * Toggle state of the no-limit topic chip: true means topicIds is "0" and the chip is drawn as
     * selected.
     */
    boolean topicClick = false;

    /**
     * Price options from the server plus a custom entry inserted at index 5; grid positions index
     * straight into this list.
     */
    List<SelectMoneyBean> mMoneyList;
    String selectWord;
    String timeId;
    String protocol;
    String claim;
    /**
     * Recommendation mode sent to the server: "0" until a checkbox is chosen, "1" for cb_sys, "2"
     * for cb_fans; submit rejects "0".
     */
    String inputStyle = "0";
    /**
     * Comma-separated topic ids, "0" for no limit, or null when nothing is chosen; submit rejects
     * null or empty.
     */
    String topicIds;

    /**
     * Amount used by submit and aliPay; a value of 0 blocks submit.
     */
    private float inputMoney = 0.0f;
    private SelectMoneyAdapter moneyAdapter;
    /**
     * Payment methods keyed 8001 (Alipay), 8002 (WeChat) and 8003 (balance), filled by loadData
     * and shown by the pay dialog; the key chosen decides submit's payType.
     */
    private SparseArray<String> mSparseArray;
    /**
     * Set from the submit response and read by promotionSuccess after payment finishes.
     */
    private String orderid;//订单号
    private String mAliPartner;//支付宝参数
    private String mAliSellerId;
    private String mAliPrivateKey;
    private String mWxAppID;//微信支付

    /**
     * Starts this screen with the two extras main() reads back under the same keys.
     */
    public static void forward(Context context, String fanVideoId, String isPromotion) {
        Intent intent = new Intent(context, VideoPromotionFansActivity.class);
        intent.putExtra("fanVideoId", fanVideoId);
        intent.putExtra("isPromotion", isPromotion);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_promotion_fans;
    }

    @Override
    protected void main() {
        // Extras are read before any request, since getInfo(fanVideoId) below needs the id.
        setTitle("视频推广");
        mSparseArray = new SparseArray<>();
        Intent intent = getIntent();
        fanVideoId = intent.getStringExtra("fanVideoId");
        isPromotion = intent.getStringExtra("isPromotion");

        img_avatar = findViewById(R.id.img_avatar);
        img_video = findViewById(R.id.img_video);
        wish_mark = findViewById(R.id.wish_mark);
        input_market_mark = findViewById(R.id.input_market_mark);
        img_recommend = findViewById(R.id.img_recommend);
        img_input_money = findViewById(R.id.img_input_money);
        img_live_num = findViewById(R.id.img_live_num);
        ll_show_interest = findViewById(R.id.ll_show_interest);
        tv_service1 = findViewById(R.id.tv_service1);
        tv_service2 = findViewById(R.id.tv_service2);
        tv_nick_name = findViewById(R.id.tv_nick_name);
        tv_real_name = findViewById(R.id.tv_real_name);
        tv_select_wish = findViewById(R.id.tv_select_wish);
        tv_select_time = findViewById(R.id.tv_select_time);
        tv_select_word = findViewById(R.id.tv_select_word);
        tv_summation = findViewById(R.id.tv_summation);
        btn_pay = findViewById(R.id.btn_pay);
        tv_total = findViewById(R.id.tv_total);
        tv_total_num = findViewById(R.id.tv_total_num);
        tv_more_topic = findViewById(R.id.tv_more_topic);
        tv_classify_data = findViewById(R.id.tv_classify_data);
        tv_no_limit = findViewById(R.id.tv_no_limit);
        // The field is typed TextView but holds an EditText, so the user can type ad words as well
        // as picking them in selectWord; submit reads its current text.
        tv_word = (EditText) findViewById(R.id.tv_word);
        tv_faq = findViewById(R.id.tv_faq);
        rv_money = findViewById(R.id.rv_money);
        cb_sys = findViewById(R.id.cb_sys);
        cb_fans = findViewById(R.id.cb_fans);
        cb_choose_service = findViewById(R.id.cb_choose_service);

        // Three-column grid, so the six price options fill two rows.
        rv_money.setLayoutManager(new GridLayoutManager(mContext, 3));
        moneyAdapter = new SelectMoneyAdapter();

        tv_select_wish.setOnClickListener(this);
        tv_select_time.setOnClickListener(this);
        tv_faq.setOnClickListener(this);
        tv_select_word.setOnClickListener(this);
        tv_no_limit.setOnClickListener(this);
        tv_more_topic.setOnClickListener(this);
        btn_pay.setOnClickListener(this);
        tv_service1.setOnClickListener(this);
        tv_service2.setOnClickListener(this);
        wish_mark.setOnClickListener(this);
        input_market_mark.setOnClickListener(this);
        img_recommend.setOnClickListener(this);
        img_live_num.setOnClickListener(this);
        img_input_money.setOnClickListener(this);
        rv_money.setAdapter(moneyAdapter);
        // Marks the first option as selected before data arrives, matching getInfo, which shows
        // totals from item 0.
        moneyAdapter.setDefSelect(0);
        moneyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Selection moves first; the totals below are then updated from the tapped option.
                moneyAdapter.setDefSelect(position);
                // Index 5 is where getInfo inserts the custom entry, so tapping it opens the
                // amount input dialog.
                if (position == 5) {
                    InputMoneyDialogFragment fragment = new InputMoneyDialogFragment();
                    fragment.setInputMoneyListener(new InputMoneyDialogFragment.IOnInputMoneyListener() {
                        @Override
                        public void inputMoneyValue(String inputValue) {
                            // The quantity is the amount times 50: input "20" gives 1000.0, so
                            // tv_total_num shows "1000" after the int cast.
                            float num = Float.valueOf(inputValue) * 50;
                            // Replaces the custom slot with a bean carrying the typed price, so
                            // later taps on position 5 read the real amount instead of the
                            // placeholder.
                            mMoneyList.remove(5);
                            mMoneyList.add(5, new SelectMoneyBean("11", inputValue, String.valueOf(num)));
                            moneyAdapter.setNewData(mMoneyList);
                            tv_total_num.setText(String.valueOf((int) num));
                            inputMoney = Float.parseFloat(inputValue);
                            // Totals show the typed string as entered, whereas preset prices are
                            // shown truncated to whole units.
                            tv_summation.setText("￥" + inputValue);
                            tv_total.setText("￥" + inputValue);
                        }
                    });
                    fragment.show(getSupportFragmentManager(), "InputMoneyDialogFragment");
                }

                // Runs immediately after the dialog is shown, before the user types; for the
                // untouched custom entry the totals drop to 0 until inputMoneyValue overwrites
                // them.
                if (!"自定义".equals(mMoneyList.get(position).getPrice())){
                    tv_total_num.setText(mMoneyList.get(position).getQuantity());
                    inputMoney = Float.parseFloat(mMoneyList.get(position).getPrice());
                    // The cast truncates for display only: a price of "9.9" shows "￥9" while
                    // inputMoney keeps 9.9.
                    int price = (int) inputMoney;
                    tv_total.setText("￥" + price);
                    tv_summation.setText("￥" + price);
                }else {
                    // Zero quantity and zero totals make submit refuse to proceed until a custom
                    // amount is entered.
                    tv_total_num.setText("0");
                    tv_total.setText("￥0");
                    tv_summation.setText("￥0");
                }
            }
        });

        // Both requests run concurrently; neither depends on the other's result.
        getInfo(fanVideoId);
        loadData();

        cb_choose_service.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking enables the pay button again after a refused tap; unchecking only
                // clears the flag, and the click handler then stops payment.
                chooseAgreement = isChecked;
                if (isChecked) btn_pay.setEnabled(true);
            }
        });

        cb_sys.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The two checkboxes act as a radio pair: checking one unchecks the other;
                // unchecking leaves inputStyle and topicIds unchanged.
                if (isChecked) {
                    //选中
                    cb_fans.setChecked(false);
                    ll_show_interest.setVisibility(View.GONE);
                    inputStyle = "1";
                    // System recommendation needs no interests, so topicIds is set to "0" to pass
                    // submit's topic check.
                    topicIds = "0";
                }
            }
        });

        cb_fans.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    //选中
                    cb_sys.setChecked(false);
                    ll_show_interest.setVisibility(View.VISIBLE);
                    // Fan mode reveals the interest panel; topicIds must still be chosen there
                    // through the no-limit chip or the topic dialog.
                    inputStyle = "2";
                }
            }
        });
    }

    /**
     * Fetches promotion details; on code 0 it fills the default duration, the video header, the
     * two agreement URLs and the price grid, and shows totals for the first price.
     */
    private void getInfo(String fanVideoId) {
        MainHttpUtil.getPromotionInfo(fanVideoId, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    JSONObject obj = JSON.parseObject(info[0]);
                    String videoInfo = obj.getString("videoInfo");
                    String periodInfo = obj.getString("periodInfo");
                    // The server's period becomes the default duration, so timeId is already set
                    // unless the user picks another.
                    LinkLabelBean linkLabelBean = JSON.parseObject(periodInfo, LinkLabelBean.class);
                    tv_select_time.setText(linkLabelBean.getName());
                    timeId = String.valueOf(linkLabelBean.getId());

                    VideoInfoBean videoInfoBean = JSON.parseObject(videoInfo, VideoInfoBean.class);
                    ImgLoader.display(mContext, videoInfoBean.getAvatar(), img_avatar);
                    ImgLoader.display(mContext, videoInfoBean.getThumb(), img_video);

                    tv_nick_name.setText(videoInfoBean.getUser_nicename());
                    tv_real_name.setText("ID:" + videoInfoBean.getUid());

                    //协议
                    protocol = obj.getString("protocol");
                    claim = obj.getString("claim");

                    String priceList = obj.getString("priceLists1");
                    mMoneyList = JSON.parseArray(priceList, SelectMoneyBean.class);
                    // The custom placeholder is inserted at index 5, which the item click handler
                    // relies on; this needs at least five server prices.
                    mMoneyList.add(5, new SelectMoneyBean("11", "自定义"));
                    moneyAdapter.setNewData(mMoneyList);
                    tv_total_num.setText(mMoneyList.get(0).getQuantity());
                    // Item 0 is preselected, so inputMoney and the totals start from its price.
                    inputMoney = Float.valueOf(mMoneyList.get(0).getPrice());

                    int price = (int)inputMoney;
                    tv_total.setText("￥" + price);
                    tv_summation.setText("￥" + price);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Routes each clickable view to its dialog, help text, web page or payment flow.
        if (id == R.id.tv_select_wish) {
            VideoPromotionDialogFragment fragment = new VideoPromotionDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putString("videoId", fanVideoId);
            fragment.setArguments(bundle);
            fragment.setSelectModeListener(this);
            fragment.show(getSupportFragmentManager(), "VideoPromotionDialogFragment");
        } else if (id == R.id.tv_select_time) {
            VideoPromotionDurationDialogFragment fragment = new
                    VideoPromotionDurationDialogFragment();
            fragment.setSelectModeListener(this);
            fragment.show(getSupportFragmentManager(), "VideoPromotionDurationDialogFragment");
        } else if (id == R.id.tv_select_word) {
            CloseChatDialogFragment fragment = new CloseChatDialogFragment();
            fragment.setSelectWordListener(this);
            fragment.show(getSupportFragmentManager(), "CloseChatDialogFragment");
        } else if (id == R.id.tv_no_limit) {
            // Toggle: the first tap selects no limit ("0") and hides chosen topic names; the
            // second tap clears topicIds to null so submit asks for interests again.
            if (!topicClick) {
                topicClick = true;
                topicIds = "0";
                tv_classify_data.setVisibility(View.GONE);
                tv_no_limit.setBackgroundResource(R.drawable.classify_select);
                tv_no_limit.setTextColor(mContext.getResources().getColor(R.color.red_new));
            } else {
                topicClick = false;
                topicIds = null;
                tv_no_limit.setBackgroundResource(R.drawable.classify_unselect);
                tv_no_limit.setTextColor(mContext.getResources().getColor(R.color.grey1));
            }

        } else if (id == R.id.tv_more_topic) {
            InterestDialogFragment fragment = new InterestDialogFragment();
            fragment.setOnSelectTopicListener(this);
            fragment.show(getSupportFragmentManager(), "InterestDialogFragment");
        } else if (id == R.id.wish_mark) {
            // Each help icon opens the same question dialog with a different questionType code.
            showQuestionDes("1");
        } else if (id == R.id.input_market_mark) {
            showQuestionDes("2");
        } else if (id == R.id.img_recommend) {
            showQuestionDes("7");
        } else if (id == R.id.img_input_money) {
            showQuestionDes("4");
        } else if (id == R.id.img_live_num) {
            showQuestionDes("3");
        } else if (id == R.id.btn_pay) {//推广按钮
            // Without the agreement the button is disabled; only checking cb_choose_service
            // enables it again.
            if (!chooseAgreement) {
                ToastUtil.show("请勾选本协议");
                btn_pay.setEnabled(false);
                return;
            }
            // Lists only the methods loadData added; before getBalance answers, the array is still
            // empty.
            DialogUitl.showStringArrayDialog(mContext, mSparseArray, mArrayDialogCallback);
        } else if (id == R.id.tv_service1) {
            WebViewActivity.forwardWeb(mContext, protocol);
        } else if (id == R.id.tv_service2) {
            WebViewActivity.forwardWeb(mContext, claim);
        } else if (id == R.id.tv_faq) {
            Intent intent = new Intent(this, FAQActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Passes questionType to QuestionDialogFragment through its arguments bundle.
     */
    private void showQuestionDes(String questionType) {
        QuestionDialogFragment fragment = new QuestionDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("questionType", questionType);
        fragment.setArguments(bundle);
        fragment.show(getSupportFragmentManager(), "QuestionDialogFragment");
    }

    @Override
    public void selectWord(String id, String word) {
        // The id is ignored; only the word text is kept and displayed.
        tv_word.setText(word);
        selectWord = word;
    }

    @Override
    public void selectItem(String modeId, String modeName) {
        // Only mode "1" is handled: it leaves for VideoPromotionActivity unless the video is
        // already promoted, in which case a toast is shown; other modes do nothing.
        if ("1".equals(modeId) && !"1".equals(isPromotion)){
            VideoPromotionActivity.forward(mContext, fanVideoId);
            finish();
        }else if ("1".equals(modeId)) {
            ToastUtil.show("该视频已被推广");
        }
    }

    @Override
    public void selectDurationItem(String timeId, String timeStr) {
        tv_select_time.setText(timeStr);
        // Overrides the default duration that getInfo set.
        this.timeId = timeId;
    }

    @Override
    public void selectTopic(String ids, String names) {
        // Strips brackets from both ends of the list strings: "[3, 5]" becomes "3, 5".
        topicIds = StringUtils.strip(ids, "[]");
        String name = StringUtils.strip(names, "[]");
        // An empty name list switches the screen to the no-limit chip state, while a non-empty
        // list shows the names and deselects the chip.
        if (TextUtils.isEmpty(name)) {
            tv_classify_data.setVisibility(View.GONE);
            topicClick = true;
            tv_no_limit.setBackgroundResource(R.drawable.classify_select);
            tv_no_limit.setTextColor(mContext.getResources().getColor(R.color.red_new));
        } else {
            tv_classify_data.setVisibility(View.VISIBLE);
            tv_classify_data.setText(name);
            topicClick = false;
            tv_no_limit.setBackgroundResource(R.drawable.classify_unselect);
            tv_no_limit.setTextColor(mContext.getResources().getColor(R.color.grey1));
        }
    }

    /**
     * Validates in order duration, recommendation mode, topics, quantity and amount, stopping at
     * the first failure, then creates the order with payType "1", "2" or "3".
     */
    private void submit(String payType) {
        if (TextUtils.isEmpty(timeId)) {
            ToastUtil.show("请选择投放时长");
            return;
        }

        if ("0".equals(inputStyle)) {
            ToastUtil.show("请选择推荐方式");
            return;
        }

        if (TextUtils.isEmpty(topicIds)) {
            ToastUtil.show("请选择兴趣");
            return;
        }

        // Catches the untouched custom entry, whose quantity display is "0".
        if ("0".equals(tv_total_num.getText().toString())) {
            ToastUtil.show("请选择投放金额");
            return;
        }

        if (inputMoney == 0.0f){
            ToastUtil.show("请选择投放金额");
            return;
        }

        // The amount is sent as String.valueOf(float), for example 20.0f as "20.0".
        MainHttpUtil.submitVideoPromotion(fanVideoId, "2", timeId, tv_word.getText().toString(),
                "0", "0", "0", "0", String.valueOf(inputMoney), tv_total_num.getText().toString()
                , "0", "0", "0", inputStyle, topicIds, payType,
                new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String[] info) {
                        if (code == 0) {
                            JSONObject object = JSON.parseObject(info[0]);
                            // The server's pay_type decides the flow: "1" starts Alipay with the
                            // order id, "2" starts WeChat with the signed fields, anything else
                            // completes the order at once.
                            String payType = object.getString("pay_type");
                            orderid = object.getString("orderid");
                            if ("1".equals(payType)) {
                                aliPay(orderid);
                            } else if ("2".equals(payType)) {
                                String partnerid = object.getString("partnerid");
                                String prepayid = object.getString("prepayid");
                                String pack = object.getString("package");
                                String noncestr = object.getString("noncestr");
                                String timestamp = object.getString("timestamp");
                                String sign = object.getString("sign");
                                wxPay(partnerid, prepayid, pack, noncestr, timestamp, sign);
                            } else {
                                // With no external payment step, the order is confirmed
                                // immediately and the screen closes.
                                promotionSuccess();
                                finish();
                            }
                        }
                        // The server message is shown whether or not code was 0.
                        ToastUtil.show(msg);
                    }
                });
    }

    /**
     * Reports the stored orderid as paid; the response is ignored, so it must run after submit has
     * set orderid.
     */
    private void promotionSuccess() {
        MainHttpUtil.promotionSuccess(orderid, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {

            }
        });
    }


    private DialogUitl.StringArrayDialogCallback mArrayDialogCallback = new DialogUitl.StringArrayDialogCallback() {
        @Override
        public void onItemClick(String text, int tag) {
            // Maps the method key chosen in the dialog to submit's payType: 8001 to "1", 8002 to
            // "2", 8003 to "3"; other tags do nothing.
            switch (tag) {
                case 8001:
                    submit("1");
                    break;
                case 8002:
                    submit("2");
                    break;
                case 8003:
                    submit("3");
                    break;
            }
        }
    };

    /**
     * 获取余额等数据
     */
    private void loadData() {
        // Stores the Alipay and WeChat parameters and adds a dialog entry for each method whose
        // switch is 1; on any other code the array stays empty.
        MainHttpUtil.getBalance(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    JSONObject obj = JSON.parseObject(info[0]);
                    mAliPartner = obj.getString("aliapp_partner");
                    mAliSellerId = obj.getString("aliapp_seller_id");
                    mAliPrivateKey = obj.getString("aliapp_key_android");
                    mWxAppID = obj.getString("wx_appid");
                    boolean aliPayEnable = obj.getIntValue("aliapp_switch") == 1;
                    boolean wxPayEnable = obj.getIntValue("wx_switch") == 1;
                    boolean balancePayEnable = obj.getIntValue("balance_switch") == 1;
                    if (aliPayEnable) {
                        mSparseArray.put(8001, WordUtil.getString(R.string.coin_pay_ali));
                    }
                    if (wxPayEnable) {
                        mSparseArray.put(8002, WordUtil.getString(R.string.coin_pay_wx));
                    }
                    if (balancePayEnable) {
                        mSparseArray.put(8003, WordUtil.getString(R.string.coin_pay_balance));
                    }
                }
            }
        });
    }

    /**
     * 支付宝支付
     */
    private void aliPay(String orderId) {
        // Stops with a message when the Alipay app is not installed.
        if (!CommonAppConfig.isAppExist("com.eg.android.AlipayGphone")) {
            ToastUtil.show(R.string.coin_ali_not_install);
            return;
        }
        // All three Alipay values from loadData are needed; any empty one stops the payment.
        if (TextUtils.isEmpty(mAliPartner) || TextUtils.isEmpty(mAliSellerId)
                || TextUtils.isEmpty(mAliPrivateKey)) {
            ToastUtil.show("支付宝未接入");
            return;
        }

        // The amount is formatted with two decimals: inputMoney 20.0f becomes "20.00".
        AliPayBuilder builder = new AliPayBuilder(this, mAliPartner, mAliSellerId,
                mAliPrivateKey, orderId, doubleToString(inputMoney));
        builder.setPayCallback(mPayCallback);
        builder.pay1();
    }

    /**
     * 微信支付
     */
    private void wxPay(String partnerid, String prepayid, String packageValue,
                       String noncestr, String timestamp, String sign) {
        // Stops with a message when the WeChat app is not installed.
        if (!CommonAppConfig.isAppExist("com.tencent.mm")) {
            ToastUtil.show(R.string.coin_wx_not_install);
            return;
        }
        if (TextUtils.isEmpty(mWxAppID)) {
            ToastUtil.show("微信支付未接入");
            return;
        }

        // Uses the app id from loadData with the signed order fields from the submit response.
        WxPayBuilder builder = new WxPayBuilder(mContext, mWxAppID, partnerid, prepayid,
                packageValue, noncestr, timestamp, sign);
        builder.setPayCallback(mPayCallback);
        builder.pay1();
    }

    /**
     * Shared by both payment builders; success confirms the order through promotionSuccess and
     * closes the screen, while failure leaves the screen open with no action.
     */
    PayCallback mPayCallback = new PayCallback() {
        @Override
        public void onSuccess() {
            promotionSuccess();
            finish();
        }

        @Override
        public void onFailed() {

        }
    };

    /**
     * "0.00" always prints two decimals and at least one integer digit: 5f gives "5.00", 0.5f
     * gives "0.50".
     */
    public String doubleToString(float num) {
        //使用0.00不足位补0，#.##仅保留有效位
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(num);
    }

    /**
     * 调用接口查询余额
     */
    private void checkPayResult() {
        // Calls the balance endpoint again and parses the first info entry when code is 0, keeping
        // nothing from it.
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
