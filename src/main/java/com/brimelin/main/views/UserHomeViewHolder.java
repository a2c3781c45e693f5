/*
 * Shows a user's home page: a collapsing header with profile, attestation and membership details,
 * a tab pager of the user's works, likes and (for users with is_mec 1) extension items, shop
 * entries, and a background image the user can replace. The constructor reads COS settings from
 * the app config, init binds the views, and after setToUid a call to loadData requests the profile
 * and temporary COS credentials. A successful profile response flows through showData and
 * showNewVersionData, which build the pager once, load the visible tab and fetch the shop
 * configuration. Tapping the background opens an image picker; the host activity must forward its
 * result to onActivityResult, which shows the picked image, uploads it to COS and reports the
 * resulting URL to the server. The judgment string separates the user's own page ("1") from
 * another user's page ("2") and changes which header taps work and which shop entries show.
 */
package com.brimelin.main.views;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.provider.MediaStore;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.speech.utils.LogUtil;
import com.brimelin.common.CommonAppConfig;
import com.brimelin.common.CommonAppContext;
import com.brimelin.common.HtmlConfig;
import com.brimelin.common.activity.WebViewShopActivity;
import com.brimelin.common.adapter.ViewPagerAdapter;
import com.brimelin.common.bean.ConfigBean;
import com.brimelin.common.bean.UserBean;
import com.brimelin.common.glide.ImgLoader;
import com.brimelin.common.http.HttpCallback;
import com.brimelin.common.interfaces.CommonCallback;
import com.brimelin.common.utils.DpUtil;
import com.brimelin.common.utils.L;
import com.brimelin.common.utils.ToastUtil;
import com.brimelin.common.utils.WordUtil;
import com.brimelin.main.R;
import com.brimelin.main.activity.FansActivity;
import com.brimelin.main.activity.FollowActivity;
import com.brimelin.main.activity.MyCollectActivity;
import com.brimelin.main.activity.UserHomeActivity;
import com.brimelin.main.activity.publisher.AttestationDetailActivity;
import com.brimelin.main.bean.ShopConfigureBean;
import com.brimelin.main.http.MainHttpConsts;
import com.brimelin.main.http.MainHttpUtil;
import com.brimelin.main.utils.FileUtils;
import com.brimelin.video.http.VideoHttpUtil;
import com.brimelin.video.upload.VideoUploadTxImpl;
import com.bumptech.glide.Glide;
import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.CosXmlServiceConfig;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.model.object.PutObjectRequest;
import com.tencent.qcloud.core.auth.SessionQCloudCredentials;
import com.tencent.qcloud.core.auth.StaticCredentialProvider;

import java.io.File;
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

/**
 * Serves as the app bar offset listener (title fade), as the work tab's listener (it passes work
 * counts up), and as the click handler for the header buttons; the host must call setToUid before
 * loadData.
 */
public class UserHomeViewHolder extends AbsMainViewHolder implements AppBarLayout.OnOffsetChangedListener, UserWorkViewHolder.ActionListener ,View.OnClickListener{
    //相册
    private final int REQUEST_IMAGE = 6;
    /**
     * Both storage permissions are checked together: lacksPermissions reports true if either is
     * denied, and the same array is passed to requestPermissions with request code 400.
     */
    public static String[] permissionsREAD = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Holds the last image decoded from the picker; it is shown in mBg before its upload finishes.
     */
    Bitmap bitmap;
    /**
     * Stays null until a getTxSign response reaches initUpload; until then uploadFile returns
     * without doing anything.
     */
    private CosXmlService mCosXmlService;
    //腾讯云上传需要的信息
    private String mAppId;
    /**
     * Filled, together with mAppId, mRegion and mCosImagePath, by the config callback in the
     * constructor; they stay null until that callback runs.
     */
    private String mBucketName;
    private String mRegion;
    /**
     * After the config callback this always ends with "/", so uploadFile can append the file name
     * directly: "bg/" plus "a.jpg" gives the key "bg/a.jpg".
     */
    private String mCosImagePath; // 图片到cos的目录名
    /**
     * Rebuilt on each accepted pick; it forwards the uploaded URL to uploadBackground.
     */
    private VideoUploadTxImpl.OnSuccessCallback mImageOnSuccessCallback;
    private ConfigBean mConfigBean;
    private AppBarLayout mAppBarLayout;
    private TextView mTitleView;
    private ImageView avatarEdit;
    private View mContent;
    private ImageView mAvatar;
    private TextView mName;
    private TextView mIdVal;
    private TextView mSign;
    private TextView mSex;
    private TextView mAge;
    private TextView mCity;
    private TextView mZanNum;
    private TextView mFansNum;
    private TextView mFollowNum;
    private TextView mWorkCountTextView;
    private TextView mLikeCountTextView;
    private TextView mExtensionCountTextView;
    private String mWorkString;
    private String mLikeString;
    private String mExtensionString;
    /**
     * Uid of the user being shown. loadData returns at once while this is empty, and each tab
     * holder receives it when it is first created, so changing it later does not affect tabs that
     * already exist.
     */
    private String mToUid;
    /**
     * Created lazily on the first loadData and reused by later calls; release sets it to null, so
     * the next loadData builds a new one.
     */
    private HttpCallback mGetUserHomeCallback;
    private UserWorkViewHolder mWorkViewHolder;
    private UserLikeViewHolder mLikeViewHolder;
    private UserExtensionViewHolder mExtensionViewHolder;
    /**
     * Its length (2 or 3) is fixed by the first initViewPager call; entries start as null and
     * loadPageData fills each one on the first visit to its tab.
     */
    private AbsMainViewHolder[] mViewHolders;
    private ViewPager mViewPager;
    /**
     * Last alpha applied to the title, kept in the range 0 to 1, so onOffsetChanged only touches
     * the view when the value changes.
     */
    private float mRate;
    private MagicIndicator mIndicator;
    private ActionListener mActionListener;
    private ViewGroup mOptionGroup;
    private UserBean mUserBean;

