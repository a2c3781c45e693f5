/*
 * Shows a user's task center: on start it fetches one JSON payload from the server, parses it into
 * a PersionTaskCenterBean and spreads it over balance labels, a membership badge, two image
 * carousels and three task lists. Most taps on buttons, carousel slides and list items open web
 * pages or dialogs. Opening the box and the ad-based sign-in instead load a rewarded video ad, and
 * only when that ad closes with a verified reward is the box or sign request sent. The field
 * rewardType, set before each ad starts, picks which request follows, and each successful request
 * reloads the page. A countdown built from the server's remaining box time drives isOpenAd, which
 * keeps the box locked until it runs out.
 */
package com.brimelin.main.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brimelin.common.CommonAppConfig;
import com.brimelin.common.HtmlConfig;
import com.brimelin.common.TTAdManagerHolder;
import com.brimelin.common.activity.AbsActivity;
import com.brimelin.common.activity.WebViewShopActivity;
import com.brimelin.common.http.HttpCallback;
import com.brimelin.common.utils.DialogUitl;
import com.brimelin.common.utils.L;
import com.brimelin.common.utils.SpUtil;
import com.brimelin.common.utils.StringUtil;
import com.brimelin.common.utils.ToastUtil;
import com.brimelin.main.R;
import com.brimelin.main.activity.publisher.AttestationControllerActivity;
import com.brimelin.main.activity.publisher.AttestationPersonalActivity;
import com.brimelin.main.adapter.TaskDaterAdapter;
import com.brimelin.main.adapter.TaskIssuerAdapter;
import com.brimelin.main.adapter.TaskPersonalAdapter;
import com.brimelin.main.bean.PersionTaskCenterBean;
import com.brimelin.main.dialog.TaskFirstLoadDialogFragment;
import com.brimelin.main.dialog.TaskSignDialogFragment;
import com.brimelin.main.http.MainHttpUtil;
import com.brimelin.main.utils.GlideImageLoader;
import com.brimelin.video.dialog.TaskBoxDialogFragment;
import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.makeramen.roundedimageview.RoundedImageView;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Activity whose page data lives in fields filled by getTaskCenter's callback. The invite,
 * carousel, list and box handlers read those fields later, so they only do useful work after the
 * first successful load.
 */
public class PersonalTaskCenterActivity extends AbsActivity {

    /**
     * True when the box may be opened. Each load sets it from open_box_time and the countdown's
     * end sets it again; the box image and the action 20 list item both check it before starting
     * an ad. It is false until the first load completes, so an early tap only shows the waiting
     * toast.
     */
    public boolean isOpenAd;
    private TextView dayTopText;
    private TextView dayBalanceText;
    private TextView upquotaInteractiveText;//升级更换会员牌子
    /**
     * Sign-in flag copied from each load. Action 24 opens the sign dialog unless it is 1, and
     * action 17 starts the sign-in ad only when it is 0.
     */
    private int is_sign;
    private TextView totalBalanceText;//总余额
    private TextView mrBalanceText;
    private TextView nameText;//昵称
    private TextView beautyBalanceText;//增益余额
    private TextView currentBalanceText;//变现余额
    private TextView membershipLevelText;//会员等级
    private TextView getPinkNoText;
    private TextView getBlueNoText;
    private TextView levelNoText;
    private TextView svipNoText;
    private TextView ssvipNoText;
    private TextView sssvipNoText;
    private TextView qrInviteText;//二维码邀请
    private RoundedImageView roundedImageView;//圆形图
    private ImageView levelIconImage;//升级的标志
    private TextView btnUsequotaText;//升级的按钮
    private RecyclerView personalTaskRecycler;//专属
    private RecyclerView interactiveRecycler;//互动
    private RecyclerView issuerRecycler;//发布者
    private String invite_link;
    private TextView txBtnUseBeauty;
    private TextView txBtnUseBalance;
    private TextView txBtnUseMr;
    private TextView txBtnUseBlue;
    /**
     * Last parsed payload, replaced on every load. The publisher carousel and getbox read it after
     * the load, so they depend on at least one successful fetch.
     */
    private PersionTaskCenterBean taskCenterBean;//全局的数据
    private TaskDaterAdapter taskDaterAdapter;
    private TaskIssuerAdapter taskIssuerAdapter;
    private TaskPersonalAdapter taskPersonalAdapter;
    private PersionTaskCenterBean.InteractionTaskBean exclusiveTaskBean;
    private List<PersionTaskCenterBean.ListBean> daterTaskBeanList;
    private List<PersionTaskCenterBean.ListBean> issuerTaskBeanList;
    private List<PersionTaskCenterBean.ExclusiveTaskBean.ExclusiveListBean> exclusiveBeanList;
    private LinearLayout ll_balance_container;
    //头部轮播图
    private Banner adFullscreenBanner;
    /**
     * Image addresses for the top carousel, rebuilt on every load in the same order as the bean
     * list.
     */
    List<String> bannerList;
    //申请发布者
    private TextView textBtnIssuerDetail;
    private Banner adPublisherBanner;
    List<String> publisherList;
    //盲盒
    private ImageView boxImg;
    private TextView boxTime;
    /**
     * At most one countdown is kept: startBoxTimer cancels the old one before replacing it and
     * onDestroy cancels the last one.
     */
    private CountDownTimer countDownTimer;
    /**
     * Created on the first ad request by either the full-screen or the reward path, then reused by
     * both.
     */
    private TTAdNative mTTAdNative;
    public static void forward(Context context) {
        context.startActivity(new Intent(context, PersonalTaskCenterActivity.class));
    }

