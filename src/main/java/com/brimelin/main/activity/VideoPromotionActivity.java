/*
 * Builds the video promotion order screen: on start it fetches the video's promotion options and
 * the enabled payment routes, fills the sex, age and two price grids, and keeps a running total
 * from the two chosen prices. Dialogs and a sub-screen send the duration, blocked word, topics and
 * question set back into fields on the activity. Tapping pay requires the agreement checkbox, then
 * offers the payment routes loaded earlier; the chosen tag becomes a pay type for submit, which
 * checks the fields and posts the order. The server's pay_type then decides whether the order goes
 * to Ali pay or Wx pay or counts as already paid, and each success path reports the order, clears
 * cached questions and closes the screen.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brimelin.common.CommonAppConfig;
import com.brimelin.common.activity.AbsActivity;
import com.brimelin.common.activity.WebViewActivity;
import com.brimelin.common.adapter.SelectAgeAdapter;
import com.brimelin.common.adapter.SelectMoney2Adapter;
import com.brimelin.common.adapter.SelectMoneyAdapter;
import com.brimelin.common.adapter.SelectSexAdapter;
import com.brimelin.common.bean.ClassifyBean;
import com.brimelin.common.bean.CloseChatBean;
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
import com.brimelin.main.bean.QuestionBean;
import com.brimelin.main.dialog.ClassifyDialogFragment;
import com.brimelin.main.dialog.CloseChatDialogFragment;
import com.brimelin.main.dialog.InputMoneyDialogFragment;
import com.brimelin.main.dialog.QuestionDialogFragment;
import com.brimelin.main.dialog.VideoPromotionDialogFragment;
import com.brimelin.main.dialog.VideoPromotionDurationDialogFragment;
import com.brimelin.main.http.MainHttpUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 视频推广
 */
