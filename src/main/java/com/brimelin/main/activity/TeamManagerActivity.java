/*
 * Shows the team management screen: a header with the user's avatar, nickname, total earnings,
 * invite link and four member counts, above a four-page pager whose pages are filled lazily by
 * view holders. main wires the views, creates one empty LinearLayout container per page and starts
 * the invite-info request, whose success handler fills the header and builds the tab strip. A
 * page's view holder is built the first time that page is selected or, for page 0, on resume, and
 * its data is reloaded on every later selection. The holder array and the container list are
 * shared by the page listener, onResume and loadPageData, and they are indexed by the same page
 * position as the tab titles.
 */
package com.brimelin.main.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brimelin.common.activity.AbsActivity;
import com.brimelin.common.activity.WebViewShopActivity;
import com.brimelin.common.adapter.ViewPagerAdapter;
import com.brimelin.common.http.HttpCallback;
import com.brimelin.common.utils.DpUtil;
import com.brimelin.common.utils.StringUtil;
import com.brimelin.common.utils.ToastUtil;
import com.brimelin.common.utils.WordUtil;
import com.brimelin.main.R;
import com.brimelin.main.bean.TeamManagerHeaderBean;
import com.brimelin.main.http.MainHttpConsts;
import com.brimelin.main.http.MainHttpUtil;
import com.brimelin.main.views.AbsMainViewHolder;
import com.brimelin.main.views.DirectPushViewHolder;
import com.brimelin.main.views.MySuperiorViewHolder;
import com.brimelin.main.views.MyTeamViewHolder;
import com.brimelin.main.views.OrdinaryPushViewHolder;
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

@SuppressWarnings("ALL")
public class TeamManagerActivity extends AbsActivity implements AppBarLayout.OnOffsetChangedListener{