    /**
     * Key under which isTodayFirstLoad stores the day of the month of the last visit, as text.
     */
    private final String YESDAY_TIME = "personal_yesday";


    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_task_center;
    }

    @Override
    protected void main() {
        setTitle("任务中心");
        boxTime = findViewById(R.id.text_box_time);
        boxImg = findViewById(R.id.img_box);
        boxImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reward type is chosen before the ad starts because onAdClose reads it to
                // decide which request to send.
                rewardType = REWARD_BOX;
                if (isOpenAd) {
                    startRewardVideoAd();
                } else {
                    ToastUtil.show("您已在2小时内开启过");
                }
            }
        });
        roundedImageView = findViewById(R.id.img_round);
        TextView copyText = findViewById(R.id.text_copy);//复制邀请码
        totalBalanceText = findViewById(R.id.text_total_balance);
        nameText = findViewById(R.id.text_nickname);
        qrInviteText = findViewById(R.id.text_qr_invite);//二维码邀请
        copyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies invite_link as it stands at tap time, after getTaskCenter has added its
                // extra query parameters.
                StringUtil.copy(mContext,invite_link);
            }
        });
        qrInviteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link stays empty until the server sends one, so taps before then do nothing.
                if(invite_link == null || invite_link.isEmpty())
                {
                    return;
                }
                WebViewShopActivity.forwardWebAllURL(mContext,invite_link);
            }
        });
        txBtnUseBeauty = findViewById(R.id.text_btn_use_beauty);
        txBtnUseBalance = findViewById(R.id.text_btn_use_balance);
        txBtnUseMr = findViewById(R.id.text_btn_use_mr);
        txBtnUseBlue = findViewById(R.id.text_btn_use_blue);
        txBtnUseBeauty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BalanceShopUseForward();
            }
        });
        txBtnUseBalance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到我的商城
                personalBalanceUseForward(1);
            }
        });
        txBtnUseMr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到我的商城
                personalBalanceUseForward(2);
            }
        });
        txBtnUseBlue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BlueShopUseForward();
            }
        });
        levelNoText = findViewById(R.id.text_membership_level);
        membershipLevelText = findViewById(R.id.text_membership_level);
        beautyBalanceText = findViewById(R.id.text_beauty_balance);
        currentBalanceText = findViewById(R.id.text_current_balance);
        mrBalanceText = findViewById(R.id.text_mr_balance);
        levelNoText = findViewById(R.id.text_level_no);
        getPinkNoText = findViewById(R.id.text_get_pink_no);
        getBlueNoText = findViewById(R.id.text_get_blue_no);
        svipNoText = findViewById(R.id.text_svip_no);
        ssvipNoText = findViewById(R.id.text_ssvip_no);
        sssvipNoText = findViewById(R.id.text_sssvip_no);
        btnUsequotaText = findViewById(R.id.text_btn_usequota);
        btnUsequotaText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转购买会员界面
                upLevelForward();
            }
        });
        levelIconImage = findViewById(R.id.img_level_icon);
        adFullscreenBanner = findViewById(R.id.banner_ad_fullscreen);//头部轮播图
        adPublisherBanner = findViewById(R.id.banner_ad_publisher);//发布者
        ll_balance_container = findViewById(R.id.ll_balance_container);
        interactiveRecycler = findViewById(R.id.recycler_task_interactive);
        upquotaInteractiveText = findViewById(R.id.text_btn_interactive_upquota);
        dayTopText = findViewById(R.id.text_day_top);//一天所有的金额
        dayBalanceText = findViewById(R.id.text_day_balance);//一天当前的金额
        upquotaInteractiveText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转升级
                upLevelForward();
            }
        });

        textBtnIssuerDetail = findViewById(R.id.text_btn_issuer_detail);
        textBtnIssuerDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //查看全部
                lookDetailForward();
            }
        });
        issuerRecycler = findViewById(R.id.recycler_issuer);
        personalTaskRecycler  = findViewById(R.id.recycler_task_personal);
        // The adapters must exist before getTaskCenter, because its callback calls setNewData on
        // them. isTodayFirstLoad does not use the response, so it runs without waiting for it.
        initRecycler();
        getTaskCenter();
        isTodayFirstLoad();
    }

    /**
     * Compares today's day of the month, as text, with the value saved under YESDAY_TIME, and
     * saves today's value before acting, so the first-visit dialog appears once per change of that
     * value. For example, a saved "14" on the 15th shows the dialog and stores "15"; a second
     * visit on the 15th finds "15" and shows nothing.
     */
    private void isTodayFirstLoad() {
        int day = Calendar.getInstance().get(Calendar.DATE);
        String yesDay = SpUtil.getInstance().getStringValue(YESDAY_TIME);
        boolean isFirst = !yesDay.equals(day + "");
        SpUtil.getInstance().setStringValue(YESDAY_TIME, day + "");
        if(isFirst){
           new TaskFirstLoadDialogFragment().show(getSupportFragmentManager(),"taskFirstLoadDialogFragment");
        }
    }

    //头部轮播图
    private void initFullscreenBanner(final List<PersionTaskCenterBean.PicBean> picBeanList) {
        // A fresh list on every load, so a reload shows each slide once.
        bannerList = new ArrayList<String>();

        // Adds one image address per slide, in picBeanList order, so a slide's position also
        // indexes picBeanList in the click handler below.
        for (int i = 0;i < picBeanList.size() ;i++)
        {
            bannerList.add(picBeanList.get(i).getIcon());
            Log.e("fullscreen-->",picBeanList.get(i).getIcon() + "");
        }
        adFullscreenBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // A slide without a URL does nothing when tapped.
                String url = picBeanList.get(position).getUrl();
                if(url == null || url.isEmpty())
                {
                    return;
                }
                bannerHtmlForward(url);
            }
        });
        adFullscreenBanner.setBannerStyle(1);//设置显示样式
        adFullscreenBanner.setImageLoader(new GlideImageLoader());//设置图片加载器
        adFullscreenBanner.setImages(bannerList);//设置图片资源
        adFullscreenBanner.setBannerAnimation(Transformer.DepthPage);//设置轮播效果
        adFullscreenBanner.isAutoPlay(true);//设置是否自动轮播
        adFullscreenBanner.setDelayTime(3000);//设置轮播间隔时间
        adFullscreenBanner.setIndicatorGravity(7);//设置指示器位置
        adFullscreenBanner.start();//开始轮播
    }

    /**
     * The top carousel, the blue-diamond button and the real-name task go through
     * personalAuthForward; the other buttons use forwardWebAllURL or personalBalanceForward.
     */
    public void bannerHtmlForward(String url) {
        WebViewShopActivity.personalAuthForward(mContext,url);
    }

    /**
     * Type 1 comes from the balance button and 2 from the mr button. Both open the same page, told
     * apart only by the type passed on.
     */
    public void personalBalanceUseForward(int type) {
        WebViewShopActivity.personalBalanceForward(mContext,type,HtmlConfig.PERSONAL_BALANCE_USE);
    }
    public void BalanceShopUseForward() {
        WebViewShopActivity.forwardWebAllURL(mContext,HtmlConfig.DIYPAGE_SHOP);
    }
    public void BlueShopUseForward() {
        WebViewShopActivity.personalAuthForward(mContext,HtmlConfig.PERSONAL_BLUE_DIAMOND_USE);
    }
    public void lookDetailForward() {
        WebViewShopActivity.forwardWebAllURL(mContext,HtmlConfig.LOOK_DETAIL);
    }
    public void upLevelForward() {
        WebViewShopActivity.forwardWebAllURL(mContext,HtmlConfig.PERSONAL_UP_LEVEL);
    }
    //申请发布者，轮播图
    private  void initIssuerBanner(final List<PersionTaskCenterBean.LowerPicBean> picBeanList)
    {
        // Made fresh like bannerList.
        publisherList = new ArrayList<String>();

        for (int i = 0;i < picBeanList.size() ;i++)
        {
            publisherList.add(picBeanList.get(i).getIcon());
            Log.e("publisher-->",picBeanList.get(i).getIcon()+ "");
        }

        adPublisherBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Only a slide carrying exactly this name reacts, and a tap on any other slide is
                // ignored. For that slide, is_mec picks the screen: 1 opens personal attestation,
                // 2 opens controller attestation, and any other value opens the slide's URL or
                // shows a toast if there is none.
                if("申请发布者".equals(picBeanList.get(position).getName()))
                {
                    String url = picBeanList.get(position).getUrl();
                    int is_mec = taskCenterBean.getIs_mec();//0，1，2
                    if(is_mec == 1)
                    {
                        AttestationPersonalActivity.forward(mContext);
                    }else if(is_mec == 2) {
                        AttestationControllerActivity.forward(mContext);
                    }else
                    {
                        if(url == null || url.isEmpty())
                        {
                            ToastUtil.show("地址为空");
                        }else
                        {
                            WebViewShopActivity.forwardWebAllURL(mContext,url);
                        }
                    }
                }
            }
        });
        adPublisherBanner.setBannerStyle(1);//设置显示样式
        adPublisherBanner.setImageLoader(new GlideImageLoader());//设置图片加载器
        adPublisherBanner.setImages(publisherList);//设置图片资源
        adPublisherBanner.setBannerAnimation(Transformer.DepthPage);//设置轮播效果
        adPublisherBanner.isAutoPlay(true);//设置是否自动轮播
        adPublisherBanner.setDelayTime(3000);//设置轮播间隔时间
        adPublisherBanner.setIndicatorGravity(7);//设置指示器位置
        adPublisherBanner.start();//开始轮播
    }


    /**
     * Fetches the page data behind a loading dialog. Every success callback dismisses the dialog,
     * but the views change only when code is 0; other codes leave the earlier data on screen. It
     * runs on start, after signing and after opening the box.
     */
    private void getTaskCenter()
    {
        final Dialog loadingDialog = DialogUitl.loadingDialog(mContext, getString(R.string.loading));
        loadingDialog.show();
        MainHttpUtil.taskCenter(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                loadingDialog.dismiss();
                if(code == 0)
                {

                    // The payload is the first element of info. It is parsed to a JSONObject and
                    // turned back into text to bind it to the bean class.
                    JSONObject jsonObject = JSON.parseObject(info[0]);


                    Log.e("personalTask",jsonObject.toString());
                    taskCenterBean = JSON.parseObject(jsonObject.toString(),PersionTaskCenterBean.class);
                    is_sign = taskCenterBean.getIs_sign();
                    Glide.with(mContext).load(taskCenterBean.getAvatar()).into(roundedImageView);
                    nameText.setText(taskCenterBean.getUser_nicename());//昵称
                    invite_link = taskCenterBean.getInvite_link();//二维码邀请

                    if(!TextUtils.isEmpty(invite_link))
                    {
                        // The member id and phone number are appended as extra query parameters,
                        // and only when the server sent a link. With no link the field stays empty
                        // and the QR button does nothing.
                        invite_link = invite_link + "&mid=" + CommonAppConfig.getInstance().getmMid() + "&phone" + "=" + CommonAppConfig.getInstance().getMoblie();
                    }
                    totalBalanceText.setText("总收益: " + taskCenterBean.getTotal_credit());//总额度
                    // The credit fields arrive as strings and must hold numbers, since
                    // Double.parseDouble throws on anything else. Each parsed value is then
                    // shortened for display by StringUtil.toThousandOrTenThousand.
                    double credit1 = Double.parseDouble(taskCenterBean.getCredit1());//美豆
                    beautyBalanceText.setText(StringUtil.toThousandOrTenThousand(credit1));
                    double credit2 = Double.parseDouble(taskCenterBean.getCredit2());//余额
                    currentBalanceText.setText(StringUtil.toThousandOrTenThousand(credit2));//余额
                    double credit4 = Double.parseDouble(taskCenterBean.getCredit4());//美分
                    mrBalanceText.setText(StringUtil.toThousandOrTenThousand(credit4));
                    //我的额度
                    double credit5 = Double.parseDouble(taskCenterBean.getCredit5());//额度
                    levelNoText.setText(StringUtil.toThousandOrTenThousand(credit5));
                    getPinkNoText.setText(taskCenterBean.getData_powder_amount() + "");//粉钻
                    getBlueNoText.setText(taskCenterBean.getData_blue_amount() + "");//蓝钻
                    svipNoText.setText(taskCenterBean.getVip_quota() + "次");//VIP次数
                    ssvipNoText.setText(taskCenterBean.getSvip_quota() + "次");//sVIP次数
                    sssvipNoText.setText(taskCenterBean.getFws_quota() + "次");//ssVIP次数
                    //牌子
                    int vipLevel = taskCenterBean.getVip();
                    // isVip is a static field of TaskDaterAdapter, so this one assignment applies
                    // to all its instances. Level 1 is the plain member, and any other value
                    // counts as VIP.
                    if(vipLevel == 1)
                    {
                        //普通会员
                        TaskDaterAdapter.isVip = false;
                    }else
                    {
                        TaskDaterAdapter.isVip = true;
                    }
                    // Only level 1 hides the balance container; every other level shows it.
                    if(vipLevel == 1 )
                    {
                        ll_balance_container.setVisibility(View.GONE);

                    }else
                    {
                        ll_balance_container.setVisibility(View.VISIBLE);
                    }
                    // Levels 1 to 4 set the badge text and icon. Any other value leaves both as
                    // the previous load left them.
                    switch (vipLevel)
                    {
                        case 1:
                            membershipLevelText.setText(getResources().getString(R.string.task_member));//普通会员
                            levelIconImage.setVisibility(View.GONE);
                            break;
                        case 2:
                            membershipLevelText.setText(getResources().getString(R.string.task_svip));
                            levelIconImage.setImageResource(R.mipmap.vip);
                            levelIconImage.setVisibility(View.VISIBLE);
                            break;
                        case 3:
                            membershipLevelText.setText(getResources().getString(R.string.task_ssvip));
                            levelIconImage.setImageResource(R.mipmap.svip);
                            levelIconImage.setVisibility(View.VISIBLE);
                            break;
                        case 4:
                            membershipLevelText.setText(getResources().getString(R.string.task_sssvip));
                            levelIconImage.setImageResource(R.mipmap.ssvip);
                            levelIconImage.setVisibility(View.VISIBLE);
                            break;
                    }
                    //顶部轮播图
                    List<PersionTaskCenterBean.PicBean> picBeanList = taskCenterBean.getPic();
                    initFullscreenBanner(picBeanList);
                    //申请发布者的轮播图
                    List<PersionTaskCenterBean.LowerPicBean> lowerPicBeanList = taskCenterBean.getLower_pic();
                    initIssuerBanner(lowerPicBeanList);
                    // The interaction, creator and exclusive task objects are dereferenced without
                    // checks, so the payload must contain all three.
                    exclusiveTaskBean = taskCenterBean.getInteraction_task();//当天的总数
                    dayTopText.setText(exclusiveTaskBean.getSequester()+"");//当天金额
                    dayBalanceText.setText(exclusiveTaskBean.getUsed_sequester()+""); //当天金额
                    daterTaskBeanList = taskCenterBean.getInteraction_task().getList();
                    taskDaterAdapter.setNewData(daterTaskBeanList);
                    issuerTaskBeanList = taskCenterBean.getCreator_task().getList();
                    taskIssuerAdapter.setNewData(issuerTaskBeanList);
                    exclusiveBeanList = taskCenterBean.getExclusive_task().getList();
                    // This is the same list the personal adapter shows, so a click position in
                    // that list indexes it directly.
                    taskPersonalAdapter.setNewData(exclusiveBeanList);
                    //剩余开启盲盒时间，0，是没在倒计时
                    int open_box_time = taskCenterBean.getOpen_box_time();
                    if(open_box_time != 0)
                    {
                        isOpenAd = false;
                        startBoxTimer(open_box_time);
                    }else
                    {
                        isOpenAd = true;
                        boxTime.setText("00:00:00");
                    }
                }
            }
        });
    }

    private void startBoxTimer(int open_box_time) {
        // open_box_time is in seconds and is scaled to milliseconds for the timer, ticking once a
        // second. For example, 7200 runs for 7,200,000 ms and first shows about "02:00:00". A timer
        // of an earlier load is cancelled first, so one timer drives the view.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(open_box_time * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // 倒计时进行中
                boxTime.setText(formatTime((int) (millisUntilFinished / 1000)));
            }

            @Override
            public void onFinish() {
                // The countdown is over: the box can be opened again.
                isOpenAd = true;
                // isOpenAd turning true here is what lets the next box tap start the ad.
                countDownTimer.cancel();
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        // Stops a running countdown so its ticks stop writing to this activity's views once it is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Formats a count of seconds as hours, minutes and seconds with zero-padded minutes and
     * seconds, and the hour always prefixed with "0". For example, 3725 gives hours=1, remainder
     * 125, minutes=2, seconds=5, so "01:02:05". A count of 125 takes the else branch and gives
     * "00:02:05".
     */
    public String formatTime(int time) {
        int seconds = 0;
        int hours = 0;
        int minutes = 0;

        if (time >= 3600) {
            hours = time / 3600;
            seconds = time % 3600;
            // A remainder under 60 leaves minutes at 0 and seconds as the remainder, so 3630 gives
            // "01:00:30". A whole number of hours such as 7200 gives "02:00:00".
            if (seconds != 0) {
                if (seconds >= 60) {
                    minutes = seconds / 60;
                    seconds = seconds % 60;
                    if (seconds == 0) {
                        seconds = 0;
                    }
                } else {
                    minutes = 0;
                }
            } else {
                seconds = 0;
                minutes = 0;
            }
        } else {
            // Under an hour only minutes and seconds are split: 59 gives minutes 0 and seconds 59,
            // so "00:00:59".
            minutes = time / 60;
            seconds = time % 60;
            if (seconds == 0) {
                seconds = 0;
            }
            hours = 0;
        }
        return "0"+hours + ":" + (minutes < 10 ? ("0" + minutes) : ("" + minutes)) + ":" + (seconds < 10 ? ("0" + seconds) : ("" + seconds));
    }

    /**
     * Builds the three adapters and attaches each to its list with a vertical linear layout. Only
     * the personal list gets a click handler here.
     */
    private void initRecycler()
    {
        taskDaterAdapter = new TaskDaterAdapter();
        taskIssuerAdapter = new TaskIssuerAdapter();
        taskPersonalAdapter = new TaskPersonalAdapter();
        interactiveRecycler.setLayoutManager(new LinearLayoutManager(this));//使用线性管理器，这样才能滑动
        issuerRecycler.setLayoutManager(new LinearLayoutManager(this));//使用线性管理器，这样才能滑动
        personalTaskRecycler.setLayoutManager(new LinearLayoutManager(this));//使用线性管理器，这样才能滑动
        interactiveRecycler.setAdapter(taskDaterAdapter);
        issuerRecycler.setAdapter(taskIssuerAdapter);
        personalTaskRecycler.setAdapter(taskPersonalAdapter);

        taskPersonalAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The action code arrives as a string and is parsed to an int, so a non-numeric
                // code makes Integer.parseInt throw. Codes not in the switch do nothing. Before
                // the first load the adapter is empty, so no item can be clicked while
                // exclusiveBeanList is unset.
                String actionId = exclusiveBeanList.get(position).getAction();
                switch (Integer.parseInt(actionId)) {
                    case 20:
                        //去开启盲盒
                        rewardType = REWARD_BOX;
                        // Same gate as the box image: the ad runs only while isOpenAd is true.
                        if (isOpenAd) {
                            startRewardVideoAd();
                        } else {
                            ToastUtil.show("您已在2小时内开启过");
                        }
                        break;
                    case 21:
                        // Codes 21 and 22 open their page only while the item is not complete.
                        // Code 23 opens the share page on every tap.
                        if(exclusiveBeanList.get(position).getComplete() == 0)
                        {
                            //实名认证
                            WebViewShopActivity.personalAuthForward(mContext, HtmlConfig.REAL_NAME);
                        }

                        break;
                    case 22:
                        if(exclusiveBeanList.get(position).getComplete() == 0)
                        {
                            //绑定邀请码
                            WebViewShopActivity.forwardWebAllURL(mContext, HtmlConfig.TASKCENTER_BINDCODE);
                        }

                        break;
                    case 23:
                        //每日分享
                        WebViewShopActivity.forwardWebAllURL(mContext, HtmlConfig.TASKCENTER_SHARE);
                        break;
                    case 24:
                        // Code 24 opens the sign dialog unless the user has already signed. Code
                        // 17 signs through a rewarded ad, and only when is_sign is exactly 0.
                        if (1 != is_sign) {

                            TaskSignDialogFragment taskSignDialogFragment = new TaskSignDialogFragment();
                            taskSignDialogFragment.show(getSupportFragmentManager(), "taskSignDialogFragment");
                        }
                        break;
                    case 17:
                        if (is_sign == 0) {
                            rewardType = REWARD_SIGN;
                            startRewardVideoAd();
                        }else{
                            ToastUtil.show("您已签到");
                        }
                        break;
                }
            }
        });
    }
    //全屏广告
    private TTFullScreenVideoAd mttFullVideoAd;
    /**
     * Loads and shows a vertical full-screen video ad. If the reward path has not already created
     * the ad native, it is created here after asking the SDK for any needed permissions.
     */
    private void startFullScreenAd() {


        if (mTTAdNative == null) {
            TTAdManager ttAdManager = TTAdManagerHolder.get();
            TTAdManagerHolder.get().requestPermissionIfNecessary(mContext);
            mTTAdNative = ttAdManager.createAdNative(mContext);
        }
        String codeId;
        int orientation;

        codeId = CommonAppConfig.AD_FULLSCREEN_VERTICAL;
        orientation = TTAdConstant.VERTICAL;
        loadFullScreenAd(codeId,orientation);
    }

    private void loadFullScreenAd(String codeId, int orientation) {
        // The slot asks for a 500 by 500 express size and allows deep links.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(CommonAppConfig.AD_FULLSCREEN_VERTICAL)
                .setExpressViewAcceptedSize(500, 500)
                .setSupportDeepLink(true)
                .setOrientation(orientation)
                .build();
        //请求广告，调用loadFullScreenVideoAd（）函数，请求成功后在回调中进行展示
        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                ToastUtil.show(message);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                // The ad is shown as soon as it loads and the reference is then cleared, so each
                // load shows it once. The cached callback below only shows a toast.
                mttFullVideoAd = ad;
                //在获取到广告后展示,强烈建议在onFullScreenVideoCached()成功回调后展示广告，
                if (mttFullVideoAd != null) {
                    mttFullVideoAd.showFullScreenVideoAd(PersonalTaskCenterActivity.this, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
                    mttFullVideoAd = null;
                } else {
                    ToastUtil.show("请先加载广告");
                }
            }

            @Override
            public void onFullScreenVideoCached() {
                ToastUtil.show("FullVideoAd video cached");
            }
        });
    }


    private TTRewardVideoAd mttRewardVideoAd;
    /**
     * The two values rewardType takes. In onAdClose, REWARD_BOX leads to getbox and any other
     * value leads to getTaskSign.
     */
    private final int REWARD_BOX = 1;
    private final int REWARD_SIGN = 2;
    private int  rewardType;
    /**
     * Whether the current ad granted its reward. It is cleared on each ad load, set by
     * onRewardVerify and read in onAdClose.
     */
    private boolean rewardVerified;
    /**
     * Uses the same lazy ad setup as startFullScreenAd, then requests a vertical reward ad. The
     * box image, action 20 and action 17 call it after setting rewardType.
     */
    private void startRewardVideoAd() {

        if (mTTAdNative == null) {
            TTAdManager ttAdManager = TTAdManagerHolder.get();
            TTAdManagerHolder.get().requestPermissionIfNecessary(mContext);
            mTTAdNative = ttAdManager.createAdNative(mContext);
        }
        String codeId;
        int orientation;


            codeId = CommonAppConfig.AD_REWARD_VERTICAL;
            orientation = TTAdConstant.VERTICAL;

        loadRewardVideoAd(codeId,orientation);
    }

    private void loadRewardVideoAd(String codeId, int orientation) {
        // The reward name and amount only go to the ad SDK. This activity grants nothing itself;
        // it sends a server request once the ad closes with a verified reward.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(CommonAppConfig.AD_REWARD_VERTICAL)
                .setSupportDeepLink(true)
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(3)  //奖励的数量
                //模板广告需要设置期望个性化模板广告的大小,单位dp,代码位是否属于个性化模板广告，请在穿山甲平台查看
                .setExpressViewAcceptedSize(500, 500)
                //用户id,必传参数
                .setUserID("user123")
                //附加参数，可选
                .setMediaExtra("media_extra")
                .setOrientation(orientation)
                .build();
        //请求广告
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                ToastUtil.show(message);
            }

            //视频广告加载后，视频资源缓存到本地的回调，在此回调后，播放本地视频，流畅不阻塞。
            @Override
            public void onRewardVideoCached() {

            }

            //视频广告的素材加载完毕，比如视频url等，在此回调后，可以播放在线视频，网络不好可能出现加载缓冲，影响体验。
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                mttRewardVideoAd = ad;
                // The flag is cleared for each new ad so that an earlier ad's verification cannot
                // unlock this one.
                rewardVerified = false;
                //设置广告互动监听回调
                if (mttRewardVideoAd != null) {
                    // The ad is shown right away, and then the listener that drives the claim is
                    // attached.
                    mttRewardVideoAd.showRewardVideoAd((Activity) mContext, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
                    mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                        @Override
                        public void onAdShow() {

                        }

                        @Override
                        public void onAdVideoBarClick() {

                        }

                        @Override
                        public void onAdClose() {
                            // rewardType must be set before the ad starts, because this is the
                            // only place it is read. Any value other than REWARD_BOX falls through
                            // to signing. Nothing is claimed unless the reward was verified.
                            if (!rewardVerified) {
                                return;
                            }
                            if (rewardType == REWARD_BOX) {
                                getbox();
                            }else{
                               getTaskSign();
                            }
                        }

                        /**
                         * 视频播放完毕时的回调
                         */
                        @Override
                        public void onVideoComplete() {

                        }

                        /**
                         * 视频播放出错时的回调
                         */
                        @Override
                        public void onVideoError() {

                        }


                        /**
                         * 视频播放完成后，奖励验证回调，rewardVerify：是否有效，rewardAmount：奖励数量，rewardName：奖励名称
                         */
                        @Override
                        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                            // Records the SDK's verdict. The claim waits until onAdClose.
                            rewardVerified = rewardVerify;

                        }

                        @Override
                        public void onSkippedVideo() {

                        }
                    });
                } else {
                    ToastUtil.show("请先加载广告");
                }
            }
        });
    }

    /**
     * Sends the sign request and shows the server message either way. On code 0 it reloads the
     * page so is_sign and the balances refresh.
     */
    private void getTaskSign() {
       MainHttpUtil.setTaskSign(new HttpCallback() {
           @Override
           public void onSuccess(int code, String msg, String[] info) {
               if(code == 0)
               {
                   ToastUtil.show(msg);
                   getTaskCenter();
               }else
               {
                   ToastUtil.show(msg);
               }
           }
       });
    }

    /**
     * Asks the server to open the box. On code 0 it shows the box dialog with open_reward and
     * blue_or_powder taken from the last loaded payload. It marks the first exclusive item
     * complete locally and redraws that row, which relies on that item being the box task. It then
     * reloads the page, which sets a new countdown from the server's time.
     */
    private void getbox() {
        MainHttpUtil.taskCenterBox(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                L.e("ocode;"+code);
                if (code == 0) {
                    TaskBoxDialogFragment taskBoxDialogFragment = new TaskBoxDialogFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("open_reward", taskCenterBean.getOpen_reward());
                    bundle.putString("blue_or_powder", taskCenterBean.getBlue_or_powder());
                    taskBoxDialogFragment.setArguments(bundle);
                    taskBoxDialogFragment.show(getSupportFragmentManager(),"taskBoxDialogFragment");
                    exclusiveBeanList.get(0).setComplete(1);
                    taskPersonalAdapter.notifyItemChanged(0);
                    getTaskCenter();
                }else{
                    ToastUtil.show(msg);
                }
            }
        });
    }


}
