/*
 * Shows the user's account summary above five paged transaction lists, and opens in-app web pages
 * from its action buttons. main() binds the views and wires the click handlers. It also builds
 * five empty LinearLayout pages that the ViewPager and the tab indicator share. On every resume,
 * getHeadInfo() requests the account data and fills the header, balances, daily quota and
 * membership level, while loadPageData(0) fills the first page. The view holder for each page is
 * created the first time that page is loaded, cached by index in mViewHolders, and asked to reload
 * its data on every later selection.
 */
package com.brimelin.main.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brimelin.common.HtmlConfig;
import com.brimelin.common.activity.AbsActivity;
import com.brimelin.common.activity.WebViewShopActivity;
import com.brimelin.common.adapter.ViewPagerAdapter;
import com.brimelin.common.http.HttpCallback;
import com.brimelin.common.utils.DpUtil;
import com.brimelin.common.utils.StringUtil;
import com.brimelin.main.R;
import com.brimelin.main.adapter.TaskDaterAdapter;
import com.brimelin.main.bean.AccountInfosBean;
import com.brimelin.main.http.MainHttpUtil;
import com.brimelin.main.views.AbsMainViewHolder;
import com.brimelin.main.views.AccountBalanceViewHolder;
import com.brimelin.main.views.AccountBeautyBalanceViewHolder;
import com.brimelin.main.views.AccountBlueDiamondsViewHolder;
import com.brimelin.main.views.AccountMrViewHolder;
import com.brimelin.main.views.AccountPinkViewHolder;
import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class MyAccountInfosActivity extends AbsActivity {

    private RoundedImageView roundedImageView;
    private TextView copyText, totalBalanceText, nameText,qrInviteText;

    private TextView beautyBalanceText, currentBalanceText, mrBalanceText;//美丽金、余额、美息

    private TextView levelNoText, getPinkNoText, getBlueNoText;//会员等级，领取粉钻，领取蓝钻
    private TextView upquotaInteractiveText;//升级额度按钮
    private TextView membershipLevelText;
    private TextView txBtnUseBeauty,txBtnUseBalance,txBtnUseMr,txBtnUseBlue;//使用区域

    //每日额度上限、每日可用额度、会员图标
    private ImageView levelIconImage;
    private TextView dayTopText,dayBalanceText;

    private MagicIndicator mIndicator;
    private ViewPager mViewPager;
    private List<LinearLayout> mViewList;
    private AbsMainViewHolder[] mViewHolders;//item

    /**
     * Must equal the number of tab titles in initViewPager and the number of cases in
     * loadPageData, which map positions 0 to 4 to the five holder types.
     */
    private static final int PAGE_COUNT = 5;//共计几个item
    /**
     * Replaced by a new bean on every successful header response and never cleared.
     */
    private AccountInfosBean accountInfosBean;
    /**
     * Null until the first successful header response sets it from the bean, so both invite
     * buttons depend on that request having finished.
     */
    private String invite_link;

    /**
     * Starts the screen with no extras, because all data comes from network requests.
     */
    public static void forward(Context context) {
        context.startActivity(new Intent(context, MyAccountInfosActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_account_infos;
    }

    @Override
    protected void main() {
        setTitle("我的账户");

        roundedImageView=findViewById(R.id.img_round);
        copyText=findViewById(R.id.text_copy);
        totalBalanceText=findViewById(R.id.text_total_balance);
        nameText=findViewById(R.id.text_nickname);
        qrInviteText=findViewById(R.id.text_qr_invite);

        copyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes whatever invite_link holds when tapped, which is null if the header
                // request has not yet succeeded.
                StringUtil.copy(mContext,invite_link);
            }
        });

        qrInviteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens nothing until a non-empty link has been received.
                if (invite_link!=null&&!invite_link.isEmpty()){
                    WebViewShopActivity.forwardWebAllURL(mContext, invite_link);
                }
            }
        });
        totalBalanceText=findViewById(R.id.text_total_balance);
        levelNoText=findViewById(R.id.text_membership_level);
        membershipLevelText=findViewById(R.id.text_membership_level);
        beautyBalanceText=findViewById(R.id.text_beauty_balance);
        currentBalanceText=findViewById(R.id.text_current_balance);
        mrBalanceText=findViewById(R.id.text_mr_balance);
        levelNoText=findViewById(R.id.text_level_no);
        getPinkNoText=findViewById(R.id.text_get_pink_no);
        getBlueNoText=findViewById(R.id.text_get_blue_no);
        levelIconImage=findViewById(R.id.img_level_icon);
        dayTopText=findViewById(R.id.text_day_top);
        dayBalanceText=findViewById(R.id.text_day_balance);


        mIndicator = findViewById(R.id.indicator);
        mViewPager = findViewById(R.id.viewPager);
        mViewList = new ArrayList<>();

        upquotaInteractiveText=findViewById(R.id.text_btn_interactive_upquota);
        upquotaInteractiveText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the member upgrade web page through the same forwarder the other web
                // buttons use.
                upLevel();
            }
        });

        txBtnUseBeauty=findViewById(R.id.text_btn_use_beauty);
        txBtnUseBalance=findViewById(R.id.text_btn_use_balance);
        txBtnUseMr=findViewById(R.id.text_btn_use_mr);
        txBtnUseBlue=findViewById(R.id.text_btn_use_blue);

        txBtnUseBeauty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BalanceShopUse();
            }
        });

        txBtnUseBalance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Type 1 and type 2 (the MR button) open the same PERSONAL_BALANCE_USE page, and
                // only this type number tells them apart.
                personalBalanceUse(1);
            }
        });

        txBtnUseMr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                personalBalanceUse(2);
            }
        });

        txBtnUseBlue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BlueShopUse();
            }
        });

        // One empty container per page. A page's view holder attaches its content here only when
        // loadPageData first runs for that position.
        for (int i = 0; i < PAGE_COUNT; i++) {
            LinearLayout linearLayout = new LinearLayout(mContext);
            linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mViewList.add(linearLayout);
        }

        // With a limit of PAGE_COUNT - 1, which is 4, the pager keeps all five pages alive, so the
        // containers that the cached holders attached to are never torn down.
        mViewPager.setOffscreenPageLimit(PAGE_COUNT - 1);
        // Indexed by page position. Each slot stays null until loadPageData creates that page's
        // holder.
        mViewHolders = new AbsMainViewHolder[PAGE_COUNT];
        mViewPager.setAdapter(new ViewPagerAdapter(mViewList));
        // Runs after the adapter is set because it binds the indicator to this already configured
        // pager.
        initViewPager();

    }
    public void upLevel(){
        WebViewShopActivity.forwardWebAllURL(mContext, HtmlConfig.PERSONAL_UP_LEVEL);
    }
    private void initViewPager() {
        // The title order must match the holder order in loadPageData. For example, index 1 is the
        // MR list and creates AccountMrViewHolder.
        final String[] titles = {"余额流水", "MR流水", "粉钻流水", "蓝钻流水", "美丽金流水"};
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // This title type blends between the normal and selected colors as the pager
                // scrolls.
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(mContext, R.color.packetText));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(mContext, R.color.textColor));
                simplePagerTitleView.setText(titles[index]);
                simplePagerTitleView.setTextSize(15);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mViewPager != null) {
                            // Selecting a page this way fires onPageSelected below, so a tab tap
                            // loads data just as a swipe does.
                            mViewPager.setCurrentItem(index);
                        }
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // In wrap-content mode the underline follows the width of the title text, and the
                // 5dp x offset adjusts it.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                linePagerIndicator.setXOffset(DpUtil.dp2px(5));
                linePagerIndicator.setLineHeight(DpUtil.dp2px(2));
                linePagerIndicator.setColors(ContextCompat.getColor(mContext, R.color.packetTextTRed));
                return linePagerIndicator;
            }
        });
        mIndicator.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // This drawable reports a 60dp intrinsic width, and SHOW_DIVIDER_MIDDLE places one between
        // each pair of titles, so adjacent tabs end up 60dp apart.
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return DpUtil.dp2px(60);
            }
        });
        // Keeps the indicator's scroll and selection in step with the pager in both directions.
        ViewPagerHelper.bind(mIndicator, mViewPager);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Loads data first, so the holder created for a newly reached page also receives
                // its setShowed call in the loop below. Every other existing holder is marked as
                // not showing, and slots that are still null are skipped.
                loadPageData(position);
                if (mViewHolders != null) {
                    int length = mViewHolders.length;
                    for (int j = 0; j < length; j++) {
                        AbsMainViewHolder vh = mViewHolders[j];
                        if (vh != null) {
                            vh.setShowed(position == j);
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }


    //获取红包信息
    private void getHeadInfo() {
        // Updates the views only when the response code is 0. Any other code leaves the previous
        // values on screen.
        MainHttpUtil.getPacketInfo(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    // Parses the first info element into a JSONObject, then reserializes it to map
                    // it onto AccountInfosBean.
                    JSONObject jsonObject = JSON.parseObject(info[0]);
                    accountInfosBean= JSON.parseObject(jsonObject.toString(),AccountInfosBean.class);
                    Log.e("accountInfosBean", jsonObject.toString());
                    Glide.with(mContext).load(accountInfosBean.getAvatar()).into(roundedImageView);
                    nameText.setText(accountInfosBean.getUser_nicename());
                    nameText.setText(accountInfosBean.getUser_nicename());
                    invite_link=accountInfosBean.getInvite_link();
                    totalBalanceText.setText("总收益: "+accountInfosBean.getTotal_credit());
                    // Each credit must be a numeric string. Double.parseDouble throws on null or
                    // non-numeric text, and then every field after it goes unset.
                    double credit1 = Double.parseDouble(accountInfosBean.getCredit1());
                    double credit2 = Double.parseDouble(accountInfosBean.getCredit2());
                    double credit4 = Double.parseDouble(accountInfosBean.getCredit4());
                    double credit5 = Double.parseDouble(accountInfosBean.getCredit5());

                    beautyBalanceText.setText(StringUtil.toThousandOrTenThousand(credit1));//美丽金
                    currentBalanceText.setText(StringUtil.toThousandOrTenThousand(credit2));//余额
                    mrBalanceText.setText(StringUtil.toThousandOrTenThousand(credit4));//mr
                    levelNoText.setText(StringUtil.toThousandOrTenThousand(credit5));
                    // Concatenating with an empty string turns the value into a String, so setText
                    // shows the number itself.
                    getPinkNoText.setText(accountInfosBean.getPowder_reward()+"");//领取粉钻
                    getBlueNoText.setText(accountInfosBean.getBlue_amount()+"");//领取蓝钻

                    dayTopText.setText(accountInfosBean.getCap_line()+"");//每日额度上限
                    dayBalanceText.setText(accountInfosBean.getRemain_amount()+"");//每日可用


                    // Only vip 1 clears the static TaskDaterAdapter.isVip flag, and every other
                    // value sets it. For example, vip 3 sets isVip to true, shows the task_ssvip
                    // text and shows the svip icon.
                    int vip = accountInfosBean.getVip();
                      if (vip == 1) {
                        TaskDaterAdapter.isVip = false;
                    } else {
                        TaskDaterAdapter.isVip = true;
                    }
                    // Case 1 hides the level icon, and cases 2 to 4 show it with their image. Any
                    // other value leaves the level text and icon unchanged.
                    switch (vip) {
                        case 1:
                            membershipLevelText.setText(getResources().getString(R.string.task_member));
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
                        default:
                            break;
                    }
                }
            }
        });
    }

    /**
     * Creates the page's holder on first use, then loads its data on every call. The position must
     * be 0 to 4, because a larger index overflows mViewHolders before any other check runs.
     */
    private void loadPageData(int position) {
        if (mViewHolders == null) {
            return;
        }
        AbsMainViewHolder vh = mViewHolders[position];
        if (vh == null) {
            if (mViewList != null && position < mViewList.size()) {
                LinearLayout parentView = mViewList.get(position);
                if (parentView == null) {
                    return;
                }
                // Each case also keeps a typed reference in the matching field below.
                switch (position) {
                    case 0:
                        vh = new AccountBalanceViewHolder(mContext, parentView);
                        moneyViewHolder = (AccountBalanceViewHolder) vh;
                        break;
                    case 1:
                        vh = new AccountMrViewHolder(mContext, parentView);
                        mrViewHolder = (AccountMrViewHolder) vh;
                        break;
                    case 2:
                        vh = new AccountPinkViewHolder(mContext, parentView);
                        pinkViewHolder = (AccountPinkViewHolder) vh;
                        break;
                    case 3:
                        vh = new AccountBlueDiamondsViewHolder(mContext, parentView);
                        blueDiamondsViewHolder = (AccountBlueDiamondsViewHolder) vh;
                        break;
                    case 4:
                        vh = new AccountBeautyBalanceViewHolder(mContext, parentView);
                        beautyViewHolder = (AccountBeautyBalanceViewHolder) vh;
                        break;
                }
                // A position that no case matches leaves vh null, and the method returns without
                // caching or loading anything.
                if (vh == null) {
                    return;
                }
                // Caching the holder before attaching it means later calls for this page skip
                // creation and go straight to loadData.
                mViewHolders[position] = vh;
                vh.addToParent();
                vh.subscribeActivityLifeCycle();
            }
        }
        if (vh != null) {
            // Runs for both new and cached holders, so returning to a page always reloads its
            // list.
            vh.loadData();
        }
    }

    /**
     * These typed references are assigned only in loadPageData, each one once, when its page's
     * holder is first created.
     */
    private AccountBalanceViewHolder moneyViewHolder;
    private AccountMrViewHolder mrViewHolder;
    private AccountPinkViewHolder pinkViewHolder;
    private AccountBlueDiamondsViewHolder blueDiamondsViewHolder;
    private AccountBeautyBalanceViewHolder beautyViewHolder;

    public void personalBalanceUse(int type){
        // Forwards the balance type (1 for balance, 2 for MR) together with the shared balance-use
        // page.
        WebViewShopActivity.personalBalanceForward(mContext,type, HtmlConfig.PERSONAL_BALANCE_USE);
    }
    public void BlueShopUse(){
        // Unlike the other buttons, the blue diamond button goes through personalAuthForward.
        WebViewShopActivity.personalAuthForward(mContext, HtmlConfig.PERSONAL_BLUE_DIAMOND_USE);
    }
    public void BalanceShopUse(){
        // The beauty-gold button opens the shop page rather than a balance page.
        WebViewShopActivity.forwardWebAllURL(mContext, HtmlConfig.DIYPAGE_SHOP);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getHeadInfo();
        loadPageData(0);
    }
}