    private ImageView mBg;
    private FrameLayout framelayout;
    private LinearLayout ll_collect;
    private TextView tv_collect_num;
    /**
     * Holds the last parsed profile; showData copies the same bean into mUserBean.
     */
    private UserBean userBean;
    /**
     * Compared against "1" (own page: invite code from the app config, header taps open the
     * real-name page, is_mec is saved globally) and "2" (shop entry visibility follows the shop
     * config).
     */
    String judgment;

    /**
     * Hidden when the profile's introStatus is 0; otherwise its labels are filled in from the
     * profile.
     */
    private LinearLayout attestationContainer;
    //一下是认证的东西
    private TextView textIdNumber;
    private TextView membershipLevelText;
    private TextView textAttestationType;
    private TextView textBtnAttestation;
    private TextView textAttestationDetail;


    /**
     * 从那个页面进入
     * @param context
     * @param parentView
     * @param judgment
     */
    public UserHomeViewHolder(Context context, ViewGroup parentView ,String  judgment) {
        super(context, parentView);
        this.judgment = judgment;
        // The config may arrive after the constructor returns, so the COS fields can still be null
        // when init or loadData run.
        CommonAppConfig.getInstance().getConfig(new CommonCallback<ConfigBean>() {
            @Override
            public void callback(ConfigBean result) {
                mConfigBean = result;
                mAppId = mConfigBean.getTxCosAppId();
                mRegion = mConfigBean.getTxCosRegion();
                mBucketName = mConfigBean.getTxCosBucketName();
                mCosImagePath = mConfigBean.getTxCosImagePath();
                // Normalizes the directory so that object keys join cleanly; for example "img"
                // becomes "img/".
                if (!mCosImagePath.endsWith("/")) {
                    mCosImagePath = mCosImagePath + "/";
                }
            }
        });
    }


