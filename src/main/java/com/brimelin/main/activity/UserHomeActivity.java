/*
 * Shows a user's profile page for the uid in the toUid extra, built by UserHomeViewHolder, and
 * lets the viewer follow, message, report or block that user. For the viewer's own uid or "0", the
 * more button is hidden and no option bar is added. For anyone else, an option bar with follow
 * buttons is inflated into the holder, plus a private-message button when the imEnable extra is
 * true. The follow state is drawn by showFollow, driven both by user info the holder reports
 * through onUserInfoChanged and by FollowEvents received on the main thread through EventBus; the
 * holder reloads on each resume that follows a pause.
 */
package com.brimelin.main.activity;

import android.animation.LayoutTransition;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brimelin.common.CommonAppConfig;
import com.brimelin.common.HtmlConfig;
import com.brimelin.common.activity.AbsActivity;
import com.brimelin.common.activity.WebViewActivity;
import com.brimelin.common.bean.UserBean;
import com.brimelin.common.event.FollowEvent;
import com.brimelin.common.glide.ImgLoader;
import com.brimelin.common.http.CommonHttpUtil;
import com.brimelin.jpush.activity.ChatRoomActivity;
import com.brimelin.jpush.dialog.UserMoreDialogFragment;
import com.brimelin.jpush.http.ImHttpUtil;
import com.brimelin.jpush.utils.ImMessageUtil;
import com.brimelin.main.R;
import com.brimelin.main.views.UserHomeViewHolder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页
 */

public class UserHomeActivity extends AbsActivity implements View.OnClickListener, UserMoreDialogFragment.ActionListener, UserHomeViewHolder.ActionListener {