    /**
     * Number of pager pages; it must match the four view holder types in loadPageData and the four
     * tab titles built in getInvitedCode.
     */
    private static final int PAGE_COUNT = 4;
    private TextView nameText;
    private TextView qrInviteText;
    private TextView copyText;
    /**
     * Set only by a successful invite-info response and null until then; the QR click checks for
     * null or empty before opening it.
     */
    private String invite_link;
    private TextView totalBalanceText;
    private RoundedImageView roundedImageView;
    private ViewPager mViewPager;
    private MagicIndicator mIndicator;
    private List<LinearLayout> mViewList;
    /**
     * Filled lazily, one slot per page, by loadPageData; a null slot means that page's holder has
     * not been created yet.
     */
    private AbsMainViewHolder[] mViewHolders;
    private DirectPushViewHolder mDirectPushViewHolder;
    private OrdinaryPushViewHolder ordinaryPushViewHolder;
    private MyTeamViewHolder myTeamViewHolder;
    private MySuperiorViewHolder mSuperiorViewHolder;
    private TextView memberText;
    private TextView vipText;
    private TextView svipText;
    private TextView ssvipText;
    private AppBarLayout mAppBarLayout;
    /**
     * Starts this screen with no extras; nothing is read from the intent.
     */
    public  static void forward(Context context) {
        Intent intent = new Intent(context, TeamManagerActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_team_manager;
    }

    @Override
    protected void main() {
        setTitle("团队管理");

        roundedImageView = findViewById(R.id.img_round);
        copyText = findViewById(R.id.text_copy);
        totalBalanceText = findViewById(R.id.text_total_balance);
        nameText = findViewById(R.id.text_nickname);
        qrInviteText = findViewById(R.id.text_qr_invite);
        copyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies whatever invite_link holds at click time, which is null before the header
                // request has succeeded.
                StringUtil.copy(mContext,invite_link);
            }
        });
        qrInviteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(invite_link != null && !invite_link.isEmpty()){
                    WebViewShopActivity.forwardWebAllURL(mContext,invite_link);
                }
            }
        });

        mAppBarLayout = findViewById(R.id.appBarLayout);
        mAppBarLayout.addOnOffsetChangedListener(this);
        mViewPager = findViewById(R.id.viewPager);
        memberText = findViewById(R.id.text_member_no);
        vipText = findViewById(R.id.text_vip_no);
        svipText = findViewById(R.id.text_svip_no);
        ssvipText = findViewById(R.id.text_ssvip_no);

        // With a limit of PAGE_COUNT - 1 (3), all four page containers stay attached, so a holder
        // added to its container is not torn down when the user swipes to another page.
        mViewPager.setOffscreenPageLimit(PAGE_COUNT - 1);
        mViewHolders = new AbsMainViewHolder[PAGE_COUNT];
        mViewList = new ArrayList<>();
        ViewGroup.LayoutParams params;
        LinearLayout linearLayout;
        // Each page starts as an empty full-size LinearLayout; its content is added later by that
        // page's view holder.
        for (int i = 0; i < PAGE_COUNT; i++) {
            linearLayout = new LinearLayout(mContext);
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            linearLayout.setLayoutParams(params);
            mViewList.add(linearLayout);
        }
        mViewPager.setAdapter(new ViewPagerAdapter(mViewList));
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Selecting a page creates or reloads it, then tells every existing holder whether
                // it is the shown one. For example, selecting 2 marks holder 2 shown and holders
                // 0, 1 and 3 hidden; holders not yet created are skipped.
                loadPageData(position);
                if (mViewHolders == null) {
                    return;
                }
                int length = mViewHolders.length;
                for (int i = 0; i < length; i++) {
                    AbsMainViewHolder vh = mViewHolders[i];
                    if (vh != null) {
                        vh.setShowed(position == i);
                    }
                }
            }
        });
        mIndicator = findViewById(R.id.indicator);
        getInvitedCode();
        // Forwards the pager's scroll and selection callbacks to the indicator; the indicator's
        // navigator is only set later, when the invite-info request succeeds.
        ViewPagerHelper.bind(mIndicator, mViewPager);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // setCurrentItem(0) does not fire onPageSelected when page 0 is already current, so page 0
        // is loaded explicitly. Every resume therefore reloads page 0 and returns the pager to the
        // first tab.
        loadPageData(0);
        mViewPager.setCurrentItem(0);
    }

    /**
     * Creates the holder for a page on first use and reloads its data on every call. The position
     * must be in 0 to PAGE_COUNT - 1, since it indexes mViewHolders directly. A new holder is
     * stored both in its typed field and in mViewHolders, added into the page's container and
     * subscribed to the activity lifecycle. A position that matches no holder type leaves vh null,
     * and the method returns without loading.
     */
    private void loadPageData(int position) {
        if (mViewHolders == null) {
            return;
        }
    AbsMainViewHolder   vh = mViewHolders[position];
        if (vh == null) {
            if (mViewList != null && position < mViewList.size()) {
              LinearLayout container = mViewList.get(position);
                if (container == null) {
                    return;
                }
                if (position == 0) {
                    vh =  mDirectPushViewHolder = new DirectPushViewHolder(mContext, container);
                } else if (position == 1) {
                    vh =ordinaryPushViewHolder = new OrdinaryPushViewHolder(mContext, container);
                }else if(position == 2){
                    vh = myTeamViewHolder = new MyTeamViewHolder(mContext,container);
                }
               if (position == 3) {
                    vh = mSuperiorViewHolder = new MySuperiorViewHolder(mContext, container);
                }
                if (vh == null) {
                    return;
                }
                // Once stored here, later calls for this page skip creation and go straight to
                // loadData.
                mViewHolders[position] = vh;
                vh.addToParent();
                vh.subscribeActivityLifeCycle();
            }
        }
        if (vh != null) {
            vh.loadData();
        }
    }

    /**
     * Puts the content on the system clipboard as plain text under the label "text", logs it and
     * shows the copy-success toast.
     */
    private void copy(String content) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // 将内容放入粘贴管理器,在别的地方长按选择"粘贴"即可
        ClipData clipData = ClipData.newPlainText("text", content);
        clipboard.setPrimaryClip(clipData);
        Log.e("复制",content);
        ToastUtil.show(WordUtil.getString(R.string.copy_success));
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests under the invite-code tag when the screen is destroyed.
        MainHttpUtil.cancel(MainHttpConsts.GET_INVITED_CODE);
    }
    /**
     * Requests the invite info. Only a response with code 0 is handled: info[0] is parsed first as
     * a generic JSON object and then, from its string form, into the header bean. The same success
     * path fills the header views and builds the tab strip, so with any other code the header
     * stays empty and no tab titles are shown.
     */
    private void getInvitedCode(){
        MainHttpUtil.getInviteInfo(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    JSONObject obj = JSON.parseObject(info[0]);
                    TeamManagerHeaderBean teamManagerHeaderBean = JSON.parseObject(obj.toString(),TeamManagerHeaderBean.class);
//------------------------------头像---------------------------------------------------
                    Glide.with(mContext).load(teamManagerHeaderBean.getAvatar())
                            .into(roundedImageView);
//---------------------------用户昵称------------------------------------
                    nameText.setText(teamManagerHeaderBean.getUser_nicename());
//--------------------------邀请链接------------------------------------
                    invite_link = teamManagerHeaderBean.getInvite_link();
//---------------------------总收益------------------------------------
                    totalBalanceText.setText("总收益: "+teamManagerHeaderBean.getTotal_credit());
//---------------------------会员数------------------------------------
                    memberText.setText(teamManagerHeaderBean.getAll_user_account());
                    vipText.setText(teamManagerHeaderBean.getAll_messenger_account());
                    svipText.setText(teamManagerHeaderBean.getAll_ambassador_account());
                    ssvipText.setText(teamManagerHeaderBean.getAll_special_account());
                    Log.i("TeamManager",obj.toString());

//-----------------------------头部切换-------------------------------------------------------------------
                    final String[] titles = new String[]{
                            "我的邀请",
                            "普通会员",
                            "我的团队",
                            "引路人"
                    };
                    // Tab titles are indexed like the pager pages, so clicking title i switches
                    // the pager to page i.
                    CommonNavigator commonNavigator = new CommonNavigator(mContext);
                    commonNavigator.setAdapter(new CommonNavigatorAdapter() {
                        @Override
                        public int getCount() {
                            return titles.length;
                        }


                        @Override
                        public IPagerTitleView getTitleView(Context context, final int index) {
                            SimplePagerTitleView titleView = new ColorTransitionPagerTitleView(context);
                            titleView.setNormalColor(ContextCompat.getColor(mContext, R.color.packetText));
                            titleView.setSelectedColor(ContextCompat.getColor(mContext, R.color.textColor));
                            titleView.setText(titles[index]);
                            titleView.setTextSize(15);
                            titleView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (mViewPager != null) {
                                        mViewPager.setCurrentItem(index);
                                    }
                                }
                            });
                            return titleView;
                        }


                        @Override
                        public IPagerIndicator getIndicator(Context context) {
                            LinePagerIndicator indicator = new LinePagerIndicator(context);
                            // The underline follows each title's content width, is pulled in by a
                            // 5dp x offset, is 2dp thick and uses the packetTextTRed color.
                            indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                            indicator.setXOffset(DpUtil.dp2px(5));
                            indicator.setLineHeight(DpUtil.dp2px(2));
                            indicator.setColors(ContextCompat.getColor(mContext, R.color.packetTextTRed));
                            return indicator;
                        }
                    });
                    mIndicator.setNavigator(commonNavigator);
                    LinearLayout titleContainer = commonNavigator.getTitleContainer();
                    // The divider appears between titles only. The ColorDrawable has no color set,
                    // so it draws nothing and only reserves 20dp of space through its intrinsic
                    // width.
                    titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
                    titleContainer.setDividerDrawable(new ColorDrawable() {

                        @Override
                        public int getIntrinsicWidth() {
                            return  DpUtil.dp2px(20);
                        }

                    });
//-----------------------------头部切换-------------------------------------------------------------------
                }
            }
        });
    }

    /**
     * Registered on the app bar in main, but takes no action on offset changes.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
    }
}