    /**
     * Set in showData from the invite code shown in the header, and passed to both shop web pages.
     */
    private String shopId;
    private TextView tv_my_shop;
    private TextView tv_my_shop_h5;
    /**
     * Builds the COS service from temporary credentials returned by getTxSign, using the app id
     * and region from the config callback; the two Long values are passed as the credentials' time
     * bounds. If anything throws, only a toast appears and mCosXmlService keeps its earlier value,
     * so uploads stay disabled while it is null.
     */
    public void initUpload(String secretId, String secretKey, String token, Long txcloudTime
            , Long txcloudTenTime) {
        try {
            // 初始化 COS Service，使用临时密钥
            SessionQCloudCredentials credentials = new SessionQCloudCredentials(secretId, secretKey,
                    token, txcloudTime, txcloudTenTime);
            StaticCredentialProvider credentialProvider = new StaticCredentialProvider(credentials);

            CosXmlServiceConfig serviceConfig = new CosXmlServiceConfig.Builder()
                    .setAppidAndRegion(mAppId, mRegion)
                    .builder();

            // Uses the application-wide context, so the service does not hold on to the hosting
            // activity.
            mCosXmlService = new CosXmlService(CommonAppContext.sInstance, serviceConfig, credentialProvider);
        } catch (Exception e) {
            ToastUtil.show("初始化腾讯云失败");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_user_home2;
    }

    /**
     * Runs only when the host activity forwards its result. Only an OK result for REQUEST_IMAGE is
     * handled: the image is decoded and shown at once, then the file path is resolved and
     * uploaded, and on success the URL is sent to uploadBackground, whose server message is shown
     * as a toast.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 相册返回处理
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_IMAGE) {
            // If decoding throws, the method returns before any upload, so an unreadable pick
            // changes nothing.
            try {
                //下面这部分就是获取图片然后转成bitmap
                bitmap = MediaStore.Images.Media.getBitmap(mContext.getContentResolver(), data.getData());
            } catch (Exception e) {
                return;
            }
            // The preview is set before the upload, so it stays visible even if the upload later
            // fails.
            if (bitmap != null) {
                mBg.setImageBitmap(bitmap);
            }

            mImageOnSuccessCallback = new VideoUploadTxImpl.OnSuccessCallback() {
                @Override
                public void onUploadSuccess(String result) {
                    L.e("上传背景", "图片上传结果-------->" + result);
                    MainHttpUtil.uploadBackground(result, new HttpCallback() {
                        @Override
                        public void onSuccess(int code, String msg, String[] info) {
                            ToastUtil.show(msg);
                        }
                    });
                }
            };


            // 文件上传
            String realPathFromUri = FileUtils.getRealPathFromUri(mContext, data.getData());
            LogUtil.e("返回地址", realPathFromUri);
            // A path that cannot be resolved from the returned Uri produces a toast asking to
            // check permissions, and nothing is uploaded.
            if (realPathFromUri != null) {
                uploadFile(mCosImagePath, new File(realPathFromUri), mImageOnSuccessCallback);
            } else {
                ToastUtil.show("请检查权限");
            }
        }
    }

    /**
     * 判断是否缺少所需权限
     *
     * @param context
     * @return
     */
    public static boolean lacksPermissions(Context context) {
        // Stops at the first denied permission; it returns false only when every entry in
        // permissionsREAD is granted.
        for (String permission : permissionsREAD) {
            if (lacksPermission(context, permission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断某个权限
     *
     * @param context
     * @param permission
     * @return
     */
    private static boolean lacksPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) ==
                PackageManager.PERMISSION_DENIED;
    }

    /**
     * Does nothing while the COS service is not built. The object key is uploadPath followed by
     * the file's own name. A failure is told in a toast; the caller gets no callback.
     */
    private void uploadFile(String uploadPath, File file, VideoUploadTxImpl.OnSuccessCallback callback) {
        if (mCosXmlService == null) {
            return;
        }
        // The object key is the directory plus the bare file name, so two picks with the same file
        // name map to the same key.
        PutObjectRequest putObjectRequest = new PutObjectRequest(mBucketName
                , uploadPath + file.getName(), file.getAbsolutePath());
        Log.e("test_upload-->", mBucketName + "||" + mRegion + "||" + uploadPath + file.getName() + "||" + file.getAbsolutePath());
        putObjectRequest.setProgressListener(new CosXmlProgressListener() {
            @Override
            public void onProgress(long progress, long max) {
                // Logs a whole-number percentage: 512 of 2048 bytes gives 512 * 100 / 2048 = 25.
                L.e("上传背景", "---上传进度--->" + progress * 100 / max);
            }
        });
        // The upload is asynchronous; this method returns before either listener method runs.
        mCosXmlService.putObjectAsync(putObjectRequest, new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                // A null result ends the flow quietly: no callback and no toast.
                if (result != null) {
                    String resultUrl = "http://" + result.accessUrl;
                    if (callback != null) {
                        callback.onUploadSuccess(resultUrl);
                    }
                }
            }

            @Override
            public void onFail(CosXmlRequest request, CosXmlClientException exception, CosXmlServiceException serviceException) {
                // On failure only a toast appears; the success callback is not called, so the
                // server is not told about the new background.
                ToastUtil.show("背景图上传失败");
            }
        });
    }


    /**
     * Binds header views and listeners only. The pager gets its adapter and tabs later from
     * initViewPager, once the first profile response shows how many tabs are needed.
     */
    @Override
    public void init() {

        mWorkString = WordUtil.getString(R.string.user_work);
        mLikeString = WordUtil.getString(R.string.user_like);
        mExtensionString = WordUtil.getString(R.string.user_extension);

        //认证相关的初始化
        textIdNumber = findViewById(R.id.id_meibo); //默认的新版id
        membershipLevelText = findViewById(R.id.text_level);//默认的会员等级
        textAttestationType = findViewById(R.id.text_attestation_type);//默认的认证类型
        textBtnAttestation = findViewById(R.id.text_btn_attestation_detail);//默认的认证按钮
        textAttestationDetail = findViewById(R.id.text_attestation_detail);//默认的认证简介
        attestationContainer = findViewById(R.id.attestation_container);//默认的认证container
        mAppBarLayout = findViewById(R.id.appBarLayout);
        tv_collect_num = findViewById(R.id.tv_collect_num);
        // Registers onOffsetChanged, which fades the title in as the header collapses.
        mAppBarLayout.addOnOffsetChangedListener(this);
        framelayout = findViewById(R.id.framelayout);
        mContent = findViewById(R.id.content);
        mBg = findViewById(R.id.bg_img);
        // If a storage permission is missing, this requests it with code 400 and does not open the
        // picker; nothing in this class reopens the picker after the permission is granted, so the
        // user has to tap again.
        mBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到图片选择
                if( lacksPermissions(mContext)) {
                    ToastUtil.show( "未获取读写权限");
                    //获取读写权限
                    ActivityCompat.requestPermissions((Activity) mContext, permissionsREAD, 400);
                } else {
                    // An openable image pick is started from the context cast to Activity, so the
                    // result goes to the host activity, which has to pass it on to
                    // onActivityResult.
                    Intent getImage = new Intent();
                    getImage.addCategory(Intent.CATEGORY_OPENABLE);
                    getImage.setType("image/*");
                    //4.4之前使用
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                        getImage.setAction(Intent.ACTION_GET_CONTENT);

                    } else {
                        //4.4之后使用
                        getImage.setAction(Intent.ACTION_OPEN_DOCUMENT);

                    }
                    ((Activity) mContext).startActivityForResult(getImage, REQUEST_IMAGE);
                }

            }
        });
        tv_my_shop = findViewById(R.id.tv_my_shop);
        tv_my_shop_h5 = findViewById(R.id.tv_my_shop_h5);
        ll_collect = findViewById(R.id.ll_collect);


        mTitleView = findViewById(R.id.titleView);
        avatarEdit = findViewById(R.id.btn_avatar_edit);
        // The edit button is null-checked because the layout may not contain it; the other views
        // found here are used without a check.
        if (avatarEdit != null) {
            avatarEdit.setOnClickListener(this);
        }
        mAvatar = findViewById(R.id.avatar);
        mName = findViewById(R.id.name);
        mIdVal = findViewById(R.id.id_val);
        mSign = findViewById(R.id.sign);
        mSex = findViewById(R.id.sex);
        mAge = findViewById(R.id.age);
        mCity = findViewById(R.id.city);
        mZanNum = findViewById(R.id.zan_num);
        mFansNum = findViewById(R.id.fans_num);
        mFollowNum = findViewById(R.id.follow_num);
        mOptionGroup = findViewById(R.id.option_group);
        // Both shop entries and the collect row share onClick, which routes by view id.
        tv_my_shop.setOnClickListener(this);
        tv_my_shop_h5.setOnClickListener(this);
        ll_collect.setOnClickListener(this);
        findViewById(R.id.btn_fans).setOnClickListener(this);
        findViewById(R.id.btn_follow).setOnClickListener(this);
        findViewById(R.id.avatar).setOnClickListener(this);
        mSign.setOnClickListener(this);

        mViewPager = findViewById(R.id.viewPager);

    }

    private List<FrameLayout> mViewList;
    /**
     * Runs only once, because later calls return as soon as mViewHolders exists. That means the
     * tab count from the first profile stays in place: if is_mec later changes from 0 to 1, no
     * third tab is added.
     */
    private void initViewPager(int length) {
        if (mViewHolders != null) {
            return;
        }
        if (length > 1) {
            // Keeps every tab alive off-screen; with 3 tabs the limit is 2, so holders are not
            // torn down when the user swipes.
            mViewPager.setOffscreenPageLimit(length - 1);
        }
        mViewHolders = new AbsMainViewHolder[length];
        mViewList = new ArrayList<>();
        FrameLayout view = null;
        // Each page starts as an empty FrameLayout that serves as the parent for the holder
        // loadPageData creates later.
        for (int i = 0; i < length; i++) {
            view = new FrameLayout(mContext);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mViewList.add(view);
        }
        mViewPager.setAdapter(new ViewPagerAdapter(mViewList));
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Selecting a tab reloads its data every time, not just on the first visit.
                loadPageData(position);
                // Leaving the works tab reports a non-empty state to the listener, whatever the
                // other tab contains.
                if (position != 0) {
                    if (mActionListener != null) {
                        mActionListener.onWorkCountChanged(false);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        mIndicator = findViewById(R.id.indicator);
        String[] titleStringArray = null;
        // is_mec must already be set, because it chooses between three titles and two;
        // showNewVersionData sets it before calling this method with the matching length, so the
        // indicator and the pages stay the same size.
        if(is_mec == 1){
            // 作品  点赞  推广佣金

            titleStringArray =  new String[]{
                    mWorkString, mLikeString, mExtensionString,
            };
        }else {
            // 作品  点赞
            titleStringArray = new String[]{
                    mWorkString, mLikeString,
            };
        }

        CommonNavigator navigator = new CommonNavigator(mContext);

        final String[] titleArray = titleStringArray;
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titleArray.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView titleView = new ColorTransitionPagerTitleView(context);
                titleView.setNormalColor(0xff73737a);
                titleView.setSelectedColor(ContextCompat.getColor(mContext, R.color.textColor));
                titleView.setText(titleArray[index]);
                titleView.setTextSize(15);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mViewPager != null) {
                            mViewPager.setCurrentItem(index);
                        }
                    }
                });
                // Keeps each title view so showData can later write counts into it; any index
                // above 1 is treated as the extension tab.
                if (index == 0) {
                    mWorkCountTextView = titleView;
                } else if (index == 1) {
                    mLikeCountTextView = titleView;
                } else {
                    mExtensionCountTextView = titleView;
                }
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setXOffset(DpUtil.dp2px(5));
                indicator.setLineHeight(DpUtil.dp2px(2));
                indicator.setRoundRadius(DpUtil.dp2px(1));
                indicator.setColors(ContextCompat.getColor(mContext, R.color.textColor));
                return indicator;
            }
        });
        mIndicator.setNavigator(navigator);
        LinearLayout titleContainer = navigator.getTitleContainer();
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // An empty ColorDrawable reporting a 60dp width adds a blank gap between titles.
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return DpUtil.dp2px(60);
            }
        });
        // Links the indicator to the pager so that swipes and title taps stay in sync.
        ViewPagerHelper.bind(mIndicator, mViewPager);
    }

    /**
     * Does nothing before initViewPager has run. On the first visit to a tab it creates that tab's
     * holder (0 works, with this class as its listener; 1 likes; any other index extension),
     * attaches it to its page and ties it to the activity lifecycle. It then calls loadData on
     * every call.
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
            FrameLayout parent = mViewList.get(position);
            if (parent == null) {
                return;
            }
            if (position == 0) {
                mWorkViewHolder = new UserWorkViewHolder(mContext, parent, mToUid);
                mWorkViewHolder.setActionListener(this);
                vh = mWorkViewHolder;
            } else if (position == 1) {
                vh = mLikeViewHolder = new UserLikeViewHolder(mContext, parent, mToUid);
            } else {
                vh = mExtensionViewHolder = new UserExtensionViewHolder(mContext, parent, mToUid);
            }
            if (vh == null) {
                return;
            }
            mViewHolders[position] = vh;
            vh.addToParent();
            vh.subscribeActivityLifeCycle();
        }
        vh.loadData();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Needs mToUid set first. The endpoint depends on the exact runtime class of the context:
     * UserHomeActivity uses getUserHome and any other class, including subclasses, uses
     * getBaseInfo2. Each call also requests new COS credentials.
     */
    @Override
    public void loadData() {
        if (TextUtils.isEmpty(mToUid)) {
            return;
        }
        if (mGetUserHomeCallback == null) {
            mGetUserHomeCallback = new HttpCallback() {
                @Override
                public void onSuccess(int code, String msg, String[] info) {
                    // Acts only on code 0 with at least one info item. The first item is parsed as
                    // the profile, shown, the visible tab is loaded (tab 0 on the first response),
                    // and the listener is told about the new user info.
                    if (code == 0 && info.length > 0) {
                        Log.e("UserBean-->", info[0]);
                        userBean = JSON.parseObject(
                                info[0],
                                UserBean.class
                        );
                        showData(userBean);
                        if (mViewPager != null) {
                            loadPageData(mViewPager.getCurrentItem());
                        }
                        if (mActionListener != null) {
                            mActionListener.onUserInfoChanged(userBean);
                        }
                    }
                }
            };
        }
        if (mContext.getClass().equals(UserHomeActivity.class)){
            MainHttpUtil.getUserHome(mToUid, mGetUserHomeCallback);
        }
        else {
            MainHttpUtil.getBaseInfo2(mToUid,mGetUserHomeCallback);
        }

        // Each successful response rebuilds mCosXmlService with new temporary credentials by
        // calling initUpload.
        VideoHttpUtil.getTxSign(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    JSONObject obj = JSON.parseObject(info[0]);
                    //腾讯云上传相关信息
                    String secretId = obj.getString("txcloud_secret_id");
                    String secretKey = obj.getString("txcloud_secret_key");
                    String token = obj.getString("txcloud_token");
                    Long txcloudTime = obj.getLong("txcloud_time");
                    Long txcloudTenTime = obj.getLong("txcloud_ten_time");

                    initUpload(secretId, secretKey, token, txcloudTime, txcloudTenTime);
                }
            }
        });
    }

    /**
     * Set from each profile; 1 adds the extension tab and picks the publisher attestation label.
     */
    int is_mec;

    /**
     * is_mec decides the tab count and the attestation label; on one's own page (judgment "1") it
     * is also stored in CommonAppConfig for other screens.
     */
    private void showNewVersionData() {

        // Writes the profile's id after a fixed prefix into the new-version id field.
        textIdNumber.setText("倍美号:" + mUserBean.getId());
        int introStatus = mUserBean.getIntroStatus();
        is_mec = mUserBean.getIs_mec();
        if (is_mec == 1){
            //有佣金数据
            initViewPager(3);
        }else {
            initViewPager(2);
        }
        if ("1".equals(judgment)) {
            CommonAppConfig.getInstance().setIsMec(is_mec);
        }
        // introStatus 0 hides the attestation block; any other value fills in its type label and
        // intro and connects the detail button.
        if (introStatus == 0 ) {
            attestationContainer.setVisibility(View.GONE);
        } else {
            if (is_mec == 1) {
                textAttestationType.setText("倍美认证发布者");
            } else {
                textAttestationType.setText("倍美官方认证机构");
            }

            textAttestationDetail.setText(mUserBean.getIntro() + "");
            textBtnAttestation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    AttestationDetailActivity.forward(mContext);
                }
            });
        }

        // vip_type 1 hides the level label; 2, 3 and 4 each set their own text with an icon, with
        // 3 and 4 sharing the same icon; any other value leaves the label as it was.
        int vip = mUserBean.getVip_type();
        switch (vip) {
            case 1:
                membershipLevelText.setVisibility(View.GONE);
                break;
            case 2:
                membershipLevelText.setText(mContext.getResources().getString(R.string.task_svip));
                Drawable vipd = mContext.getDrawable(R.mipmap.vip);
                membershipLevelText.setCompoundDrawablesWithIntrinsicBounds(vipd, null, null, null);
                break;
            case 3:
                membershipLevelText.setText(mContext.getResources().getString(R.string.task_ssvip));
                Drawable svipd = mContext.getDrawable(R.mipmap.svip);
                membershipLevelText.setCompoundDrawablesWithIntrinsicBounds(svipd, null, null, null);
                break;
            case 4:
                membershipLevelText.setText(mContext.getResources().getString(R.string.task_sssvip));
                Drawable ssvipd = mContext.getDrawable(R.mipmap.svip);
                membershipLevelText.setCompoundDrawablesWithIntrinsicBounds(ssvipd, null, null, null);
                break;
        }

    }

    /**
     * Runs showNewVersionData first so the pager and its title views exist before the tab counts
     * near the end are written; title fields that are still null are skipped.
     */
    private void showData(UserBean bean) {
        mUserBean = bean;
        //直接显示新版
        showNewVersionData();
        if (tv_collect_num != null) {
            tv_collect_num.setText(bean.getCollVideos());
        }
        if (mTitleView != null) {
            mTitleView.setText(bean.getUserNiceName());
        }
        if (mAvatar != null) {
            ImgLoader.display(mContext, bean.getAvatar(), mAvatar);
        }
        // The server background is loaded only while mBg has no drawable, so a freshly picked
        // image is not overwritten on reload; this also means the first server image stays after
        // later reloads.
        if (mBg != null && mBg.getDrawable() == null) {
            Glide.with(mContext).asDrawable().load(bean.getBackground()).into(mBg);
        }
        if (mName != null) {
            mName.setText(bean.getUserNiceName());
        }
        if (mIdVal != null) {
            //judgment为1时显示本人的mid，否则显示该用户的mid
            if ("1".equals(judgment)) {
                mIdVal.setText("邀请码:" + CommonAppConfig.getInstance().getmMid());
                // shopId follows the same invite code shown in the header: the app config value on
                // the user's own page, the profile's mid otherwise.
                shopId = CommonAppConfig.getInstance().getmMid();
            } else {
                mIdVal.setText("邀请码:" + bean.getMid());
                shopId = bean.getMid();
            }

        }
        if (mSign != null) {
            mSign.setText(bean.getSignature());
        }
        Drawable sexDrawable = null;
        // A sex value of 1 picks the male icon and text; any other value, including 0, picks the
        // female ones.
        if (bean.getSex() == 1) {
            sexDrawable = mContext.getDrawable(R.mipmap.persional_man_icon);
        } else {
            sexDrawable = mContext.getDrawable(R.mipmap.persional_woman_icon);
        }
        if (mSex != null) {
            mSex.setText(bean.getSex() == 1 ? R.string.sex_male : R.string.sex_female);
        }
        if (mAge != null) {
            mAge.setText(bean.getAge());
            mAge.setCompoundDrawablesWithIntrinsicBounds(sexDrawable, null, null, null);
        }
        if (mCity != null) {
            mCity.setText(bean.getCity());
        }
        if (mZanNum != null) {
            mZanNum.setText(String.valueOf(bean.getPraise()));
        }
        if (mFansNum != null) {
            mFansNum.setText(String.valueOf(bean.getFans()));
        }
        if (mFollowNum != null) {
            mFollowNum.setText(String.valueOf(bean.getFollows()));
        }
        if (mWorkCountTextView != null) {
            // Tab titles read like the label, a space and the count, for example a works label
            // followed by " 12".
            mWorkCountTextView.setText(mWorkString + " " + bean.getWorkVideos());
        }
        if (mLikeCountTextView != null) {
            mLikeCountTextView.setText(mLikeString + " " + bean.getLikeVideos());
        }
        if (mExtensionCountTextView != null) {
            mExtensionCountTextView.setText(mExtensionString + " " + bean.getWorkMecVideos());
        }

        // Tag 0 matches neither shop tag, so this call only loads and caches the shop config (and
        // sets entry visibility on another user's page) without opening anything.
        getShoppingConfigure(0);
    }

    /**
     * Must be called before loadData and before the first tab is created, since both read mToUid.
     */
    public void setToUid(String uid) {
        mToUid = uid;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        release();
    }

    @Override
    public void release() {
        // Cancels the profile and background upload requests by tag, then drops the callback and
        // listener so that late responses reach nothing here.
        MainHttpUtil.cancel(MainHttpConsts.GET_USER_HOME);
        MainHttpUtil.cancel(MainHttpConsts.UPLOAD_BACKGROUND);
        mGetUserHomeCallback = null;
        mActionListener = null;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // The collapsed fraction is doubled and capped at 1, so the title is fully opaque halfway
        // through the collapse: with a range of 400, an offset of -100 gives 0.5, and -200 or
        // beyond gives 1.
        float rate = -verticalOffset / (float) appBarLayout.getTotalScrollRange() * 2.0f;
        if (rate >= 1) {
            rate = 1;
        }
        if (mRate != rate) {
            mRate = rate;
            mTitleView.setAlpha(mRate);
        }


    }

    public ViewGroup getOptionContainer() {
        return mOptionGroup;
    }

    /**
     * Appends the view to the option group; the call is ignored if the layout has no such group.
     */
    public void setOptionView(View optionView) {
        if (mOptionGroup != null) {
            mOptionGroup.addView(optionView);
        }
    }

    public void setActionListener(ActionListener actionListener) {
        mActionListener = actionListener;
    }

    @Override
    public void onWorkCountChanged(int count) {
        if (mActionListener != null) {
            mActionListener.onWorkCountChanged(count == 0);
        }
    }

    /**
     * 跳转页面
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Avatar, signature and the edit button share one rule: on the user's own page they open
        // the real-name web page, and otherwise they only show a toast.
        int id = v.getId();
        if (id == R.id.btn_fans) {
            FansActivity.forward(mContext, mToUid);
        } else if (id == R.id.btn_follow) {
            FollowActivity.forward(mContext, mToUid);
        } else if (id == R.id.tv_my_shop) {
            //我的淘物
            getShoppingConfigure(VIDEO_SHOP_TAG);
        } else if (id == R.id.tv_my_shop_h5) {
            //我的个人小店

            getShoppingConfigure(MY_SHOP_TAG);
        } else if (id == R.id.ll_collect) {
            MyCollectActivity.forward(mContext, mToUid);
        } else if (id == R.id.avatar) {
            if ("1".equals(judgment)) {
                WebViewShopActivity.personalAuthForward(mContext, HtmlConfig.REAL_NAME);
            } else {
                ToastUtil.show("不可点击");
            }
        } else if (id == R.id.sign) {
            if ("1".equals(judgment)) {
                WebViewShopActivity.personalAuthForward(mContext, HtmlConfig.REAL_NAME);
            } else {
                ToastUtil.show("不可点击");
            }
        } else if (id == R.id.btn_avatar_edit) {
            if ("1".equals(judgment)) {
                WebViewShopActivity.personalAuthForward(mContext, HtmlConfig.REAL_NAME);
            } else {
                ToastUtil.show("不可点击");
            }
        }
    }

    /**
     * Tag values for initJumpShopState; showData's call passes 0, which matches neither.
     */
    private final int MY_SHOP_TAG =2;
    private final int VIDEO_SHOP_TAG = 1;
    /**
     * Copied from configureBean; a shop opens only when both its open flag and its count are
     * non-zero.
     */
    private int isOpenVideoShop;
    private int isOpenMyShop;
    private int videoShopNum;
    private int myShopNum;
    /**
     * Cached after the first successful response and never refreshed, so later calls reuse the old
     * values and skip the visibility update below.
     */
    private ShopConfigureBean configureBean;

    /**
     * Uses the cached config when it exists; otherwise it fetches the config for mToUid, stores
     * the four values and then applies the tag.
     */
    private void getShoppingConfigure(final int tag) {
        if (configureBean != null) {
            initJumpShopState(tag);
        } else {
            MainHttpUtil
                    .getShopConfigure(mToUid, new HttpCallback() {
                        @Override
                        public void onSuccess(int code, String msg, String[] info) {
                            if (code == 0) {
                                configureBean = JSON.parseObject(info[0], ShopConfigureBean.class);
                                isOpenMyShop = configureBean.getSmallopen();
                                isOpenVideoShop = configureBean.getVideoopen();
                                myShopNum = configureBean.getSmallshop();
                                videoShopNum = configureBean.getVideoshop();
                                // Only on another user's page ("2") does the shop config hide or
                                // show the two shop entries.
                                if("2".equals(judgment)) {
                                    if( isOpenVideoShop == 0 ||videoShopNum == 0){
                                        tv_my_shop.setVisibility(View.GONE);
                                    }else {
                                        tv_my_shop.setVisibility(View.VISIBLE);
                                    }
                                    if(isOpenMyShop==0 ||myShopNum == 0){
                                        tv_my_shop_h5.setVisibility(View.GONE);
                                    }else {
                                        tv_my_shop_h5.setVisibility(View.VISIBLE);
                                    }
                                }
                                initJumpShopState(tag);
                            } else {
                                // A non-zero code shows the server message; configureBean stays
                                // null, so the next call fetches again.
                                ToastUtil.show(msg);
                            }
                        }
                    });
        }

    }

    /**
     * Tag 1 opens the video shop page and tag 2 the personal shop page, both with shopId; a closed
     * or empty shop gets a toast instead, and any other tag does nothing.
     */
    private void initJumpShopState(int tag) {
        if (tag == VIDEO_SHOP_TAG) {
            if(isOpenVideoShop == 0||videoShopNum == 0){
                ToastUtil.show("未开启");
            }else {
                WebViewShopActivity.personalShoppingForward(HtmlConfig.VIDEO_SHOPPING,shopId,mContext);
            }
        } else if (tag == MY_SHOP_TAG) {
            if(isOpenMyShop==0 ||myShopNum == 0){
                ToastUtil.show("未开启");
            }else {
                WebViewShopActivity.personalShoppingForward(HtmlConfig.MY_SHOPPING, shopId, mContext);
            }
        }
    }

    /**
     * Follows the chain of base contexts until it reaches an Activity; if the chain ends at a
     * context that is not a wrapper, it returns null.
     */
    public static Activity getActivityByContext(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * onWorkCountChanged gets true when the works tab reports zero items and false when another
     * tab is selected; onUserInfoChanged fires after each successful profile response.
     */
    public interface ActionListener {
        void onWorkCountChanged(boolean isEmpty);

        void onUserInfoChanged(UserBean bean);
    }
}
