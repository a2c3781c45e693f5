/*
 * A deprecated settings screen that loads its rows from the server and turns each row tap into an
 * action. main sets up a vertical list, then getSettingInfo fetches the rows behind a loading
 * dialog and builds the adapter with the app version and the Glide cache size, with this activity
 * as click listener. onItemClick picks an action from each row's numeric id: logout, a web page, a
 * version check, cache clearing, or a page gated on an auth check. clearCache and onDestroy share
 * mHandler, so a delayed cache-row refresh is dropped if the screen is destroyed first; onDestroy
 * also cancels requests tagged "getConfig".
 */
package com.brimelin.main.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brimelin.common.CommonAppConfig;
import com.brimelin.common.HtmlConfig;
import com.brimelin.common.activity.AbsActivity;
import com.brimelin.common.activity.WebViewActivity;
import com.brimelin.common.activity.WebViewShopActivity;
import com.brimelin.common.bean.ConfigBean;
import com.brimelin.common.dialog.ApkUpdatesDialogFragment;
import com.brimelin.common.event.LoginInvalidEvent;
import com.brimelin.common.http.CommonHttpUtil;
import com.brimelin.common.http.HttpCallback;
import com.brimelin.common.http.JsonBean;
import com.brimelin.common.interfaces.CommonCallback;
import com.brimelin.common.interfaces.OnItemClickListener;
import com.brimelin.common.utils.DialogUitl;
import com.brimelin.common.utils.GlideCatchUtil;
import com.brimelin.common.utils.RouteUtil;
import com.brimelin.common.utils.ToastUtil;
import com.brimelin.common.utils.VersionUtil;
import com.brimelin.common.utils.WordUtil;
import com.brimelin.main.R;
import com.brimelin.main.adapter.SettingInfoAdapter;
import com.brimelin.main.bean.SettingInfoBean;
import com.brimelin.main.http.MainHttpUtil;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 已废弃
 */
@Deprecated
public class SettingInfoActivity extends AbsActivity implements OnItemClickListener<SettingInfoBean> {

