/*
 * Shows a task-center screen built from one server reply. main() binds the views, attaches six
 * adapters to their lists, calls getTaskCenter once and wires click handlers that mostly open web
 * pages through WebViewShopActivity. getTaskCenter parses the JSON reply into balance and quota
 * texts, a level badge, six bean lists, an image banner, three completed-count headers, two
 * progress bars with moving labels and a scrolling message line. The parsed lists stay in fields,
 * so the exclusive-task click handler and getbox read and change rows that the reply filled. The
 * message marquee flips only between onStart and onStop.
 */
package com.brimelin.main.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brimelin.common.HtmlConfig;
import com.brimelin.common.activity.AbsActivity;
import com.brimelin.common.activity.WebViewShopActivity;
import com.brimelin.common.http.HttpCallback;
import com.brimelin.common.utils.DialogUitl;
import com.brimelin.common.utils.L;
import com.brimelin.common.utils.ToastUtil;
import com.brimelin.main.R;
import com.brimelin.main.adapter.FAQAdapter;
import com.brimelin.main.adapter.Task_Exclusive_Adapter;
import com.brimelin.main.adapter.Task_Extension_Adapter;
import com.brimelin.main.adapter.Task_Interactive_Adapter;
import com.brimelin.main.adapter.Task_Invite_Adapter;
import com.brimelin.main.adapter.Task_Sign_Adapter;
import com.brimelin.main.adapter.Task_everyday_Adapter;
import com.brimelin.main.bean.PersionTaskCenterBean;
import com.brimelin.main.bean.TaskBean;
import com.brimelin.main.bean.TaskExclusiveBean;
import com.brimelin.main.bean.TaskInviteBean;
import com.brimelin.main.bean.TaskSignBean;
import com.brimelin.main.dialog.QuestionDialogFragment;
import com.brimelin.main.dialog.TaskBoxDialogFragment;
import com.brimelin.main.dialog.TaskSignDialogFragment;
import com.brimelin.main.http.MainHttpUtil;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sunfusheng.marqueeview.MarqueeView;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务中心
 */

@Deprecated
public class TaskMainActivity extends AbsActivity {
    private RecyclerView recy_interactive;
    private RecyclerView extension_recy_everyday;
    private RecyclerView recy_everyday;
    private RecyclerView invite_recy;
    private RecyclerView recy_sign;
    private RecyclerView task_exclusive_recy;
    /**
     * Each adapter is created once in main() and gets its rows through setNewData in
     * getTaskCenter; the click listeners index the matching field lists by adapter position, so
     * each adapter and its field list must come from the same parse.
     */
    private Task_Interactive_Adapter task_interactive_adapter;
    private Task_Extension_Adapter task_extension_adapter;
    private Task_everyday_Adapter task_everyday_adapter;
    private Task_Sign_Adapter task_sign_adapter;
    private Task_Invite_Adapter task_invite_adapter;
    private Task_Exclusive_Adapter task_exclusive_adapter;
    private FloatingActionButton floating;
    private Banner banner;
    private TextView titleView;
    private TextView taskGetGold, progressStart, progressEnd, task_everyday_number_text;
    private TextView taskGetRice;
    private TextView taskAvailableVip, progressStart_creation, progressEnd_creation;
    private TextView taskAvailableSVip, myWithdrawal;
    private TextView taskAvailableLimit, progressStartinteractive, progressEndinteractive, task_everyday_interactive_text;
    private TextView myBalance, every_sign, prompt, mun_prompt;
    private ImageView taskRules, img1, taskGiftShop;
    private ImageView taskVipLevel;
    private ImageView btn_task_exclusive;
    /**
     * Level taken from the reply's vip value; only 1 to 4 change the badge and the quota texts in
     * getTaskCenter.
     */
    private int vipLevel;
    private ProgressBar idProgressinteractive, idProgress, idProgress_creation;
    /**
     * Filled by getTaskCenter from the list arrays of interaction_task, extension_task and
     * creator_task; they are null until the first reply with code 0 arrives.
     */
    List<TaskBean.InteractionTaskBean.ListBeanXX> interactionTaskBeans;
    List<TaskBean.SignTaskBean.ListBean> signTaskBeans;
    List<TaskBean.CreatorTaskBean.ListBeanX> creatorTaskBeans;
    /**
     * Parsed from the reply's sign array and shown in the seven-column sign grid.
     */
    List<TaskSignBean> taskSignBeans;
    List<TaskInviteBean> taskInviteBeans;
    /**
     * Read by position in the exclusive-task click listener, and getbox changes row 0 of it in
     * place.
     */
    List<TaskExclusiveBean> taskExclusiveBeans;
    private LinearLayout lin_sign;
    /**
     * picBean holds the parsed pic array; picBeans holds each entry's icon, in the same order, as
     * the banner's image list.
     */
    List<TaskBean.PicBean> picBean;
    List<String> picBeans;
    private TextView task_cash, task_sign_t1, task_invite_t1, task_everyday_creation_text;
    private TextView taskEverydayNumber, task_available_name, task_available_name1;
    private TextView taskEverydayInteractive;
    private TextView taskEverydayCreation;
    private TextView taskEverydayRice;
    private MarqueeView marqueeView;
    private Button btn_task_sign, btn_invite_sign;
    /**
     * Copied from the reply's is_sign; the sign button opens its dialog only while this is not 1,
     * and it stays 0 until the reply arrives.
     */
    private int is_sign;
    private ImageView task_vip_problem, imgClose, imgShare;
    private String sign, mToUid;
    private FAQAdapter mAdapter;
    private LinearLayout linearAdvertising, proLin;

