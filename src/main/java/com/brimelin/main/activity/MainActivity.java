/*
 * Runs the app's main screen: a four-page ViewPager driven by a TabButtonGroup, plus a side drawer
 * whose menu comes from server settings. Each page's view holder is created the first time its
 * page is shown. Drawer icons are downloaded on a worker thread and handed back to the main thread
 * through mMenuHandler. main() wires the pager, tabs and drawer, registers with EventBus and
 * starts the messaging login, version check and settings fetch. onResume shows the agreement
 * dialog or runs one-time setup, then loads the home page. EventBus events for login, logout,
 * unread counts, the drawer and quitting update the tabs and other UI.
 */
package com.brimelin.main.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brimelin.common.CommonAppConfig;
import com.brimelin.common.HtmlConfig;
import com.brimelin.common.activity.WebViewActivity;
import com.brimelin.common.activity.WebViewShopActivity;
import com.brimelin.common.adapter.ViewPagerAdapter;
import com.brimelin.common.bean.ConfigBean;
import com.brimelin.common.custom.TabButtonGroup;
import com.brimelin.common.dialog.ApkUpdatesDialogFragment;
import com.brimelin.common.dialog.AppAgreementDialogFragment;
import com.brimelin.common.event.LoginInvalidEvent;
import com.brimelin.common.event.LoginSuccessEvent;
import com.brimelin.common.event.QuitAppEvent;
import com.brimelin.common.http.HttpCallback;
import com.brimelin.common.http.JsonBean;
import com.brimelin.common.interfaces.CommonCallback;
import com.brimelin.common.utils.DialogUitl;
import com.brimelin.common.utils.GlideCatchUtil;
import com.brimelin.common.utils.L;
import com.brimelin.common.utils.LocationUtil;
import com.brimelin.common.utils.MySQLiteOpenHelper;
import com.brimelin.common.utils.RouteUtil;
import com.brimelin.common.utils.SpUtil;
import com.brimelin.common.utils.ToastUtil;
import com.brimelin.common.utils.VersionUtil;
import com.brimelin.common.utils.WordUtil;
import com.brimelin.jpush.event.ImUnReadCountEvent;
import com.brimelin.jpush.utils.ImMessageUtil;
import com.brimelin.main.R;
import com.brimelin.main.activity.hehuancun.CallDoctorActivity;
import com.brimelin.main.activity.hehuancun.HealthyConsultActivity;
import com.brimelin.main.activity.publisher.AttestationControllerActivity;
import com.brimelin.main.activity.publisher.AttestationPersonalActivity;
import com.brimelin.main.adapter.SettingInfoAdapter;
import com.brimelin.main.bean.SettingInfoBean;
import com.brimelin.main.bean.SettingsBean;
import com.brimelin.main.http.MainHttpUtil;
import com.brimelin.main.utils.LoginUtil;
import com.brimelin.main.utils.MobileInfoUtils;
import com.brimelin.main.utils.MyMD5;
import com.brimelin.main.views.AbsMainViewHolder;
import com.brimelin.main.views.MainHomeViewHolder;
import com.brimelin.main.views.MainMeViewHolder;
import com.brimelin.main.views.MainMessageViewHolder;
import com.brimelin.main.views.attention.MainHomeFollowParentViewHolder;
import com.brimelin.video.activity.AbsVideoPlayActivity;
import com.brimelin.video.activity.VideoRecordActivity;
import com.brimelin.video.utils.VideoStorge;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends AbsVideoPlayActivity implements TabButtonGroup.ActionListener {

    private DrawerLayout drawerLayout;
    private ViewPager mViewPager;
    private TabButtonGroup mTabButtonGroup;
    private TextView mRedPoint;
    private List<FrameLayout> mViewList;
    /**
     * One view holder per tab position 0 to 3, filled by loadPageData on first use; a null slot
     * means that page has not been created yet.
     */
    private AbsMainViewHolder[] mViewHolders;
    private MainHomeFollowParentViewHolder mHomeFollowHolder;
    private MainHomeViewHolder mHomeViewHolder;
    private MainMessageViewHolder mHomeMessageHolder;
    private MainMeViewHolder mMeViewHolder;
    /**
     * Time of the last back press that only showed the exit toast; a second press within 2000 ms
     * of it closes the screen.
     */
    private long mLastClickBackTime;
    private boolean mFirstLoad;//是不是第一次加载页面
    private Runnable mStartVideoRunnable;
    /**
     * Tab position currently checked; onItemClick and onLoginInvalidEvent keep it in step with the
     * tab group and the pager.
     */
    private int mCurPosition;
    /**
     * Time of the previous tap on the already selected home tab. It is reset to 0 after a double
     * tap or a tab change, so a third tap starts a new pair.
     */
    private long mClickHomeBtnTime;
    private NavigationView navigationView;
    private RelativeLayout relaMain;
    private AppAgreementDialogFragment agreementDialogFragment;
    /**
     * Created on first use in clearCache to delay the dialog dismissal and the title update.
     */
    private Handler mHandler;
    /**
     * Last is_heHuan value read by getHealthyBase.
     */
    private int isVip;
    /**
     * Drawer item checked last; it is unchecked when another item is tapped, so at most one item
     * shows as checked.
     */
    private MenuItem lastItem;
    private SettingInfoAdapter mAdapter;
    /**
     * Drawer entries from the server, replaced on each getSettingInfo success; entry i lines up
     * with listBitmapDrawable entry i.
     */
    private List<SettingInfoBean> settingInfoBeans;
    ImageView img_ans1;

    /**
     * Written by getMainBitmap on a worker thread and read by mMenuHandler on the main thread; it
     * may hold nulls for failed icons.
     */
    List<BitmapDrawable> listBitmapDrawable = new ArrayList<>();
    Bitmap bitmap;
    BitmapDrawable bitmapDrawable;
    /**
     * Built with the no-argument Handler constructor while the activity is being constructed on
     * the main thread, so its messages are handled there, where the NavigationView menu may be
     * changed.
     */
    private Handler mMenuHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Code 1 is the message getMainBitmap sends once every bean has an icon entry.
            if (msg.what == 1) {
                L.e( "BitmapUtil:"+listBitmapDrawable.size());
                // The drawer menu is built once every icon request has ended, so the list of
                // drawables and the list of beans have the same size. An icon that could not be
                // fetched is null, and its item shows no icon.
                L.e( "BitmapUtil:"+settingInfoBeans.size());
                if(listBitmapDrawable.size()==settingInfoBeans.size()){
                    L.e( "BitmapUtil4");

                for (int i=0;i<settingInfoBeans.size();i++){
                    L.e( "BitmapUtil3"+Integer.parseInt(settingInfoBeans.get(i).getId()));
					 // Ids 4 and 5 ignore the server icon and title. They get bundled icons and
					 // titles that carry the current version or the cache size; clearCache later
					 // finds item 5 by the same id and rewrites its title. The loop index is
					 // passed as the menu order, so items follow the server's order.
					 if(4 == Integer.parseInt(settingInfoBeans.get(i).getId())){
						 navigationView.getMenu().add(R.id.menu_group, Integer.parseInt(settingInfoBeans.get(i).getId()), i, "检查版本    "+VersionUtil.getVersion()).setIcon(R.mipmap.ico_nag_gengxin);
					}else  if(5 == Integer.parseInt(settingInfoBeans.get(i).getId())){
						 navigationView.getMenu().add(R.id.menu_group, Integer.parseInt(settingInfoBeans.get(i).getId()), i, "清除缓存    "+getCacheSize()).setIcon(R.mipmap.ico_nag_huancun);
					}else{
						 L.e( "BitmapUtil244");
						 navigationView.getMenu().add(R.id.menu_group, Integer.parseInt(settingInfoBeans.get(i).getId()), i,settingInfoBeans.get(i).getTitle()).setIcon(listBitmapDrawable.get(i));
					}
				 }
				}
            }
        }
    };
    /**
     * Set by goShop only when the server answers with code 0; it stays null otherwise.
     */
    String shopUrl;
    /**
     * True when the URL of the last tapped drawer bean contains "urlfrom=video", false for any
     * other matched bean.
     */
    boolean status = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }


    private void getMd() {
        PackageManager manager = this.getPackageManager();
        PackageInfo info = null;
        try {
            // GET_SIGNATURES is requested so that info.signatures is filled in for the digest
            // below.
            info = manager.getPackageInfo("com.brimelin.phonelive",
                    PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Reads the first signing certificate of the "com.brimelin.phonelive" package and shows the
        // digest from MyMD5.hexdigest.
        Signature[] signatures = info.signatures;
        byte[] cert = signatures[0].toByteArray();
        String digest = MyMD5.hexdigest(cert);
        if (digest != null) {
            Toast.makeText(this, "签名" + digest, Toast.LENGTH_LONG).show();
            Log.e("签名", digest);
        } else {
            Toast.makeText(this, "没获得签名", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sets up the pager with four empty FrameLayouts that the view holders fill later, then the
     * tab listener, the drawer and EventBus registration, which onDestroy undoes. It then starts
     * the network work: the messaging login, the shop URL, the version check and the drawer
     * settings.
     */
    @Override
    protected void main() {
        super.main();
        mTabButtonGroup = findViewById(R.id.tab_group);
        mRedPoint = findViewById(R.id.red_point);
        mViewPager = findViewById(R.id.viewPager);
        // With only four pages, a limit of 4 keeps all of them in the retained range of whichever
        // page is selected.
        mViewPager.setOffscreenPageLimit(4);
        mViewList = new ArrayList<>();
        FrameLayout frameLayout;
        // The four containers map to tab positions 0 to 3; loadPageData adds each holder's view to
        // its container.
        for (int i = 0; i < 4; i++) {
            frameLayout = new FrameLayout(mContext);
            frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mViewList.add(frameLayout);
        }
        mViewPager.setAdapter(new ViewPagerAdapter(mViewList));
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Creates and loads the selected page's holder if needed, then tells every
                // existing holder whether it is now the one on screen.
                loadPageData(position);
                if (mViewHolders != null) {
                    int length = mViewHolders.length;
                    AbsMainViewHolder vh;
                    for (int i = 0; i < length; i++) {
                        vh = mViewHolders[i];
                        if (vh != null) {
                            vh.setShowed(position == i);
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        drawerLayout = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.navigation_view);

        // A null tint list keeps the downloaded icons in their own colours instead of tinting
        // them.
        navigationView.setItemIconTintList(null);
        ColorStateList csl = getBaseContext().getResources().getColorStateList(R.color.navigation_menu_item_color);
        navigationView.setItemTextColor(csl);
        relaMain = findViewById(R.id.rela_main);

        mTabButtonGroup.setActionListener(this);
        mViewHolders = new AbsMainViewHolder[4];
        // Registered here and unregistered in onDestroy; the @Subscribe methods below receive
        // events only in between.
        EventBus.getDefault().register(this);
        loginIM();
        // Pairs with setLaunched(false) in onDestroy.
        CommonAppConfig.getInstance().setLaunched(true);
        mFirstLoad = true;
        goShop();
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
                L.e("drawerLayout1");
                // Moves the main content left by the drawer's visible width. slideOffset 0.5 on a
                // 600 px drawer gives moveFactor 300 and a translation of -300.
                int moveFactor = (int) (slideOffset * drawerView.getWidth());
                drawerLayout.getChildAt(0).setTranslationX(-moveFactor);
            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                L.e("drawerLayout2");
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
        checkVersion();
        getSettingInfo();
        initListener();

    }
    /**
     * Fetches the drawer entries; info[0] must be a JSON array of SettingInfoBean. Errors are
     * ignored, so the previous beans and menu stay as they were.
     */
    private void getSettingInfo() {
        MainHttpUtil.getSettingInfo(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // Cleared on the main thread before the worker starts, so the size check in
                // getMainBitmap counts only this round's icons.
                listBitmapDrawable.clear();
                settingInfoBeans = JSON.parseArray(info[0], SettingInfoBean.class);
                // Icons are fetched over HttpURLConnection on a worker thread. The menu is then
                // built on the main thread through mMenuHandler.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        getMainBitmap();
                    }
                }).start();
            }
            @Override
            public void onError(Response<JsonBean> response) {
            }
        });
    }
    /**
     * URL of the bean matched by the last drawer tap; it keeps its previous value when no bean's
     * id matches the tapped item.
     */
    String settingInfoUrl = "";
    /**
     * Synchronized so that two overlapping refreshes cannot interleave their adds. Downloads run
     * one after another, which keeps the drawables in bean order.
     */
    public synchronized void getMainBitmap() {
            for (int i = 0; i < settingInfoBeans.size(); i++) {
                BitmapDrawable icon = null;
                try {
                URL imagePath = new URL(settingInfoBeans.get(i).getIcon());
                HttpURLConnection connection = (HttpURLConnection) imagePath.openConnection();
                // Only the connect phase is bounded, at 5000 ms. A SocketTimeoutException is an
                // IOException, so a host that does not connect in time leaves that icon null.
                connection.setConnectTimeout(5000);
                connection.setRequestMethod("GET");
                // Only a 200 response gives a drawable; an icon that fails or throws leaves a null
                // in its place, so every bean counts and the menu is sent after the last one.
                if (connection.getResponseCode() == 200) {
                    InputStream in = connection.getInputStream();
                    Bitmap bit = BitmapFactory.decodeStream(in);
                    icon = new BitmapDrawable(bit);
                    in.close();
                }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                    listBitmapDrawable.add(icon);
                    // With three beans the sizes match only when the third entry is added, and
                    // that is when the message goes out.
                    if (settingInfoBeans.size() ==listBitmapDrawable.size()) {
                        L.e( "BitmapUtil00");
                        Message message = Message.obtain();
                        message.what = 1;
                        message.obj = "share";
                        mMenuHandler.sendMessage(message);
                    }
            }
    }
    /**
     * Asks the server for is_heHuan. A value of 1 opens CallDoctorActivity and any other value
     * opens HealthyConsultActivity. A non-zero code opens nothing.
     */
    private void getHealthyBase() {
        MainHttpUtil.getHealthyBase(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    JSONObject json=JSON.parseObject(info[0]);
                    isVip=json.getInteger("is_heHuan");

                    if (isVip == 1) {
                        CallDoctorActivity.forward(mContext);
                    } else {
                        HealthyConsultActivity.forward(mContext);
                    }
                }
            }
        });
    }
    /**
     * Click handler shared by the screen's buttons, which dispatches on the view id after the
     * canClick() guard. The health button waits for getHealthyBase's reply before it picks a
     * screen.
     */
    public void mainClick(View v) {
        if (!canClick()) {
            return;
        }
        int vId = v.getId();
        if (vId == R.id.btn_start) {
            startRecordVideo();
        } else if (vId == R.id.btn_search) {
            SearchActivity.forward(mContext);
        } else if(vId==R.id.btn_health){
            getHealthyBase();
        }else if(vId==R.id.btn_task){
            RouteUtil.forwardPersonalTask();
        }
    }
    /**
     * The drawer listener first resolves the tapped item's URL, then either runs an action tied to
     * the item id or opens that URL. Finally it moves the checked mark to the item and closes the
     * drawer.
     */
    private void initListener() {
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                int i = item.getItemId();
                L.e("SettingInfo:i:", i + "");
                // Matches the item id against each bean id. The loop does not stop early, so with
                // duplicate ids the last match sets settingInfoUrl and status.
                for (SettingInfoBean bean : settingInfoBeans) {
                    if (i == Integer.valueOf(bean.getId())) {
                        settingInfoUrl = bean.getUrl();
                        L.e("SettingInfo:Id:", settingInfoUrl + "");
                        if (settingInfoUrl.contains("urlfrom=video")){
                            status = true;
                        }else {
                            status = false;
                        }
                    }
                }
                // Ids with their own screens are handled first. Id 19 opens the plain
                // WebViewActivity, and any id not listed opens the matched URL in
                // WebViewShopActivity.
                if (i == 22) {
                    int isMec = CommonAppConfig.getInstance().getIsMec();
                    L.e("is_mec", isMec + "");
                    // isMec from the app config picks one of two attestation screens; any other
                    // value opens the bean's URL instead.
                    if (isMec == 1) {
                        AttestationPersonalActivity.forward(mContext);
                    } else if (isMec == 2) {
                        AttestationControllerActivity.forward(mContext);
                    } else {
                        WebViewShopActivity.forwardWebAllURL(mContext, settingInfoUrl);
                    }

                 } else if (i == 10) {

                    RouteUtil.forwardAccountInfos();
                } else if (i == 11) {
                    getIsAuthTeam();
                } else if (i == 17) {
                    getInvitedInfo();
                } else if (i == 4) {
                    //检查版本
                    checkNagVersion();
                } else if (i == 5) {
                    //清除缓存
                    clearCache(i);
                } else if (i == 1) {
                    BlackListActivity.forward(mContext);
                } else if (i == 8) {
                    logout();
                } else if (i == 19) {
                    WebViewActivity.forwardWebURL(mContext, settingInfoUrl);

                } else {
                    WebViewShopActivity.forwardWebAllURL(mContext, settingInfoUrl);
                }
                // Unchecks the previous item before checking this one, so only the latest tapped
                // item shows as checked.
                if (lastItem != null) {
                    lastItem.setChecked(false);
                }
                item.setChecked(true);
                lastItem = item;
                //关闭侧边栏
                drawerLayout.closeDrawers();
                return false;
            }
        });

    }

    /**
     * 查询是否认证
     */
    private void getIsAuth() {
        MainHttpUtil.getIsAuth(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    JSONObject json = JSON.parseObject(info[0]);
                    String is_auth = json.getString("is_auth");
                    // Only the string "0" blocks the page. A missing is_auth reads as null, which
                    // is not "0", so the page opens.
                    if ("0".equals(is_auth)) {
                        ToastUtil.show("请先认证");
                    } else {
                        WebViewShopActivity.forwardWebAllURL(mContext, HtmlConfig.DIYPAGE_VIP_GIFT);
                    }
                }
            }
        });
    }

    /**
     * 团队数据
     */
    private void getIsAuthTeam() {
        // Same is_auth check as getIsAuth, but a pass opens TeamManagerActivity.
        MainHttpUtil.getIsAuth(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    JSONObject json = JSON.parseObject(info[0]);
                    String is_auth = json.getString("is_auth");
                    if ("0".equals(is_auth)) {
                        ToastUtil.show("请先认证");
                    } else {
                        //团队数据
                        TeamManagerActivity.forward(mContext);
                    }
                }
            }
        });
    }

    /**
     * 邀请好友
     */
    private void getInvitedInfo() {
        // Same is_auth check again; a pass opens HtmlConfig.APPMPOBLIE_COMMISSION in the shop web
        // view.
        MainHttpUtil.getIsAuth(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    JSONObject json = JSON.parseObject(info[0]);
                    String is_auth = json.getString("is_auth");
                    if ("0".equals(is_auth)) {
                        ToastUtil.show("请先认证");
                    } else {
                        WebViewShopActivity.forwardWebAllURL(mContext, HtmlConfig.APPMPOBLIE_COMMISSION);
                    }
                }
            }
        });

    }

    /**
     * 退出登录
     */
    private void logout() {
        // Posting from the main thread to ThreadMode.MAIN subscribers runs them at once. So this
        // activity's onLoginInvalidEvent clears the login and resets the tabs before forward
        // starts a fresh task and finish closes this screen.
        EventBus.getDefault().post(new LoginInvalidEvent());
        forward(mContext);
        finish();
    }

    /**
     * 清除缓存
     */
    private void clearCache(int position) {
        // position is the menu item id (5 from the drawer listener). After the delay it is used to
        // find the item and rewrite its title in the format mMenuHandler used. The loading dialog
        // stays up for a fixed 2000 ms while the image caches are cleared and the GIF file is
        // removed.
        Dialog dialog = DialogUitl.loadingDialog(mContext, getString(R.string.setting_clear_cache_ing));
        dialog.show();
        GlideCatchUtil.getInstance().clearImageAllCache();
        File gifFile = new File(CommonAppConfig.GIF_PATH);
        // The file is deleted only when it exists and is not empty.
        if (gifFile.exists() && gifFile.length() > 0) {
            gifFile.delete();
        }
        // Created on the main thread, so the delayed runnable also runs there and may touch the
        // dialog and the menu.
        if (mHandler == null) {
            mHandler = new Handler();
        }
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (dialog != null) {
                    dialog.dismiss();
                }
                MenuItem item = navigationView.getMenu().findItem(position);
                item.setTitle("清除缓存    " + getCacheSize());
                ToastUtil.show(R.string.setting_clear_cache);
            }
        }, 2000);
    }

    /**
     * 获得缓存
     */
    private String getCacheSize() {
        return GlideCatchUtil.getInstance().getCacheSize();
    }

    /**
     * 检测是否有新版本
     */
    private void checkNagVersion() {
        // Version check started from the drawer: a toast when the version is current, otherwise
        // the update dialog. The description and version come from mConfigBean, which checkVersion
        // stored, while the download URL comes from this callback's bean.
        CommonAppConfig.getInstance().getConfig(new CommonCallback<ConfigBean>() {
            @Override
            public void callback(ConfigBean bean) {
                if (bean != null) {
                    if (VersionUtil.isLatest(bean.getVersion())) {
                        ToastUtil.show(R.string.version_latest);
                    } else {
                        ApkUpdatesDialogFragment fragment = new ApkUpdatesDialogFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("desc", "" + mConfigBean.getUpdateDes());
                        bundle.putString("version", "" + mConfigBean.getVersion());
                        bundle.putString("url", bean.getDownloadApkUrl());
                        fragment.setArguments(bundle);
                        fragment.show(getSupportFragmentManager(), "ApkUpdatesDialogFragment");
                    }
                }
            }
        });
    }

    private void forwardHtml(String path) {
        WebViewActivity.forward(mContext, path);
    }

    /**
     * Stores the shop URL from info[0] only for code 0; other replies leave shopUrl unchanged.
     */
    private void goShop() {
        MainHttpUtil.goShopWeb(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    shopUrl = info[0];
                }
            }
        });
    }

    /**
     * 录制短视频
     */
    public void startRecordVideo() {
        // A logged-out user is sent to LoginActivity and nothing else happens. The runnable is
        // made once, reused on later taps, and handed to mProcessResultUtil.requestPermissions
        // along with the five permissions it asks for.
        if (!CommonAppConfig.getInstance().isLogin()) {
            LoginActivity.forward(mContext);
            return;
        }
        if (mStartVideoRunnable == null) {
            mStartVideoRunnable = new Runnable() {
                @Override
                public void run() {
                    startActivity(new Intent(mContext, VideoRecordActivity.class));
                }
            };
        }
        mProcessResultUtil.requestPermissions(new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_PHONE_STATE
        }, mStartVideoRunnable);
    }

    /**
     * Fetches the config and stores it in mConfigBean for checkNagVersion. It shows the
     * maintenance notice when getMaintainSwitch() is 1 and, as a separate check, the update dialog
     * when the server version is not the latest, so both can appear together.
     */
    private void checkVersion() {
        CommonAppConfig.getInstance().getConfig(new CommonCallback<ConfigBean>() {
            @Override
            public void callback(ConfigBean bean) {
                if (bean != null) {
                    mConfigBean = bean;
                    if (bean.getMaintainSwitch() == 1) {//维护
                        DialogUitl.showSimpleTipDialog(mContext, WordUtil.getString(R.string.main_maintain_notice), bean.getMaintainTips());
                    }
                    if (!VersionUtil.isLatest(bean.getVersion())) {
                        ApkUpdatesDialogFragment fragment = new ApkUpdatesDialogFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("url", mConfigBean.getDownloadApkUrl());
                        bundle.putString("desc", "" + mConfigBean.getUpdateDes());
                        bundle.putString("version", "" + mConfigBean.getVersion());
                        fragment.setArguments(bundle);
                        fragment.show(getSupportFragmentManager(), "ApkUpdatesDialogFragment");

                    }
                }
            }
        });
    }

    /**
     * Runs only for a logged-in user: it logs into messaging with the uid, then fetches the data
     * that leads to the JPush alias. It is called from main and again on LoginSuccessEvent.
     */
    private void loginIM() {
        if (CommonAppConfig.getInstance().isLogin()) {
            ImMessageUtil.getInstance().loginJMessage(CommonAppConfig.getInstance().getUid());
            getHeadInfo();
        }
    }

    private void getHeadInfo() {
        MainHttpUtil.getPacketInfo(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if(code==0){
                    JSONObject jsonObject = JSON.parseObject(info[0]);
                    Log.e("member_type",jsonObject.toString());
                    // fastjson's getIntValue gives 0 when agentlevel is absent; setAlias then logs
                    // and stops, because 0 maps to no alias.
                    int agentlevel = jsonObject.getIntValue("agentlevel");
                    setAlias(agentlevel);
                }
            }
        });
    }
    /**
     * Maps the level to an alias string as a gate. Type 2 gives "vip" and goes ahead; type 0 or 5
     * gives an empty string and returns.
     */
    private void setAlias(int type) {
        String alias = "";
        //1，普通，2，VIP，3，SVIP  4 服务商
        if (1 == type) {
            alias = "normal";
        } else if (2 == type) {
            alias = "vip";
        } else if (3 == type) {
            alias = "svip";
        } else if (4 == type) {
            alias = "fws";
        }

        if (TextUtils.isEmpty(alias)) {
            L.e("推送错误");
            return;
        }

        // The alias string only decides whether to go on. The message carries the user id, which
        // jGmHandler passes to JPush as the alias.
        L.e("极光alias", alias);
        // 调用 Handler 来异步设置别名
        jGmHandler.sendMessage(jGmHandler.obtainMessage(MSG_SET_ALIAS, CommonAppConfig.getInstance().getUid()));
    }

    /**
     * 判断是否第一次进入App
     */
    private void checkIsLoadAPP() {
        // Until "tiFirstLoad" is true, each resume reaches the agreement branch. The null check on
        // agreementDialogFragment limits this to one non-cancelable dialog per activity instance.
        if (!SpUtil.getInstance().getBooleanValue("tiFirstLoad")) {
            if (agreementDialogFragment == null) {
                agreementDialogFragment = new AppAgreementDialogFragment();
                agreementDialogFragment.setCancelable(false);
                agreementDialogFragment.show(getSupportFragmentManager(), "AppAgreementDialogFragment");
            }
        } else {
            // onResume calls this on every resume. mFirstLoad limits location and database setup
            // to the first resume after the agreement has been accepted.
            if (mFirstLoad) {
                Log.e("is_boolean", SpUtil.getInstance().getBooleanValue("tiFirstLoad") + "||" + mFirstLoad);
                mFirstLoad = false;
                getLocation();

                // Opens the database at version 1 and counts every row of doctors. An empty table
                // leads to inserting a single "doctor0" row and showing the auto-start prompt, so
                // both happen only while the table is empty.
                MySQLiteOpenHelper dbHelper = new MySQLiteOpenHelper(MainActivity.this, 1);
                SQLiteDatabase db = dbHelper.getWritableDatabase();

                Cursor count = db.query("doctors", null, null, null, null, null, null);


                L.e("SQLiteDatabase", count.getCount() + "");
//首次启动初始化推荐咨询医生 必须只插入一次数据
                if (count.getCount() == 0) {

                    db.execSQL("insert into doctors (mydoctor) values (?)", new Object[]{"doctor0"});
                    //打开自启动权限
                    DialogUitl.showSimpleDialog(mContext, "请打开自启动权限", new DialogUitl.SimpleCallback() {
                        @Override
                        public void onConfirmClick(Dialog dialog, String content) {
                            MobileInfoUtils.jumpStartInterface(mContext);
                            // Confirming the auto-start prompt also runs checkVersion again after
                            // the settings page is opened.
                            checkVersion();
                        }
                    });
                }
                // The cursor, the database and the helper are closed in that order before the
                // block ends.
                count.close();
                db.close();
                dbHelper.close();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // checkIsLoadAPP runs first, so the agreement dialog or one-time setup comes before the
        // home page load. loadPageData(0) then calls loadData on the home holder on every resume,
        // not only the first.
        checkIsLoadAPP();
        // 默认加载首页数据
        loadPageData(0);

    }

    /**
     * 获取是否有通知权限
     */
    public void getNotification() {
        L.e("getNotification", ":" + NotificationManagerCompat.from(mContext).areNotificationsEnabled());
        L.e("getNotification", ":" + mContext.getPackageName());
        // Settings.canDrawOverlays exists only from API 23 (M), so older versions skip the check
        // and show no dialog.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            if (Settings.canDrawOverlays(this) == false) {
                L.e("getNotificationOverlays", ":" + Settings.canDrawOverlays(this));
                showNotiDialog(mContext, "请打开权限中的弹出框权限,不然可能会出现点击不提示问题");
            }
        }
    }

    /**
     * 跳转到应用详情设置页
     */
    public void getNotiIntent() {
        // Opens the system app-details page for this package, where the user can change its
        // permissions.
        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        Uri uri = Uri.fromParts("package", mContext.getPackageName(), null);
        intent.setData(uri);
        this.startActivity(intent);
    }

    public void showNotiDialog(Context context, String content) {
        // Cancelable dialog whose confirm button calls getNotiIntent; the cancel button only
        // closes it.
        new DialogUitl.Builder(context).
                setTitle("应用通知弹出框权限")
                .setContent(content)
                .setConfrimString("修改权限")
                .setCancelString("暂不修改")
                .setCancelable(true)
                .setClickCallback(new DialogUitl.SimpleCallback() {
                    @Override
                    public void onConfirmClick(Dialog dialog, String content) {
                        //点击事件
                        getNotiIntent();
                    }
                }).build()
                .show();
    }

    /**
     * Asks for coarse location and hands over a runnable that starts location updates; onDestroy
     * stops them.
     */
    private void getLocation() {
        mProcessResultUtil.requestPermissions(new String[]{
                Manifest.permission.ACCESS_COARSE_LOCATION}, new Runnable() {
            @Override
            public void run() {
                LocationUtil.getInstance().startLocation();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Undoes what main() and the helpers set up: the EventBus registration, the pending
        // "getConfig" request, location updates, the permission helper and the launched flag. It
        // then clears VideoStorge and calls release() before super.onDestroy.
        EventBus.getDefault().unregister(this);
        MainHttpUtil.cancel("getConfig");
        LocationUtil.getInstance().stopLocation();
        if (mProcessResultUtil != null) {
            mProcessResultUtil.release();
        }

        CommonAppConfig.getInstance().setLaunched(false);
        VideoStorge.getInstance().clear();

        release();
        super.onDestroy();
    }

    public static void forward(Context context) {
        forward(context, false);
    }

    public static void forward(Context context, boolean showInvite) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("showInvite", showInvite);
        // NEW_TASK | CLEAR_TASK replaces the whole task with a fresh MainActivity, so logout
        // leaves no earlier screens behind it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImUnReadCountEvent(ImUnReadCountEvent e) {
        // Null or empty counts are dropped; any other text, including "0", goes to setUnReadCount.
        String unReadCount = e.getUnReadCount();
        if (!TextUtils.isEmpty(unReadCount)) {
            setUnReadCount(unReadCount);
        }
    }

    private void setUnReadCount(String text) {
        if (mRedPoint != null) {
            // "0" hides the badge with INVISIBLE, which keeps its layout space, and any other text
            // shows it. The text is set in both cases.
            if ("0".equals(text)) {
                if (mRedPoint.getVisibility() == View.VISIBLE) {
                    mRedPoint.setVisibility(View.INVISIBLE);
                }
            } else {
                if (mRedPoint.getVisibility() != View.VISIBLE) {
                    mRedPoint.setVisibility(View.VISIBLE);
                }
            }
            mRedPoint.setText(text);
        }
    }

    /**
     * 设置极光alias相关代码
     */
    private final static int MSG_SET_ALIAS = 1001;
    /**
     * Handles MSG_SET_ALIAS by passing msg.obj to JPush as the alias, with null tags and
     * mAliasCallback for the result; other codes are only logged. It is built during construction
     * on the main thread.
     */
    private final Handler jGmHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    Log.d("极光alias", "Set alias in handler.");
                    JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, null, mAliasCallback);
                    break;
                default:
                    Log.i("极光alias", "Unhandled msg - " + msg.what);
            }
        }
    };

    /**
     * Code 0 only logs. 6002 reposts the same alias after 1000 * 60 = 60000 ms, and each retry
     * that gets 6002 again schedules another one. Any other code is logged.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            switch (code) {
                case 0:
                    Log.i("极光alias", "Set tag and alias success");
                    break;

                case 6002:
                    Log.i("极光alias", "Failed to set alias and tags due to timeout. Try again after 60s.");
                    jGmHandler.sendMessageDelayed(jGmHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                    break;

                default:
                    Log.e("极光alias", "Failed with errorCode = " + code);
            }
        }

    };

    @Override
    public void onBackPressed() {
        // First press at 10000 ms stores the time and shows the toast. A press at 11500 ms is 1500
        // ms later, which is not over 2000, so it calls release() and closes the screen.
        long cur = System.currentTimeMillis();
        if ((cur - mLastClickBackTime) > 2000) {
            mLastClickBackTime = cur;
            ToastUtil.show(R.string.main_click_next_exit);
            return;
        }
        release();
        super.onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only MainMeViewHolder receives results, and only after the Me tab has been opened and
        // its holder created.
        super.onActivityResult(requestCode, resultCode, data);
        if (mMeViewHolder != null) {
            mMeViewHolder.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Creates a tab's holder on first use, attaches it to that tab's container and subscribes it
     * to the activity lifecycle. It calls loadData on every call, so reselecting a page or
     * resuming reloads it.
     */
    private void loadPageData(int position) {
        if (mViewHolders == null) {
            return;
        }
        AbsMainViewHolder vh = mViewHolders[position];
        if (vh == null) {
            if (mViewList == null || position >= mViewList.size()) {
                return;
            }
            FrameLayout container = mViewList.get(position);
            if (container == null) {
                return;
            }
            L.e("position", ":" + position);
            if (position == 0) {
                // Creating the home page locks the drawer closed; onItemClick unlocks it only for
                // position 3.
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                mHomeViewHolder = new MainHomeViewHolder(mContext, container);
                vh = mHomeViewHolder;
            } else if (position == 1) {
                mHomeFollowHolder = new MainHomeFollowParentViewHolder(mContext, container);
                vh = mHomeFollowHolder;
            } else if (position == 2) {
                mHomeMessageHolder = new MainMessageViewHolder(mContext, container);
                vh = mHomeMessageHolder;
            } else if (position == 3) {
                mMeViewHolder = new MainMeViewHolder(mContext, container);
                vh = mMeViewHolder;
            }
            // A position with no matching branch leaves vh null, so nothing is stored or loaded.
            if (vh == null) {
                return;
            }
            mViewHolders[position] = vh;
            vh.addToParent();
            vh.subscribeActivityLifeCycle();
        }
        if (vh != null) {
            vh.loadData();
        }
    }

    /**
     * Repeats the messaging login and alias setup for the user who has just logged in.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccessEvent(LoginSuccessEvent e) {
        loginIM();
    }

    /**
     * openDrawer is a programmatic open, which DrawerLayout allows even in
     * LOCK_MODE_LOCKED_CLOSED, so the drawer opens on this event whichever tab is showing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSettingsEvent(SettingsBean e) {
        L.e("滑动6666666666", ":" + e.getText());
        drawerLayout.openDrawer(navigationView);
    }


    /**
     * Clears the login, moves the tab group and pager back to position 0 and hides the unread
     * badge.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginInvalidEvent(LoginInvalidEvent e) {
        LoginUtil.logout();
        if (mTabButtonGroup != null) {
            mTabButtonGroup.setCheck(mCurPosition, false);
            mTabButtonGroup.setCheck(0, true);
            mCurPosition = 0;
        }
        if (mViewPager != null) {
            mViewPager.setCurrentItem(0, false);
        }
        if (mRedPoint != null && mRedPoint.getVisibility() == View.VISIBLE) {
            mRedPoint.setVisibility(View.INVISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQuitApp(QuitAppEvent e) {
        release();
        finish();
        // Ends the whole process after finish, not just this screen.
        System.exit(0);
    }

    /**
     * The drawer lock mode is set before the checks below, so it changes even when the tap is then
     * ignored or sent to login.
     */
    @Override
    public void onItemClick(final int position) {
        if (position == 3) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        } else {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
        if (position == mCurPosition) {
            if (position == 0) {
                long cur = System.currentTimeMillis();
                // Taps on the home tab at 1000 ms and 1300 ms are 300 ms apart, under 500, so the
                // second refreshes and resets the time to 0. A third tap at 1600 ms is far from 0,
                // so it only stores 1600.
                if ((cur - mClickHomeBtnTime) < 500) {
                    mClickHomeBtnTime = 0;
                    refreshRecommend();
                    //双击首页按钮刷新推荐数据
                } else {
                    mClickHomeBtnTime = cur;
                }
            }
            return;
        }
        mClickHomeBtnTime = 0;

        // Every tab except home needs a login. A logged-out tap opens LoginActivity and leaves the
        // current tab and page unchanged.
        if (position != 0) {
            if (!CommonAppConfig.getInstance().isLogin()) {
                LoginActivity.forward(mContext);
                return;
            }
        }
        if (mTabButtonGroup != null) {
            mTabButtonGroup.setCheck(mCurPosition, false);
            mTabButtonGroup.setCheck(position, true);
        }
        if (mViewPager != null) {
            mViewPager.setCurrentItem(position, false);
        }
        mCurPosition = position;
    }

    /**
     * 刷新推荐数据
     */
    private void refreshRecommend() {
        // Does nothing until the home holder has been created by loadPageData.
        if (mHomeViewHolder != null) {
            mHomeViewHolder.refreshRecommend();
        }
    }

    /**
     * 跳到首页商城
     */
    private void getHomeShop() {
        // Logged-out users are sent to the login route. Otherwise the reply's info[0] is opened in
        // the shop web view.
        if (!CommonAppConfig.getInstance().isLogin()) {
            RouteUtil.forwardLogin();
            return;
        }
        MainHttpUtil.jumpHomeShop(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                WebViewShopActivity.forwardWeb(mContext, info[0]);
            }
        });
    }


}