    private UserHomeViewHolder mUserHomeViewHolder;
    private ImageView btn_edit;
    private ImageView btn_setting;
    private TextView mBtnFollow;
    private View mOtherGroup;
    private String mToUid;
    private UserBean mUserBean;
    /**
     * Set in onPause and cleared in onResume, so only a resume that follows a pause reloads the
     * profile, not the first resume after main.
     */
    private boolean mPaused;
    LinearLayout ll_shop;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_home;
    }

    @Override
    protected void main() {
        Intent intent = getIntent();
        mToUid = intent.getStringExtra("toUid");
        // Without a uid the method returns before the holder is built or EventBus registration
        // happens.
        if (TextUtils.isEmpty(mToUid)) {
            return;
        }
        mUserHomeViewHolder = new UserHomeViewHolder(mContext, findViewById(R.id.container), "2");
        mUserHomeViewHolder.setActionListener(this);
        mUserHomeViewHolder.addToParent();
        mUserHomeViewHolder.subscribeActivityLifeCycle();
        ll_shop = mUserHomeViewHolder.getContentView().findViewById(R.id.ll_shop);
        btn_edit = mUserHomeViewHolder.getContentView().findViewById(R.id.btn_edit);
        btn_setting = mUserHomeViewHolder.getContentView().findViewById(R.id.btn_setting);
        View btnMore = findViewById(R.id.btn_more);

        // "0" is treated like the viewer's own uid. The edit and settings buttons are hidden in
        // both branches.
        if ("0".equals(mToUid) || mToUid.equals(CommonAppConfig.getInstance().getUid())) {
            btnMore.setVisibility(View.INVISIBLE);
            btn_edit.setVisibility(View.GONE);
            btn_setting.setVisibility(View.GONE);

        } else {

            btn_edit.setVisibility(View.GONE);
            btn_setting.setVisibility(View.GONE);
            btnMore.setOnClickListener(this);
            // Inflated against the holder's option container to get its layout params, but not
            // attached here; setOptionView passes it to the holder.
            View optionOther = LayoutInflater.from(mContext).inflate(R.layout.view_user_option_other2, mUserHomeViewHolder.getOptionContainer(), false);
            ImageView btnFollowCancel = optionOther.findViewById(R.id.btn_follow_cancel);
            // The cancel button may be absent from this layout, so it is null-checked; it runs the
            // same clickFollow as the follow button.
            if (btnFollowCancel != null) {
                btnFollowCancel.setOnClickListener(this);
            }
            mOtherGroup = optionOther.findViewById(R.id.group);
            mBtnFollow = optionOther.findViewById(R.id.btn_follow);
            mBtnFollow.setOnClickListener(this);
            View btnPriMsg = optionOther.findViewById(R.id.btn_pri_msg);
            // The private-message button is only made visible and clickable when the caller passes
            // imEnable = true.
            boolean imEnable = intent.getBooleanExtra("imEnable", false);
            if (imEnable) {
                btnPriMsg.setVisibility(View.VISIBLE);
                btnPriMsg.setOnClickListener(this);
            }
            mUserHomeViewHolder.setOptionView(optionOther);
        }

        mUserHomeViewHolder.setToUid(mToUid);
        mUserHomeViewHolder.loadData();

        // Registered last, after the holder has started loading; onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        if (vid == R.id.btn_more) {
            clickMore();
        } else if (vid == R.id.btn_pri_msg) {
            clickPriMsg();
        } else if (vid == R.id.btn_follow || vid == R.id.btn_follow_cancel) {
            clickFollow();
        }
    }

    private void clickMore() {
        if (CommonAppConfig.getInstance().isLogin()) {
            UserMoreDialogFragment fragment = new UserMoreDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putString("toUid", mToUid);
            fragment.setArguments(bundle);
            fragment.setActionListener(this);
            fragment.show(getSupportFragmentManager(), "UserMoreDialogFragment");
        } else {
            LoginActivity.forward(mContext);
        }

    }

    /**
     * Sends the follow request with no callback, so the button's look changes only through
     * onFollowEvent or a later onUserInfoChanged. The follow and cancel buttons both trigger this
     * same request.
     */
    private void clickFollow() {
        if (CommonAppConfig.getInstance().isLogin()) {
            if (!TextUtils.isEmpty(mToUid)) {
                CommonHttpUtil.setAttention(mToUid, null);
            }
        } else {
            LoginActivity.forward(mContext);
        }

    }

    @Override
    public void onReportClick() {
        WebViewActivity.forward(mContext, HtmlConfig.REPORT + mToUid);
    }

    @Override
    public void onBlackClick() {
        if (!TextUtils.isEmpty(mToUid)) {
            ImHttpUtil.setBlack(mToUid);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowEvent(FollowEvent e) {
        // Events for other users are ignored. An isAttention of 1 shows the followed state; any
        // other value shows the follow prompt.
        if (!TextUtils.isEmpty(mToUid) && mToUid.equals(e.getToUid())) {
            showFollow(e.getIsAttention() == 1);
        }
    }

    private void showFollow(boolean follow) {
        if (follow) {
            if (mBtnFollow != null) {
                mBtnFollow.setText("已关注");
                mBtnFollow.setBackgroundResource(R.drawable.bg_btn_main_me);
            }

        } else {
            if (mBtnFollow != null) {
                mBtnFollow.setText("+ 关注");
                mBtnFollow.setBackgroundResource(R.drawable.bg_btn_main_me_follow);
            }

        }
    }

    /**
     * Needs a login and a loaded user bean, which exists only after onUserInfoChanged has run.
     * Otherwise a logged-out viewer is sent to login, and a logged-in one sees nothing happen. The
     * unread count is refreshed only when marking the messages read returns true.
     */
    private void clickPriMsg() {
        if (!CommonAppConfig.getInstance().isLogin()) {
            LoginActivity.forward(mContext);
            return;
        }
        if (mUserBean == null) {
            return;
        }
        if (ImMessageUtil.getInstance().markAllMessagesAsRead(mToUid)) {
            ImMessageUtil.getInstance().refreshAllUnReadMsgCount();
        }
        ChatRoomActivity.forward(mContext, "", mUserBean, true);
    }

    @Override
    protected void onDestroy() {
        mUserHomeViewHolder = null;

        // Pending requests under the setAttention and setBlack tags are cancelled before the
        // activity's own teardown; image memory is cleared afterwards.
        EventBus.getDefault().unregister(this);
        CommonHttpUtil.cancel("setAttention");
        ImHttpUtil.cancel("setBlack");
        super.onDestroy();
        System.gc();
        ImgLoader.clearMemory(mContext);
    }

    /**
     * Stores the latest user bean for clickPriMsg even on the viewer's own profile, then returns
     * early there, since no option group exists. Otherwise it shows the option group, sets the
     * follow button from isattention and gives the follow group a 150 ms layout transition.
     */
    @Override
    public void onUserInfoChanged(UserBean u) {
        if (u == null) {
            return;
        }
        mUserBean = u;

        if (mOtherGroup == null || TextUtils.isEmpty(mToUid) || mToUid.equals("0") || mToUid.equals(CommonAppConfig.getInstance().getUid())) {
            return;
        }
        if (mOtherGroup.getVisibility() != View.VISIBLE) {
            mOtherGroup.setVisibility(View.VISIBLE);
        }
        showFollow(u.getIsattention() == 1);
        FrameLayout followGroup = mOtherGroup.findViewById(R.id.follow_group);
        LayoutTransition layoutTransition = new LayoutTransition();
        layoutTransition.setDuration(150);
        followGroup.setLayoutTransition(layoutTransition);
    }

    @Override
    public void onWorkCountChanged(boolean workFlag) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Example: main loads the profile once; the first onResume sees mPaused false and skips;
        // after an onPause, the next onResume loads the holder again.
        if (mPaused) {
            if (mUserHomeViewHolder != null) {
                mUserHomeViewHolder.loadData();
            }
        }
        mPaused = false;

    }

    @Override
    protected void onPause() {
        super.onPause();
        mPaused = true;
    }

}