    /**
     * Starts this screen with no extras; everything it shows is fetched after it opens.
     */
    public static void forward(Context context) {
        context.startActivity(new Intent(context, TaskMainActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main_task;
    }


    /**
     * Runs setup in a fixed order: views are found and adapters attached before getTaskCenter
     * starts its request, so the callback has views and adapters to fill. Listeners are set
     * afterwards, and those that read the list fields only work once the reply has arrived.
     */
    @Override
    protected void main() {
        setTitle("任务中心");
        img1 = findViewById(R.id.img1);
        extension_recy_everyday = findViewById(R.id.extension_recy_everyday);
        recy_interactive = findViewById(R.id.recy_interactive);
        recy_everyday = findViewById(R.id.recy_everyday);
        recy_sign = findViewById(R.id.sign_recy);
        invite_recy = findViewById(R.id.invite_recy);
        task_exclusive_recy = findViewById(R.id.task_exclusive_recy);
        myBalance = findViewById(R.id.my_balance);
        myWithdrawal = findViewById(R.id.my_withdrawal);
        banner = findViewById(R.id.banner1);
        progressStart = findViewById(R.id.progress_start);
        progressEnd = findViewById(R.id.progress_end);
        progressStartinteractive = findViewById(R.id.progress_start_interactive);
        progressEndinteractive = findViewById(R.id.progress_end_interactive);
        progressStart_creation = findViewById(R.id.progress_start_creation);
        progressEnd_creation = findViewById(R.id.progress_end_creation);
        taskEverydayNumber = findViewById(R.id.task_everyday_number);
        taskEverydayInteractive = findViewById(R.id.task_everyday_interactive);
        taskEverydayCreation = findViewById(R.id.task_everyday_creation);
        taskEverydayRice = findViewById(R.id.task_everyday_rice);
        marqueeView = findViewById(R.id.task_advertising);
        taskRules = findViewById(R.id.task_rules);
        every_sign = findViewById(R.id.every_sign);
        taskGetGold = findViewById(R.id.task_get_gold);
        taskGetRice = findViewById(R.id.task_get_rice);
        taskVipLevel = findViewById(R.id.task_vip_level);
        taskAvailableVip = findViewById(R.id.task_available_vip);
        taskAvailableSVip = findViewById(R.id.task_available_svip);
        taskAvailableLimit = findViewById(R.id.task_available_limit);
        taskGiftShop = findViewById(R.id.task_gift_shop);
        idProgressinteractive = findViewById(R.id.id_progress_interactive);
        idProgress = findViewById(R.id.id_progress);
        idProgress_creation = findViewById(R.id.id_progress_creation);
        lin_sign = findViewById(R.id.lin_sign);
        prompt = findViewById(R.id.prompt);
        mun_prompt = findViewById(R.id.mun_prompt);
        btn_task_exclusive = findViewById(R.id.btn_task_exclusive);
        task_available_name = findViewById(R.id.task_available_name);
        task_available_name1 = findViewById(R.id.task_available_name1);
        task_everyday_number_text = findViewById(R.id.task_everyday_number_text);
        task_everyday_interactive_text = findViewById(R.id.task_everyday_interactive_text);
        task_everyday_creation_text = findViewById(R.id.task_everyday_creation_text);
        task_vip_problem = findViewById(R.id.task_vip_problem);
        floating = findViewById(R.id.floating);
        task_cash = findViewById(R.id.task_cash);
        task_sign_t1 = findViewById(R.id.task_sign_t2);
        btn_task_sign = findViewById(R.id.btn_task_sign);
        task_invite_t1 = findViewById(R.id.task_invite_t2);
        btn_invite_sign = findViewById(R.id.btn_task_invite);
        task_interactive_adapter = new Task_Interactive_Adapter();
        task_everyday_adapter = new Task_everyday_Adapter();
        task_extension_adapter = new Task_Extension_Adapter();
        task_sign_adapter = new Task_Sign_Adapter();
        task_invite_adapter = new Task_Invite_Adapter();
        task_exclusive_adapter = new Task_Exclusive_Adapter();
        recy_interactive.setLayoutManager(new LinearLayoutManager(this));
        recy_interactive.setAdapter(task_interactive_adapter);
        extension_recy_everyday.setLayoutManager(new LinearLayoutManager(this));
        extension_recy_everyday.setAdapter(task_extension_adapter);
        recy_everyday.setLayoutManager(new LinearLayoutManager(this));
        recy_everyday.setAdapter(task_everyday_adapter);
        task_exclusive_recy.setLayoutManager(new LinearLayoutManager(this));
        task_exclusive_recy.setAdapter(task_exclusive_adapter);
        // The sign grid uses 7 columns, so up to 7 sign entries fill one row; the invite grid
        // below uses 4 columns.
        recy_sign.setLayoutManager(new GridLayoutManager(this, 7));
        recy_sign.setAdapter(task_sign_adapter);
        invite_recy.setLayoutManager(new GridLayoutManager(this, 4));
        invite_recy.setAdapter(task_invite_adapter);
        // This is the only place getTaskCenter is called; later actions such as getbox patch rows
        // locally instead of reloading.
        getTaskCenter();
        lin_sign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the sign area opens the APPMPOBLIE_SIGN web page.
                WebViewShopActivity.forwardWebAllURL(mContext, HtmlConfig.APPMPOBLIE_SIGN);
            }
        });
        btn_task_exclusive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getbox();
            }
        });
        btn_invite_sign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewShopActivity.forwardWebAllURL(mContext, HtmlConfig.TASKCENTER_SHARE);
            }
        });
        // The cash text and the withdrawal text both open the same APPMPOBLIE_WITHDRAW page.
        task_cash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewShopActivity.forwardWebAllURL(mContext, HtmlConfig.APPMPOBLIE_WITHDRAW);
            }
        });
        myWithdrawal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WebViewShopActivity.forwardWebAllURL(mContext, HtmlConfig.APPMPOBLIE_WITHDRAW);
            }
        });
        //Vip说明
        task_vip_problem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the question dialog with the type string "9", passed on through
                // showQuestionDes.
                showQuestionDes("9");
            }
        });
        floating.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.show("待开发");
            }
        });
        taskGiftShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewShopActivity.forwardWebAllURL(mContext, HtmlConfig.DIYPAGE_VIP_GIFT);
            }
        });
        taskRules.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the cash rule as a short toast instead of opening a page.
                ToastUtil.show("现金=昨日米粒*昨日汇率");
            }
        });

        btn_task_sign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only when the last reply's is_sign was not 1 does the tap open
                // TaskSignDialogFragment; otherwise it does nothing.
                if (1 != is_sign) {
                    TaskSignDialogFragment fragment = new TaskSignDialogFragment();
                    fragment.show(getSupportFragmentManager(), "taskSignDialogFragment");
                }

            }
        });
        // Only taps on the child view task_everyday_price act. The row's action string picks the
        // target: "21" and "22" open their web pages only while the row's complete value is 0,
        // "23" always opens the share page, and "20" runs getbox. Any other action does nothing.
        task_exclusive_adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                if (view.getId() == R.id.task_everyday_price) {
                    if ("21".equals(taskExclusiveBeans.get(position).getAction())) {
                        if (taskExclusiveBeans.get(position).getComplete() == 0) {
                            WebViewShopActivity.forwardWebAllURL(mContext, HtmlConfig.MY_AUTH);
                        }

                    } else if ("22".equals(taskExclusiveBeans.get(position).getAction())) {
                        if (taskExclusiveBeans.get(position).getComplete() == 0) {
                            WebViewShopActivity.forwardWebAllURL(mContext, HtmlConfig.TASKCENTER_BINDCODE);

                        }
                    } else if ("23".equals(taskExclusiveBeans.get(position).getAction())) {
                        WebViewShopActivity.forwardWebAllURL(mContext, HtmlConfig.TASKCENTER_SHARE);
                    } else if ("20".equals(taskExclusiveBeans.get(position).getAction())) {
                        getbox();
                    }
                }
            }
        });
        // Any child tap in any invite cell opens the share page; the position is not used.
        task_invite_adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                //分享
                WebViewShopActivity.forwardWebAllURL(mContext, HtmlConfig.TASKCENTER_SHARE);

            }
        });
    }

    private void getTaskSign() {
        MainHttpUtil.setTaskSign(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    ToastUtil.show(msg);
                    btn_task_sign.setBackgroundResource(R.drawable.bg_task_allready_sign_in);
                    for (int i = 0; i < taskSignBeans.size(); i++) {
                        if (taskSignBeans.get(i).getTd() == 1) {
                            taskSignBeans.get(i).setSuccess(1);
                            task_sign_adapter.notifyItemChanged(i);
                        }
                    }
                } else if (code == 1) {
                    ToastUtil.show(msg + "000");
                } else {
                    ToastUtil.show(msg);
                }
            }
        });
    }

    /**
     * Asks the server to open the box. Code 0 shows TaskBoxDialogFragment and sets row 0 of
     * taskExclusiveBeans to complete, redrawing just that row without a reload; any other code
     * only toasts the server message. Row 0 is the one updated whichever row was tapped, and the
     * list must already be filled by getTaskCenter or get(0) fails.
     */
    private void getbox() {
        MainHttpUtil.taskCenterBox(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                L.e("ocode;" + code);
                if (code == 0) {
                    TaskBoxDialogFragment fragment = new TaskBoxDialogFragment();
                    fragment.show(getSupportFragmentManager(), "taskBoxDialogFragment");
                    taskExclusiveBeans.get(0).setComplete(1);
                    task_exclusive_adapter.notifyItemChanged(0);
                } else {

                    ToastUtil.show(msg);

                }
            }

        });
    }

    /**
     * Shows a loading dialog, then requests the task-center data. The callback dismisses the
     * dialog first, so it closes whatever code comes back. Only code 0 fills the screen; other
     * codes leave the views as laid out.
     */
    private void getTaskCenter() {
        Dialog dialog = DialogUitl.loadingDialog(mContext, getString(R.string.loading));
        dialog.show();
        MainHttpUtil.taskCenter(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                dialog.dismiss();
                if (code == 0) {
                    // The whole screen comes from one JSON object in info[0], with a nested object
                    // or array for each section.
                    JSONObject object = JSON.parseObject(info[0]);
                    // Prefixing "" makes a missing key show as the text "null" instead of failing
                    // in setText.
                    myBalance.setText("" + object.getString("credit2"));
                    taskGetGold.setText(object.getString("data_bean") + "个");
                    taskGetRice.setText(object.getString("data_mili") + "个");
                    taskAvailableLimit.setText("" + object.getString("sequester"));
                    prompt.setText("" + object.getString("message1"));
                    mun_prompt.setText("今日获得红豆");
                    task_sign_t1.setText(object.getString("sign_t_reward") + "红豆");
                    task_invite_t1.setText(object.getString("invite_total_money") + "元");
                    vipLevel = object.getInteger("vip");

                    // Levels 1 and 2 show vip_quota and svip_quota under the VIP and SVIP labels
                    // and differ only in the badge image. Levels 3 and 4 move one step up to
                    // svip_quota and fws_quota. Any other level leaves the badge, quotas and
                    // labels unchanged.
                    if (vipLevel == 1) {
                        taskVipLevel.setImageResource(R.mipmap.task_normal);
                        taskAvailableVip.setText("" + object.getString("vip_quota"));
                        task_available_name.setText("VIP");
                        taskAvailableSVip.setText("" + object.getString("svip_quota"));
                        task_available_name1.setText("SVIP");

                    } else if (vipLevel == 2) {
                        taskVipLevel.setImageResource(R.mipmap.task_vip1);
                        taskAvailableVip.setText("" + object.getString("vip_quota"));
                        task_available_name.setText("VIP");
                        taskAvailableSVip.setText("" + object.getString("svip_quota"));
                        task_available_name1.setText("SVIP");

                    } else if (vipLevel == 3) {
                        taskVipLevel.setImageResource(R.mipmap.task_svip1);
                        taskAvailableVip.setText("" + object.getString("svip_quota"));
                        task_available_name.setText("SVIP");
                        taskAvailableSVip.setText("" + object.getString("fws_quota"));
                        task_available_name1.setText("服务商");


                    } else if (vipLevel == 4) {
                        taskVipLevel.setImageResource(R.mipmap.task_facilitator1);
                        taskAvailableVip.setText("" + object.getString("svip_quota"));
                        task_available_name.setText("SVIP");
                        taskAvailableSVip.setText("" + object.getString("fws_quota"));
                        task_available_name1.setText("服务商");
                    }

                    // Each task section is an object whose list array is parsed again into its
                    // bean type; the extension_task object is kept for its total_count, title and
                    // sequester values used further down.
                    JSONObject jsonObjectListExtension = object.getJSONObject("extension_task");
                    String parse = jsonObjectListExtension.getString("list");
                    signTaskBeans = JSON.parseArray(parse, TaskBean.SignTaskBean.ListBean.class);

                    JSONObject jsonObjectListEveryDay = object.getJSONObject("creator_task");
                    String jsonArrayAll = jsonObjectListEveryDay.getString("list");
                    creatorTaskBeans = JSON.parseArray(jsonArrayAll, TaskBean.CreatorTaskBean.ListBeanX.class);

                    JSONObject jsonObjectInteractive = object.getJSONObject("interaction_task");
                    String jsonlistInteractive = jsonObjectInteractive.getString("list");
                    interactionTaskBeans = JSON.parseArray(jsonlistInteractive, TaskBean.InteractionTaskBean.ListBeanXX.class);
                    String signTask = object.getString("sign");
                    taskSignBeans = JSON.parseArray(signTask, TaskSignBean.class);

                    // The stored is_sign gates the sign button's click, and the same value picks
                    // the button background: the signed-in drawable for 1, the sign-in drawable
                    // otherwise.
                    is_sign = object.getInteger("is_sign");
                    if (1 == object.getInteger("is_sign")) {
                        btn_task_sign.setBackgroundResource(R.drawable.bg_task_allready_sign_in);
                    } else {
                        btn_task_sign.setBackgroundResource(R.drawable.bg_task_sign_in);
                    }
                    String stringTaskInvite = object.getString("invite_member_list");
                    taskInviteBeans = JSON.parseArray(stringTaskInvite, TaskInviteBean.class);

                    JSONObject jsonObjectExclusive = object.getJSONObject("exclusive_task");
                    String jsonlistExclusive = jsonObjectExclusive.getString("list");
                    taskExclusiveBeans = JSON.parseArray(jsonlistExclusive, TaskExclusiveBean.class);

                    // Builds the banner image list from each pic entry's icon in server order; an
                    // empty pic array gives an empty image list.
                    String picString = object.getString("pic");
                    picBean = JSON.parseArray(picString, TaskBean.PicBean.class);
                    picBeans = new ArrayList<>();
                    picBeans.clear();
                    for (int i = 0; i < picBean.size(); i++) {
                        picBeans.add(picBean.get(i).getIcon());
                    }
                    // Style 1 and indicator gravity 7 are handed to the banner library as raw
                    // values. DepthPage animates page changes, and auto-play turns pages every
                    // 3000 ms. start() comes after all the setters so it runs with these settings.
                    banner.setBannerStyle(1);
                    banner.setImageLoader(new GlideImageLoader());
                    banner.setImages(picBeans);
                    banner.setBannerAnimation(Transformer.DepthPage);
                    banner.isAutoPlay(true);
                    banner.setDelayTime(3000);
                    banner.setIndicatorGravity(7);
                    banner.start();

                    // The click listeners index the field lists with adapter positions, so each
                    // adapter gets exactly the field list parsed above.
                    task_interactive_adapter.setNewData(interactionTaskBeans);
                    task_everyday_adapter.setNewData(creatorTaskBeans);
                    task_extension_adapter.setNewData(signTaskBeans);
                    task_sign_adapter.setNewData(taskSignBeans);
                    task_invite_adapter.setNewData(taskInviteBeans);
                    task_exclusive_adapter.setNewData(taskExclusiveBeans);
                    // When done equals total_count the header is plain text: 3 done of 3 gives
                    // "已完成3/3". Any other count, including more done than total, takes the red
                    // branch.
                    int everyDayNumber = jsonObjectListExtension.getInteger("total_count");
                    String everyDayInviteText = jsonObjectListExtension.getString("title");
                    String everyDayNumberText = "";
                    // The numerator counts the rows done (see done). While it is short of
                    // total_count it is wrapped in a red font tag: 1 of 3 gives
                    // "已完成<font color='#FF0000'>1</font>/3", which Html.fromHtml renders with
                    // the 1 in red.
                    int everyDayDone = done(signTaskBeans);
                    if (everyDayDone == everyDayNumber) {
                        everyDayNumberText = "已完成" + everyDayDone + "/" + everyDayNumber;
                    } else {
                        everyDayNumberText = "已完成<font color='#FF0000'>" + everyDayDone + "</font>/" + everyDayNumber;
                    }
                    taskEverydayNumber.setText(Html.fromHtml(everyDayNumberText));
                    task_everyday_number_text.setText(everyDayInviteText);
                    // The header shows the first extension_task entry; an empty list leaves it as
                    // it was.
                    if (!signTaskBeans.isEmpty()) {
                        Glide.with(TaskMainActivity.this).asDrawable().load(signTaskBeans.get(0).getIcon()).into(img1);
                        taskEverydayRice.setText("X" + signTaskBeans.get(0).getTotal_fund());
                        every_sign.setText(signTaskBeans.get(0).getNote());
                    }
                    // used_sequester may have decimals, so it is parsed as a double and truncated:
                    // "12.8" gives progress 12. This bar's max comes from getInteger("sequester"),
                    // while the interactive bar below also parses sequester as a double.
                    progressStart.setText("" + jsonObjectListExtension.getString("used_sequester"));
                    progressEnd.setText("" + jsonObjectListExtension.getString("sequester"));
                    idProgress.setMax(jsonObjectListExtension.getInteger("sequester"));
                    idProgress.setProgress((int) Double.parseDouble(jsonObjectListExtension.getString("used_sequester")));
                    // setPos1 reads the progress back from idProgress, so it has to run after
                    // setProgress.
                    setPos1((int) Double.parseDouble(jsonObjectListExtension.getString("used_sequester")), jsonObjectListExtension.getInteger("sequester"));
                    //创作任务
                    int everyDayCreatorNumber = jsonObjectListEveryDay.getInteger("total_count");
                    String everyDayCreatorText = jsonObjectListEveryDay.getString("title");
                    String everyDayCreatorNumberText = "";
                    int everyDayCreatorDone = done(creatorTaskBeans);
                    if (everyDayCreatorDone == everyDayCreatorNumber) {
                        everyDayCreatorNumberText = "已完成" + everyDayCreatorDone + "/" + everyDayCreatorNumber;
                    } else {
                        everyDayCreatorNumberText = "已完成<font color='#FF0000'>" + everyDayCreatorDone + "</font>/" + everyDayCreatorNumber;
                    }
                    taskEverydayCreation.setText(Html.fromHtml(everyDayCreatorNumberText));
                    task_everyday_creation_text.setText(everyDayCreatorText);
                    //互动任务
                    int everyDayInteractiveNumber = jsonObjectInteractive.getInteger("total_count");
                    String everyDayInteractiveText = jsonObjectInteractive.getString("title");
                    String everyDayInteractiveNumberText = "";
                    int everyDayInteractiveDone = done(interactionTaskBeans);
                    if (everyDayInteractiveDone == everyDayInteractiveNumber) {
                        everyDayInteractiveNumberText = "已完成" + everyDayInteractiveDone + "/" + everyDayInteractiveNumber;
                    } else {
                        everyDayInteractiveNumberText = "已完成<font color='#FF0000'>" + everyDayInteractiveDone + "</font>/" + everyDayInteractiveNumber;
                    }
                    taskEverydayInteractive.setText(Html.fromHtml(everyDayInteractiveNumberText));
                    task_everyday_interactive_text.setText(everyDayInteractiveText);
                    progressStartinteractive.setText("" + jsonObjectInteractive.getString("used_sequester"));
                    progressEndinteractive.setText("" + jsonObjectInteractive.getString("sequester"));
                    idProgressinteractive.setMax((int) Double.parseDouble(jsonObjectInteractive.getString("sequester")));
                    idProgressinteractive.setProgress((int) Double.parseDouble(jsonObjectInteractive.getString("used_sequester")));
                    // setPos reads the progress back from idProgressinteractive, so it runs after
                    // setMax and setProgress.
                    setPos((int) Double.parseDouble(jsonObjectInteractive.getString("used_sequester")), (int) Double.parseDouble(jsonObjectInteractive.getString("sequester")));

                    // Each element of the message array becomes one marquee line as a string;
                    // startWithList begins scrolling them, and later onStart and onStop resume and
                    // pause the flipping.
                    List<String> messageLines = new ArrayList<>();
                    messageLines.clear();
                    JSONArray message = object.getJSONArray("message");
                    for (int i = 0; i < message.size(); i++) {
                        messageLines.add(message.getString(i));

                    }
                    marqueeView.startWithList(messageLines);
                }
            }
        });
    }

    /**
     * Rows whose count reached their daily limit (daynum), or that were done at least once when
     * they have no limit (daynum 0).
     */
    private int done(List<? extends PersionTaskCenterBean.ListBean> list) {
        // A row counts when its compelete value reaches its daynum, with a daynum of 0 treated as
        // 1. With daynum "3", a compelete of 2 is not counted and 3 is; with daynum "0", a
        // compelete of 1 is counted. A daynum that is not an integer string makes Integer.parseInt
        // throw NumberFormatException.
        int n = 0;
        for (PersionTaskCenterBean.ListBean item : list) {
            if (item.getCompelete() >= Math.max(1, Integer.parseInt(item.getDaynum()))) {
                n++;
            }
        }
        return n;
    }

    private void setPosWay1() {
        progressStart.post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    // 按进度把进度文字移动到进度条对应位置
    public void setPos(int x, int y) {

        getWindowManager().getDefaultDisplay().getWidth();
        // The cast needs the label's parent to supply margin layout params, or it throws
        // ClassCastException.
        ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) progressStartinteractive
                .getLayoutParams();
        double xProgress = idProgressinteractive.getProgress();
        L.e("idProgressteractive0", ":" + xProgress);
        int yWidth = idProgressinteractive.getWidth();
        L.e("idProgressteractive1", ":" + yWidth);
        // The label's left margin is the bar's progress divided by y, times the bar's width in
        // pixels: progress 30, y 120 and width 600 give 150. getWidth is 0 until the bar is laid
        // out, which gives a margin of 0. With y at 0 the double division gives Infinity, or NaN
        // when progress is also 0, and the int cast turns these into Integer.MAX_VALUE or 0.
        margin.leftMargin = (int) ((xProgress / y) * yWidth);
        L.e("idProgressteractive2", ":" + margin.leftMargin);
        progressStartinteractive.setLayoutParams(margin);
    }

    /**
     * Same calculation as setPos, applied to the extension bar idProgress and its label
     * progressStart; y is that bar's sequester maximum.
     */
    public void setPos1(int x, int y) {

        getWindowManager().getDefaultDisplay().getWidth();
        ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) progressStart
                .getLayoutParams();
        double xProgress = idProgress.getProgress();
        L.e("idProgress0", ":" + xProgress);
        int yWidth = idProgress.getWidth();
        L.e("idProgress1", ":" + yWidth);
        // Example: progress 12, y 48 and a bar width of 400 give a left margin of 100.
        margin.leftMargin = (int) ((xProgress / y) * yWidth);
        L.e("idProgress2", ":" + margin.leftMargin);
        progressStart.setLayoutParams(margin);
    }

    @Override
    public void onStart() {
        super.onStart();//开始轮播
        // Flipping resumes each time the screen becomes visible; on the first start the reply may
        // not have supplied any lines yet.
        marqueeView.startFlipping();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the marquee while the screen is hidden so it does not keep flipping in the
        // background.
        marqueeView.stopFlipping();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Banner image loader: the banner asks createImageView for a plain ImageView for each page,
     * and displayImage loads that page's path from picBeans into it with Glide.
     */
    public class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {

            Glide.with(context).load(path).into(imageView);
        }

        @Override
        public ImageView createImageView(Context context) {
            return new ImageView(context);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
    }

    /**
     * Puts questionType into the fragment's arguments under the key "questionType" and shows
     * QuestionDialogFragment; the fragment decides what each type string shows.
     */
    private void showQuestionDes(String questionType) {
        QuestionDialogFragment fragment = new QuestionDialogFragment();
        Bundle b = new Bundle();
        b.putString("questionType", questionType);
        fragment.setArguments(b);
        fragment.show(getSupportFragmentManager(), "QuestionDialogFragment");
    }

}