    private RecyclerView mRecyclerView;
    /**
     * Null until the first successful fetch; clearCache checks it before refreshing the cache row.
     */
    private SettingInfoAdapter mAdapter;
    /**
     * Starts the screen with no extras, since every row comes from the server.
     */
    public static void forward(Context context) {
        context.startActivity(new Intent(context, SettingInfoActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void main() {
        setTitle(WordUtil.getString(R.string.setting));
        mRecyclerView = findViewById(R.id.recyclerView);
        // Declares that adapter changes don't change the list's own size, so RecyclerView can skip
        // a full relayout on item updates.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        getSettingInfo();
    }

    private void getSettingInfo() {
        // The dialog is dismissed on both the success and the error path of the request below.
        final Dialog dialog = DialogUitl.loadingDialog(mContext, getString(R.string.loading));
        dialog.show();
        MainHttpUtil.getSettingInfo(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // The first info element holds a JSON array that fastjson maps onto
                // SettingInfoBean rows.
                List<SettingInfoBean> list = JSON.parseArray(info[0], SettingInfoBean.class);
                dialog.dismiss();
                // Version and cache size are read once here; only the cache row is refreshed
                // later, by clearCache.
                mAdapter = new SettingInfoAdapter(mContext, list, VersionUtil.getVersion(), getCacheSize());
                mAdapter.setOnItemClickListener(SettingInfoActivity.this);
                mRecyclerView.setAdapter(mAdapter);
            }

            @Override
            public void onError(Response<JsonBean> response) {
                // On error no adapter is set, so the list stays empty and mAdapter stays null.
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onItemClick(SettingInfoBean bean, int position) {
        // The id arrives as a string; a non-numeric value throws NumberFormatException here.
        int id = Integer.parseInt(bean.getId());
        if (id == 8) {
            logout();
        }else if (id == 1) {
            BlackListActivity.forward(mContext);
        }else if (id == 2) {//验证中心
            // An is_open of "0" opens the page inside the app; any other value, null included,
            // goes to jumpOutWebWith.
            if("0".equals(bean.getIs_open())){
                forwardHtml(HtmlConfig.MY_AUTH);
            }else{
                WebViewActivity.jumpOutWebWith(mContext, HtmlConfig.MY_AUTH);
            }
        }else if (id == 3) {
            if("0".equals(bean.getIs_open())){
                forwardHtml(HtmlConfig.ABOUT_US);
            }else{
                WebViewActivity.jumpOutWebWith(mContext, HtmlConfig.ABOUT_US);
            }
        }else if (id == 4) {
            checkVersion();
        }else if (id == 5) {
            clearCache(position);
        }else if (id == 9) {
            getIsAuth();
        }else if (id == 10) {
            RouteUtil.forwardAccountInfos();
        }else if (id == 11) {
            getIsAuthTeam();
        }else if (id == 12) {
            getInvitedInfo();
        }else if (id == 13) {
            EditProfileActivity.forward(mContext);
        }else if (id == 14) {
            WebViewActivity.forwardWeb(mContext, bean.getUrl());
        }else if (id == 17) {
            // The order URL is built by appending the member id from CommonAppConfig and an empty
            // mobile parameter.
            WebViewShopActivity.forwardWebAllURL(mContext, HtmlConfig.APPMPOBLIE_ORDER + CommonAppConfig.getInstance().getmMid() + "&mobile=");
        }else if (id == 19) {
            WebViewActivity.forwardWeb(mContext, HtmlConfig.FQA);
        }else if (id == 18) {
            WebViewActivity.forward(mContext, HtmlConfig.FEEDBACK);
        }else{
            // Any id not matched above uses the row's own URL, with is_open choosing between
            // in-app and jumpOutWeb.
            if("0".equals(bean.getIs_open())){
                WebViewActivity.forwardWeb(mContext, bean.getUrl());
            }else{
                WebViewActivity.jumpOutWeb(mContext, bean.getUrl());
            }
        }
    }

    //如果已认证了，才可以查看邀请信息
    private void getInvitedInfo() {
        // A non-zero code does nothing, and with no onError override a failed request shows
        // nothing either. A missing is_auth gives null, which is not "0", so the page opens.
        MainHttpUtil.getIsAuth(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    JSONObject obj = JSON.parseObject(info[0]);
                    if ("0".equals(obj.getString("is_auth"))) {
                        ToastUtil.show("请先认证");
                    } else {
                        WebViewShopActivity.forwardWebAllURL(mContext, HtmlConfig.APPMPOBLIE_COMMISSION);
                    }
                }
            }
        });
    }

    //如果已认证了，才可以赠送vip
    private void getIsAuth() {
        // Same check as getInvitedInfo; only the page opened on success differs.
        MainHttpUtil.getIsAuth(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    JSONObject obj = JSON.parseObject(info[0]);
                    if ("0".equals(obj.getString("is_auth"))) {
                        ToastUtil.show("请先认证");
                    } else {
                        WebViewShopActivity.forwardWebAllURL(mContext, HtmlConfig.DIYPAGE_VIP_GIFT);
                    }
                }
            }
        });
    }

    //如果已认证了，才可以查看团队信息
    private void getIsAuthTeam() {
        // Same check again, but it opens TeamManagerActivity instead of a web page.
        MainHttpUtil.getIsAuth(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    JSONObject obj = JSON.parseObject(info[0]);
                    if ("0".equals(obj.getString("is_auth"))) {
                        ToastUtil.show("请先认证");
                    } else {
                        TeamManagerActivity.forward(mContext);
                    }
                }
            }
        });
    }

    private void forwardHtml(String url) {
        WebViewActivity.forward(mContext, url);
    }

    private void checkVersion() {
        // A null config leaves the user with no feedback; otherwise the server version decides
        // between a toast and the update dialog.
        CommonAppConfig.getInstance().getConfig(new CommonCallback<ConfigBean>() {
            @Override
            public void callback(ConfigBean bean) {
                if (bean != null) {
                    if (VersionUtil.isLatest(bean.getVersion())) {
                        ToastUtil.show(R.string.version_latest);
                    } else {
                        ApkUpdatesDialogFragment fragment = new ApkUpdatesDialogFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("url", bean.getDownloadApkUrl());
                        // Concatenating with "" turns the value into a String, so a null
                        // description becomes the text "null".
                        bundle.putString("desc", bean.getUpdateDes() + "");
                        bundle.putString("version", bean.getVersion() + "");
                        fragment.setArguments(bundle);
                        fragment.show(getSupportFragmentManager(), "ApkUpdatesDialogFragment");
                    }
                }
            }
        });
    }

    private void logout() {
        // Sign-out handling is left to LoginInvalidEvent subscribers on the default EventBus; this
        // screen only closes.
        EventBus.getDefault().post(new LoginInvalidEvent());
        finish();
    }
    /**
     * 获取缓存大小
     */
    private String getCacheSize() {
        // Returns the size as a display string, which the adapter shows in the cache row.
        return GlideCatchUtil.getInstance().getCacheSize();
    }
    /**
     * position is the adapter index of the cache row, refreshed once the delay ends.
     */
    private void clearCache(final int position) {
        final Dialog dialog = DialogUitl.loadingDialog(mContext, getString(R.string.setting_clear_cache_ing));
        dialog.show();
        GlideCatchUtil.getInstance().clearImageAllCache();
        File file = new File(CommonAppConfig.GIF_PATH);
        // The GIF file is deleted only when it exists and has a non-zero length.
        if (file.exists() && file.length() > 0) {
            file.delete();
        }
        // Created lazily and kept in a field so onDestroy can cancel what is posted below.
        if (mHandler == null) {
            mHandler = new Handler();
        }
        // The Runnable runs 2000 ms later, however long the clearing above took, and then re-reads
        // the cache size for the row.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // If the list never loaded, only the dialog and the toast are handled.
                if (mAdapter != null) {
                    mAdapter.setCacheString(getCacheSize());
                    mAdapter.notifyItemChanged(position);
                }
                ToastUtil.show(R.string.setting_clear_cache);
            }
        }, 2000);
    }

    /**
     * Shared between clearCache, which posts to it, and onDestroy, which clears it.
     */
    private Handler mHandler;
    @Override
    protected void onDestroy() {
        if (mHandler != null) {
            // A null token removes every pending callback, so the delayed Runnable can't touch the
            // dialog or adapter after destroy.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        CommonHttpUtil.cancel("getConfig");
        super.onDestroy();
    }
}