public class VideoPromotionActivity extends AbsActivity implements View.OnClickListener, VideoPromotionDialogFragment.SelectModeListener
        , VideoPromotionDurationDialogFragment.SelectDurationListener, CloseChatDialogFragment.SelectWordListener,
        ClassifyDialogFragment.IOnSelectClassifyListener {
    /**
     * Sex and age targeting grids; the sex grid uses mSexList built in main, and the age grid gets
     * the server list from getInfo with an extra no-limit entry at the front.
     */
    private RecyclerView rv_sex;
    private RecyclerView rv_age;

    private TextView tv_select_wish;
    private TextView tv_select_time;
    private TextView tv_select_word;
    private TextView tv_more_topic;
    private TextView tv_classify_data;
    private TextView tv_word;

    private TextView tv_service1;
    private TextView tv_service2;

    private TextView tv_no_limit;

    private TextView btn_pay;

    private ImageView img_live_num;
    private ImageView img_input_money;
    private ImageView img_chat_num;
    private ImageView img_chat_money;

    private RecyclerView rv_money;
    private RecyclerView rv_money2;

    private ImageView wish_mark;
    private ImageView input_market_mark;

    private CheckBox cb_choose_service;

    private ImageView img_avatar;
    private ImageView img_video;
    private TextView tv_nick_name;
    private TextView tv_real_name;

    private TextView tv_total_num;
    private TextView tv_total_num2;
    private TextView tv_faq;

    /**
     * Price from the first price grid, or the entered value for the custom slot; summed with
     * videoMoney into totalMoney whenever either grid changes.
     */
    private float inputMoney;
    /**
     * Price from the second price grid; plays the same role as inputMoney for the other list.
     */
    private float videoMoney;

    private TextView tv_summation, tv_total;

    private RelativeLayout rl_set_question;
    private SelectSexAdapter sexAdapter;
    private SelectAgeAdapter ageAdapter;
    private SelectMoneyAdapter moneyAdapter;
    private SelectMoney2Adapter moneyAdapter2;
    /**
     * Topic ids sent on submit: "0" for both after tv_no_limit is picked, null after it is
     * unpicked, and otherwise the bracket-stripped ids from the classify dialog; submit refuses to
     * send while either is empty.
     */
    String nearId, hotId;  //聊天话题ID 附近人ID
    String selectWord; //选择的聊天屏蔽词
    /**
     * Duration id, first taken from periodInfo in getInfo and then replaced by the duration
     * dialog.
     */
    String timeId;//时间id
    /**
     * Set only by tapping a sex item, so submit stops with a toast until the user taps one.
     */
    String sexId;
    /**
     * Agreement page addresses from getInfo, opened in the web view by the two service links.
     */
    String protocol;
    String claim;
    /**
     * Order id from the submit reply, reused by promotionSuccess after payment.
     */
    String orderid;
    ArrayList<QuestionBean> result;   //问题数据
    /**
     * Question set returned by SettingQuestionActivity; submit wraps it under the key frequently
     * as JSON.
     */
    ArrayList<QuestionBean> resultData;   //回传问题数据
    List<ClassifyBean> mAgeList;//年龄段列表
    List<SelectMoneyBean> mMoneyList;//金额1列表
    List<SelectMoneyBean> mMoneyList2;//金额2列表
    String videoId;
    List<CloseChatBean> mSexList;

    /**
     * Sum of inputMoney and videoMoney; the screen shows its truncated int, while aliPay charges
     * it with two decimals.
     */
    private float totalMoney = 0;
    List<String> selectAgeId = new ArrayList<>();
    /**
     * Ali pay credentials and the Wx app id from loadData; the pay helpers stop with a toast when
     * a value they need is empty.
     */
    private String mAliPartner;
    private String mAliSellerId;
    private String mAliPrivateKey;
    private String mWxAppID;
    /**
     * Payment choices keyed by tag 8001, 8002 or 8003, filled by loadData only for routes whose
     * switch is 1.
     */
    private SparseArray<String> mSparseArray;
    /**
     * Mirrors the agreement checkbox; the pay button checks it before offering payment routes.
     */
    boolean chooseAgreement = false;
    /**
     * True while the no-limit topic chip is selected, so the next tap on it undoes the choice.
     */
    boolean topicClick = false;   //是否选择不限话题

    /**
     * Starts this screen for one video; the id goes in the videoId extra that main reads back.
     */
    public static void forward(Context context, String videoId) {
        Intent intent = new Intent(context, VideoPromotionActivity.class);
        intent.putExtra("videoId", videoId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_promotion;
    }

    /**
     * Binds views and wires listeners, then fires getInfo and loadData; both answers arrive later,
     * so the price lists and payment routes stay empty until their callbacks run.
     */
    @Override
    protected void main() {
        setTitle("视频推广");
        mSparseArray = new SparseArray<>();
        Intent intent = getIntent();
        videoId = intent.getStringExtra("videoId");
        // Reads a question list if the caller put one in the intent; null otherwise.
        result = (ArrayList<QuestionBean>) intent.getSerializableExtra("sqa_que_bean");  //结果返回
        tv_service1 = findViewById(R.id.tv_service1);
        tv_service2 = findViewById(R.id.tv_service2);
        wish_mark = findViewById(R.id.wish_mark);
        input_market_mark = findViewById(R.id.input_market_mark);
        img_live_num = findViewById(R.id.img_live_num);
        img_input_money = findViewById(R.id.img_input_money);
        img_chat_num = findViewById(R.id.img_chat_num);
        img_chat_money = findViewById(R.id.img_chat_money);
        tv_faq = findViewById(R.id.tv_faq);  //faq

        tv_summation = findViewById(R.id.tv_summation);
        tv_no_limit = findViewById(R.id.tv_no_limit);
        tv_real_name = findViewById(R.id.tv_real_name);
        tv_nick_name = findViewById(R.id.tv_nick_name);
        img_avatar = findViewById(R.id.img_avatar);
        img_video = findViewById(R.id.img_video);
        cb_choose_service = findViewById(R.id.cb_choose_service);

        tv_total = findViewById(R.id.tv_total);

        tv_select_wish = findViewById(R.id.tv_select_wish);
        tv_total_num = findViewById(R.id.tv_total_num);
        tv_total_num2 = findViewById(R.id.tv_total_num2);

        rl_set_question = findViewById(R.id.rl_set_question);
        rl_set_question.setOnClickListener(this);
        tv_select_time = findViewById(R.id.tv_select_time);
        tv_classify_data = findViewById(R.id.tv_classify_data);
        tv_select_word = findViewById(R.id.tv_select_word);
        tv_more_topic = findViewById(R.id.tv_more_topic);

        tv_word = findViewById(R.id.tv_word);
        btn_pay = findViewById(R.id.btn_pay);

        // Sex options with ids 0, 1 and 2; the item click copies the tapped entry's id into sexId,
        // so the list order must match the grid order.
        mSexList = new ArrayList<>();
        mSexList.add(new CloseChatBean("0", "不限"));
        mSexList.add(new CloseChatBean("1", "男"));
        mSexList.add(new CloseChatBean("2", "女"));

        rv_sex = findViewById(R.id.rv_sex);
        rv_age = findViewById(R.id.rv_age);
        rv_money = findViewById(R.id.rv_money);
        rv_money2 = findViewById(R.id.rv_money2);
        rv_sex.setLayoutManager(new GridLayoutManager(mContext, 4));
        rv_age.setLayoutManager(new GridLayoutManager(mContext, 4));
        rv_money.setLayoutManager(new GridLayoutManager(mContext, 3));
        rv_money2.setLayoutManager(new GridLayoutManager(mContext, 3));
        moneyAdapter = new SelectMoneyAdapter();
        moneyAdapter2 = new SelectMoney2Adapter();
        sexAdapter = new SelectSexAdapter(R.layout.item_sex_age);
        ageAdapter = new SelectAgeAdapter(mContext);
        ageAdapter.getSelectIds();
        rv_sex.setAdapter(sexAdapter);
        rv_age.setAdapter(ageAdapter);
        rv_money.setAdapter(moneyAdapter);
        rv_money2.setAdapter(moneyAdapter2);

        sexAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                sexAdapter.setDefSelect(position);
                sexId = mSexList.get(position).getId();
            }
        });

        // Marks the first price as chosen, matching getInfo, which loads index 0's price and
        // quantity as the default.
        moneyAdapter.setDefSelect(0);
        moneyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                moneyAdapter.setDefSelect(position);
                // Index 5 is the custom entry that getInfo inserts; tapping it opens a dialog
                // whose answer arrives later, so the code below still runs right away with the
                // entry as it stands.
                if (position == 5) {
                    InputMoneyDialogFragment fragment = new InputMoneyDialogFragment();
                    fragment.setInputMoneyListener(new InputMoneyDialogFragment.IOnInputMoneyListener() {
                        @Override
                        public void inputMoneyValue(String value) {
                            // Quantity is 50 per unit of price: entering 20 gives 1000.0, shown as
                            // 1000, and sets inputMoney to 20; with videoMoney at 10 the total
                            // reads ￥30. The value must parse as a float, or Float.valueOf throws
                            // NumberFormatException.
                            float money = 50 * Float.valueOf(value);
                            // Replaces the custom slot in place, so later taps on index 5 read the
                            // entered price instead of the custom label.
                            mMoneyList.remove(5);
                            mMoneyList.add(5, new SelectMoneyBean("11", value, String.valueOf(money)));
                            moneyAdapter.setNewData(mMoneyList);
                            tv_total_num.setText(String.valueOf((int) money));
                            inputMoney = Float.parseFloat(value);
                            totalMoney = inputMoney + videoMoney;
                            int totalInt = (int) totalMoney;
                            tv_summation.setText("￥" + String.valueOf(totalInt));
                            tv_total.setText("￥" + String.valueOf(totalInt));   //总价
                        }
                    });
                    fragment.show(getSupportFragmentManager(), "InputMoneyDialogFragment");
                }
                // While the entry still holds the custom label it has no price, so only videoMoney
                // counts and the quantity shows 0 until the dialog answers; any other entry
                // supplies its own price and quantity.
                if (!"自定义".equals(mMoneyList.get(position).getPrice())) {
                    tv_total_num.setText(mMoneyList.get(position).getQuantity());
                    inputMoney = Float.parseFloat(mMoneyList.get(position).getPrice());
                    totalMoney = inputMoney + videoMoney;
                    // The cast truncates: a total of 12.9 shows as ￥12.
                    int totalInt = (int) totalMoney;
                    tv_total.setText("￥" + String.valueOf(totalInt));
                    tv_summation.setText("￥" + String.valueOf(totalInt));   //总价
                } else {
                    int totalInt = (int) videoMoney;
                    tv_total_num.setText("0");
                    tv_total.setText("￥" + String.valueOf(totalInt));
                    tv_summation.setText("￥" + String.valueOf(totalInt));   //总价
                }
            }
        });

        moneyAdapter2.setDefSelect(0);
        moneyAdapter2.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                moneyAdapter2.setDefSelect(position);
                // Same custom flow as the first grid, tied to mMoneyList2 and videoMoney.
                if (position == 5) {
                    InputMoneyDialogFragment fragment = new InputMoneyDialogFragment();
                    fragment.setInputMoneyListener(new InputMoneyDialogFragment.IOnInputMoneyListener() {
                        @Override
                        public void inputMoneyValue(String value) {
                            // Here quantity is half the price: entering 20 gives 10.0, shown as
                            // 10, and videoMoney becomes 20.
                            float money = 0.5f * Float.valueOf(value);
                            mMoneyList2.remove(5);
                            mMoneyList2.add(5, new SelectMoneyBean("12", value, String.valueOf(money)));
                            moneyAdapter2.setNewData(mMoneyList2);
                            tv_total_num2.setText(String.valueOf((int) money));
                            videoMoney = Float.parseFloat(value);
                            totalMoney = inputMoney + videoMoney;
                            int totalInt = (int) totalMoney;
                            tv_total.setText("￥" + String.valueOf(totalInt));
                            tv_summation.setText("￥" + String.valueOf(totalInt));   //总价
                        }
                    });
                    fragment.show(getSupportFragmentManager(), "InputMoneyDialogFragment");
                }
                if (!"自定义".equals(mMoneyList2.get(position).getPrice())) {
                    tv_total_num2.setText(mMoneyList2.get(position).getQuantity());
                    videoMoney = Float.parseFloat(mMoneyList2.get(position).getPrice());
                    totalMoney = inputMoney + videoMoney;
                    int totalInt = (int) totalMoney;
                    tv_total.setText("￥" + String.valueOf(totalInt));
                    tv_summation.setText("￥" + String.valueOf(totalInt));   //总价
                } else {
                    tv_total_num2.setText("0");
                    int totalInt = (int) inputMoney;
                    tv_total.setText("￥" + String.valueOf(totalInt));
                    tv_summation.setText("￥" + String.valueOf(totalInt));   //总价
                }
            }
        });

        sexAdapter.setNewData(mSexList
        );
        tv_select_wish.setOnClickListener(this);
        tv_select_time.setOnClickListener(this);
        tv_select_word.setOnClickListener(this);
        tv_more_topic.setOnClickListener(this);
        tv_no_limit.setOnClickListener(this);

        tv_service1.setOnClickListener(this);
        tv_service2.setOnClickListener(this);

        wish_mark.setOnClickListener(this);
        input_market_mark.setOnClickListener(this);
        img_live_num.setOnClickListener(this);
        img_input_money.setOnClickListener(this);
        img_chat_num.setOnClickListener(this);
        img_chat_money.setOnClickListener(this);

        btn_pay.setOnClickListener(this);
        tv_faq.setOnClickListener(this);

        //数据请求
        getInfo();
        loadData();

        //勾选协议
        cb_choose_service.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                chooseAgreement = checked;   //选中或没选中
                if (checked) {
                    btn_pay.setEnabled(true);
                }
            }
        });
    }

    /**
     * Fetches the promotion options for videoId and, on code 0, fills the default duration, the
     * video owner's header, the agreement links, the age list and both price grids, then computes
     * the starting total from each grid's first entry.
     */
    private void getInfo() {
        MainHttpUtil.getPromotionInfo(videoId, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    // info[0] holds one JSON object with the nested videoInfo, periodInfo and list
                    // fields read below.
                    JSONObject obj = JSON.parseObject(info[0]);
                    String videoInfo = obj.getString("videoInfo");
                    String periodInfo = obj.getString("periodInfo");
                    LinkLabelBean periodBean = JSON.parseObject(periodInfo, LinkLabelBean.class);
                    tv_select_time.setText(periodBean.getName());
                    timeId = String.valueOf(periodBean.getId());
                    VideoInfoBean videoBean = JSON.parseObject(videoInfo, VideoInfoBean.class);
                    ImgLoader.display(mContext, videoBean.getAvatar(), img_avatar);
                    ImgLoader.display(mContext, videoBean.getThumb(), img_video);
                    tv_nick_name.setText(videoBean.getUser_nicename());
                    tv_real_name.setText("ID:" + videoBean.getUid());
                    protocol = obj.getString("protocol");
                    claim = obj.getString("claim");

                    String ageLists = obj.getString("generationLists");
                    mAgeList = JSON.parseArray(ageLists, ClassifyBean.class);
                    ClassifyBean classifyBean = new ClassifyBean(0, "不限");
                    // Adds a no-limit age with id 0 at the front; when selected it is sent like
                    // any other age id.
                    mAgeList.add(0, classifyBean);
                    ageAdapter.setData(mAgeList);

                    String priceLists = obj.getString("priceLists1");
                    mMoneyList = JSON.parseArray(priceLists, SelectMoneyBean.class);
                    // The custom entry goes at index 5, so priceLists1 needs at least five entries
                    // or List.add throws IndexOutOfBoundsException; the click listener's position
                    // 5 check relies on this slot.
                    mMoneyList.add(5, new SelectMoneyBean("11", "自定义"));
                    moneyAdapter.setNewData(mMoneyList);

                    tv_total_num.setText(mMoneyList.get(0).getQuantity());
                    inputMoney = Float.valueOf(mMoneyList.get(0).getPrice());

                    String priceLists2 = obj.getString("priceLists2");
                    mMoneyList2 = JSON.parseArray(priceLists2, SelectMoneyBean.class);
                    // Same index 5 custom slot for the second list, with the same five-entry
                    // precondition.
                    mMoneyList2.add(5, new SelectMoneyBean("12", "自定义"));
                    moneyAdapter2.setNewData(mMoneyList2);
                    tv_total_num2.setText(mMoneyList2.get(0).getQuantity());

                    videoMoney = Float.valueOf(mMoneyList2.get(0).getPrice());
                    // Example: first prices of 30 and 10 give a totalMoney of 40.0, shown as ￥40.
                    totalMoney = videoMoney + inputMoney;
                    int totalInt = (int) totalMoney;
                    tv_total.setText("￥" + String.valueOf(totalInt));
                    tv_summation.setText("￥" + String.valueOf(totalInt));   //总价
                }
            }
        });
    }

    /**
     * Routes each registered view to its dialog, screen or toggle by view id.
     */
    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.tv_select_wish) {
            VideoPromotionDialogFragment fragment = new VideoPromotionDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putString("videoId", videoId);
            fragment.setArguments(bundle);
            fragment.setSelectModeListener(this);
            fragment.show(getSupportFragmentManager(), "VideoPromotionDialogFragment");
        } else if (viewId == R.id.tv_select_time) {   //选择时间
            VideoPromotionDurationDialogFragment fragment = new VideoPromotionDurationDialogFragment();
            fragment.setSelectModeListener(this);
            fragment.show(getSupportFragmentManager(), "VideoPromotionDurationDialogFragment");
        } else if (viewId == R.id.tv_select_word) {  //选择聊天屏蔽词
            CloseChatDialogFragment fragment = new CloseChatDialogFragment();
            fragment.setSelectWordListener(this);
            fragment.show(getSupportFragmentManager(), "CloseChatDialogFragment");
        } else if (viewId == R.id.tv_more_topic) {  //选择多个话题
            ClassifyDialogFragment fragment = new ClassifyDialogFragment();
            fragment.setOnSelectClassifyListener(this);
            fragment.show(getSupportFragmentManager(), "ClassifyDialogFragment");
        } else if (viewId == R.id.btn_pay) {   //选择支付方式
            // Without the agreement the tap only warns and disables the button; the checkbox
            // listener enables it again.
            if(!chooseAgreement) {
                ToastUtil.show("请勾选本协议");
                btn_pay.setEnabled(false);
                return;
            }else {
                // Lists the routes loadData put in mSparseArray; the picked tag goes to
                // mArrayDialogCallback.
                DialogUitl.showStringArrayDialog(mContext, mSparseArray, mArrayDialogCallback);
            }
        } else if (viewId == R.id.rl_set_question) {  //设置问题面板
            // Request code 1; onActivityResult keeps the returned question set when the result is
            // RESULT_OK.
            startActivityForResult(new Intent(this, SettingQuestionActivity.class), 1);
        } else if (viewId == R.id.wish_mark) {
            // Each help icon opens the same explanation dialog with its own type, from 1 to 6.
            showQuestionDes("1");
        } else if (viewId == R.id.input_market_mark) {
            showQuestionDes("2");
        } else if (viewId == R.id.img_live_num) {
            showQuestionDes("3");
        } else if (viewId == R.id.img_input_money) {
            showQuestionDes("4");
        } else if (viewId == R.id.img_chat_num) {
            showQuestionDes("5");
        } else if (viewId == R.id.img_chat_money) {
            showQuestionDes("6");
        } else if (viewId == R.id.tv_no_limit) {   //不限话题
            // Selecting no-limit sends 0 for both topic ids and hides the chosen topics;
            // unselecting clears both ids, so a topic must be chosen again before submit.
            if (!topicClick) {
                topicClick = true;
                hotId = "0";
                nearId = "0";
                tv_classify_data.setVisibility(View.GONE);
                tv_no_limit.setBackgroundResource(R.drawable.classify_select);
                tv_no_limit.setTextColor(mContext.getResources().getColor(R.color.red_new));
            } else {
                topicClick = false;
                hotId = null;
                nearId = null;
                tv_no_limit.setBackgroundResource(R.drawable.classify_unselect);
                tv_no_limit.setTextColor(mContext.getResources().getColor(R.color.grey1));
            }
        } else if (viewId == R.id.tv_service1) {  //视频推广协议
            WebViewActivity.forwardWeb(mContext, protocol);
        } else if (viewId == R.id.tv_service2) {  //索赔协议
            WebViewActivity.forwardWeb(mContext, claim);
        } else if (viewId == R.id.tv_faq) {
            startActivity(new Intent(this, FAQActivity.class));
        }
    }

    /**
     * Passes the type string as the questionType argument of a fresh dialog each time.
     */
    private void showQuestionDes(String questionType) {
        QuestionDialogFragment fragment = new QuestionDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("questionType", questionType);
        fragment.setArguments(bundle);
        fragment.show(getSupportFragmentManager(), "QuestionDialogFragment");
    }

    //选择喜欢的方式
    @Override
    public void selectItem(String modeId, String modeName) {
        // Only mode 2 changes anything: it hands the same video to VideoPromotionFansActivity with
        // "0" and closes this screen; other modes stay in this flow.
        if("2".equals(modeId)) {
            VideoPromotionFansActivity.forward(mContext, videoId, "0");
            this.finish();
        }
    }

    //选择时长
    @Override
    public void selectDurationItem(String durationId, String durationName) {
        // Keeps the label and the id together so the shown duration is the one submitted.
        tv_select_time.setText(durationName);
        timeId = durationId;
    }

    //屏蔽词
    @Override
    public void selectWord(String wordId, String word) {
        // submit reads the word back from tv_word, so this text is what the order carries.
        tv_word.setText(word);
        selectWord = word;
    }

    //话题选择
    @Override
    public void selectClassify(String hotIds, String nearIds, String classifyName) {
        // The dialog passes list-like strings; stripping brackets turns "[3, 5]" into "3, 5" for
        // the request.
        hotId = StringUtils.strip(hotIds, "[]");   //聊天话题
        nearId = StringUtils.strip(nearIds, "[]");  //附近的人
        String classifyNameNew = StringUtils.strip(classifyName, "[]");
        // No topic names means no topics were picked, so the screen falls back to the selected
        // no-limit look; otherwise the names are shown and the no-limit chip is unselected.
        if (TextUtils.isEmpty(classifyNameNew)) {
            tv_classify_data.setVisibility(View.GONE);
            topicClick = true;
            tv_no_limit.setBackgroundResource(R.drawable.classify_select);
            tv_no_limit.setTextColor(mContext.getResources().getColor(R.color.red_new));
        } else {
            tv_classify_data.setVisibility(View.VISIBLE);
            tv_classify_data.setText(classifyNameNew);  //话题
            topicClick = false;
            tv_no_limit.setBackgroundResource(R.drawable.classify_unselect);
            tv_no_limit.setTextColor(mContext.getResources().getColor(R.color.grey1));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {  //回传数据
        // Any RESULT_OK reply, whatever its request code, is read as the question set; other
        // results keep the previous value.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            resultData = SettingQuestionActivity.getResultData(data);
        }
    }

    /**
     * Checks the selections in order (duration, sex, at least one age, then topics) and stops at
     * the first missing one with a toast; otherwise it posts the order with both prices, the
     * quantities shown on screen and the chosen payType.
     */
    private void submit(String payType) {
        //传递参数
        Gson gson = new Gson();
        // The question set is serialized before the checks; it goes out as a JSON object with the
        // single key frequently.
        HashMap<String, ArrayList<QuestionBean>> maps = new HashMap<>();
        maps.put("frequently", resultData);  //放在hashmap里
        String result = gson.toJson(maps);

        //选中传递参数
        if (TextUtils.isEmpty(timeId)) {
            ToastUtil.show("请选择投放时长");
            return;
        }

        if (TextUtils.isEmpty(sexId)) {
            ToastUtil.show("请选择性别");
            return;
        }

        selectAgeId.clear();
        boolean flag = false;
        // Collects the ids of each selected age, no-limit included; the null check covers a tap
        // before getInfo has answered.
        for (int i = 0; mAgeList != null && i < mAgeList.size(); i++) {
            if (mAgeList.get(i).isSelect()) {
                String id = "" + mAgeList.get(i).getId();
                selectAgeId.add(id);
                flag = true;
            }
        }
        if (!flag) {
            ToastUtil.show("至少选择一个年龄段");
            return;
        }
        // List.toString gives "[0, 3]" for ids 0 and 3; stripping the brackets leaves "0, 3".
        String ageId = StringUtils.strip(selectAgeId.toString(), "[]");
        if (TextUtils.isEmpty(hotId) || TextUtils.isEmpty(nearId)) {
            ToastUtil.show("请选择分类");
            return;
        }
        String word_choose = "0";  //屏蔽词
        String switch_choose;
        switch_choose = "0";
        // Quantities are sent as the text shown in tv_total_num and tv_total_num2, so they follow
        // the last grid choice or custom input.
        MainHttpUtil.submitVideoPromotion(videoId, "1", timeId, tv_word.getText().toString(), sexId, ageId, hotId, nearId, String.valueOf(inputMoney)
                , tv_total_num.getText().toString(), String.valueOf(videoMoney), tv_total_num2.getText().toString(), result, word_choose, switch_choose, payType, new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String[] info) {
                        // pay_type in the reply picks the route: 1 starts Ali pay, 2 starts Wx pay
                        // with the server-signed fields, and any other value counts as paid at
                        // once, so the order is reported and the screen closes.
                        if (code == 0) {
                            JSONObject obj = JSON.parseObject(info[0]);
                            String payType = obj.getString("pay_type");
                            orderid = obj.getString("orderid");
                            if ("1".equals(payType)) {
                                aliPay(orderid);
                            } else if ("2".equals(payType)) {
                                String partnerId = obj.getString("partnerid");
                                String prepayId = obj.getString("prepayid");
                                String packageStr = obj.getString("package");
                                String nonceStr = obj.getString("noncestr");
                                String timestamp = obj.getString("timestamp");
                                String sign = obj.getString("sign");
                                wxPay(partnerId, prepayId, packageStr, nonceStr, timestamp, sign);
                            } else {
                                promotionSuccess();
                                SettingQuestionActivity.deleteCache(mContext);  //删除设置的问题缓存
                                VideoPromotionActivity.this.finish();
                            }
                        }
                        // The server message is shown for every reply, failed codes included.
                        ToastUtil.show(msg);
                    }
                });
    }

    //付款成功回调到后台
    private void promotionSuccess() {
        // Reports orderid to the server once payment is done; the reply is ignored.
        MainHttpUtil.promotionSuccess(orderid, new HttpCallback() {
            @Override
            public void onSuccess(int i, String s, String[] strings) {
            }
        });
    }

    /**
     * Fetches payment settings: Ali pay credentials, the Wx app id and three switches, and each
     * switch set to 1 adds its route to mSparseArray. If the call fails or no switch is on, the
     * pay dialog has nothing to list.
     */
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
                    boolean aliPayEnable = obj.getIntValue("aliapp_switch") == 1;
                    boolean wxPayEnable = obj.getIntValue("wx_switch") == 1;
                    boolean balanceEnable = obj.getIntValue("balance_switch") == 1;
                    if (aliPayEnable) {
                        mSparseArray.put(8001, WordUtil.getString(R.string.coin_pay_ali));
                    }
                    if (wxPayEnable) {
                        mSparseArray.put(8002, WordUtil.getString(R.string.coin_pay_wx));
                    }
                    if (balanceEnable) {
                        mSparseArray.put(8003, WordUtil.getString(R.string.coin_pay_balance));
                    }
                }
            }
        });
    }

    /**
     * Maps dialog tags to pay types: 8001 to 1, 8002 to 2 and 8003 to 3; other tags do nothing.
     */
    private DialogUitl.StringArrayDialogCallback mArrayDialogCallback = new DialogUitl.StringArrayDialogCallback() {
        @Override
        public void onItemClick(String text, int tag) {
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
     * Needs the Ali app installed and all three credentials from loadData; it then charges
     * totalMoney for orderId as a two-decimal string, with the outcome going to mPayCallback.
     */
    private void aliPay(String orderId) {
        if (!CommonAppConfig.isAppExist("com.eg.android.AlipayGphone")) {
            ToastUtil.show(R.string.coin_ali_not_install);
            return;
        }
        if (TextUtils.isEmpty(mAliPartner) || TextUtils.isEmpty(mAliSellerId) || TextUtils.isEmpty(mAliPrivateKey)) {
            ToastUtil.show("支付宝未接入");
            return;
        }
        // Example: a totalMoney of 30.5 is charged as "30.50", though the screen shows ￥30.
        AliPayBuilder builder = new AliPayBuilder(this, mAliPartner, mAliSellerId, mAliPrivateKey, orderId, doubleToString(totalMoney));
        builder.setPayCallback(mPayCallback);
        builder.pay1();
    }


    /**
     * Needs the Wx app installed and mWxAppID from loadData; the other fields come straight from
     * the submit reply and are passed through unchanged.
     */
    private void wxPay(String partnId, String preId, String packageStr, String nonceStr, String timestamp, String sign) {
        if (!CommonAppConfig.isAppExist("com.tencent.mm")) {
            ToastUtil.show(R.string.coin_wx_not_install);
            return;
        }
        if (TextUtils.isEmpty(mWxAppID)) {
            ToastUtil.show("微信支付未接入");
            return;
        }
        WxPayBuilder builder = new WxPayBuilder(mContext, mWxAppID, partnId, preId, packageStr, nonceStr, timestamp, sign);
        builder.setPayCallback(mPayCallback);
        builder.pay1();
    }

    /**
     * Shared by both routes: on success it reports the order, deletes the cached question settings
     * and closes the screen, the same steps as the direct-paid branch in submit.
     */
    PayCallback mPayCallback = new PayCallback() {
        @Override
        public void onSuccess() {
            promotionSuccess();
            SettingQuestionActivity.deleteCache(mContext);  //删除设置的问题缓存
            VideoPromotionActivity.this.finish();
        }

        @Override
        public void onFailed() {

        }
    };


    /**
     * The pattern 0.00 always writes two decimals, so 7 becomes "7.00" and 0.5 becomes "0.50";
     * DecimalFormat rounds HALF_EVEN by default.
     */
    public String doubleToString(float num) {
        //使用0.00不足位补0，#.##仅保留有效位
        return new DecimalFormat("0.00").format(num);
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
