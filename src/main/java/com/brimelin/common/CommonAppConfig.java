package com.brimelin.common;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brimelin.common.bean.ConfigBean;
import com.brimelin.common.bean.UserBean;
import com.brimelin.common.http.CommonHttpUtil;
import com.brimelin.common.interfaces.CommonCallback;
import com.brimelin.common.utils.L;
import com.brimelin.common.utils.SpUtil;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class CommonAppConfig {
    private String mUid;
    private String mToken;
    private String mMobile;
    private String mMid;
    private double mLng;
    private double mLat;
    private String mProvince;
    private String mCity;
    private String mDistrict;
    private String mVersion;
    private ConfigBean mConfig;
    private UserBean mUserBean;
    private Boolean mTiBeautyEnable;
    private boolean mLoginIM;//用来标记极光irn是否登录了
    private String mJPushAppKey;
    private int mAppIconRes;
    private boolean mLaunched;//app是否启动了
    private boolean mFrontGround;//标记app是不是在前台
    private String mTxMapAppKey;
    private String mTxMapAppSecret;
    private int lastPosition;
    private int videoCount;
    private LinkedList<TTNativeExpressAd> adLinkedList;
    /**
     * This uid value marks the logged-out state.
     */
    public static final String NOT_LOGIN_UID = "-1";
    /**
     * These constants are filled while the class loads, from the manifest meta-data of the running
     * app, so CommonAppContext.sInstance must already be set before anything touches this class,
     * or loading fails.
     */
    public static final String HOST = getMetaDataString("SERVER_HOST");
    public static final String HOST_SHOP = getMetaDataString("SERVER_HOST_POST");
    public static final String SERVER_HOST_UPLOAD = getMetaDataString("SERVER_HOST_UPLOAD");

    public static final String MD5_ANSWER = getMetaDataString("MD5_ANSWER");
    public static final String AD_FULLSCREEN_VERTICAL = getMetaDataString("AD_FULLSCREEN_VERTICAL");
    public static final String AD_REWARD_VERTICAL = getMetaDataString("AD_REWARD_VERTICAL");
    public static final String AD_DRAW = getMetaDataString("AD_DRAW");
    public static final String AD_ID = getMetaDataString("AD_APP_ID");
    public static final String UGC_LICENCE_URL = getMetaDataString("UGC_LICENCE_URL");
    public static final String UGC_KEY = getMetaDataString("UGC_KEY");
    public static final String DCMI_PATH = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
    public static final String INNER_PATH = CommonAppContext.sInstance.getFilesDir().getAbsolutePath();//内部存储路径：/data/data/包名/files/
    private static final String DIR_NAME = "meibo";
    public static final String VIDEO_PATH = DCMI_PATH + "/" + DIR_NAME + "/video/";//视频拍摄路径
    /**
     * Unlike the other directory paths, this one has no trailing slash.
     */
    public static final String VIDEO_RECORD_TEMP_PATH = VIDEO_PATH + "recordParts";//分段录制临时目录
    public static final String VIDEO_TIE_ZHI_PATH = DCMI_PATH + "/" + DIR_NAME + "/tieZhi/";//视频贴纸
    public static final String MUSIC_PATH = DCMI_PATH + "/" + DIR_NAME + "/music/";//音乐存放路径
    public static final String CAMERA_IMAGE_PATH = DCMI_PATH + "/" + DIR_NAME + "/camera/";//照片sd卡存放路径
    /**
     * getAbsolutePath has no trailing slash, so a "/" is added here, giving <files dir>/gif/.
     */
    public static final String GIF_PATH = INNER_PATH + "/gif/";//gif动图存放路径
    public static final boolean SYSTEM_MSG_APP_ICON = false;//系统通知的头像是否使用应用icon


    private CommonAppConfig() {

    }

    private static CommonAppConfig sInstance;
    private int isMec;

    /**
     * The instance is created once, under the class lock, on first use.
     */
    public static CommonAppConfig getInstance() {
        if (sInstance == null) {
            synchronized (CommonAppConfig.class) {
                if (sInstance == null) {
                    sInstance = new CommonAppConfig();
                }
            }
        }
        return sInstance;
    }

    public int getIsMec() {
        return isMec;
    }

    public void setIsMec(int isMec) {
        this.isMec = isMec;
    }

    /**
     * The same list is created once and returned every time, so callers share it and see each
     * other's changes.
     */
    public LinkedList<TTNativeExpressAd> getAdLinkedList() {
        if (adLinkedList == null) {
            adLinkedList = new LinkedList<>();
        }
        return adLinkedList;
    }

    public void setLastPosition(int lastPosition) {
        this.lastPosition = lastPosition;
    }

    public int getLastPosition() {
        return lastPosition;
    }

    public void setVideoCount(int videoCount) {
        this.videoCount = videoCount;
    }

    public int getVideoCount() {
        return videoCount;
    }


    public String getUid() {
        // Storage is read only while mUid is empty. After that the cached value, including
        // NOT_LOGIN_UID, stays until setLoginInfo or clearLoginInfo changes it.
        if (TextUtils.isEmpty(mUid)) {
            String[] strings = SpUtil.getInstance().getMultiStringValue("uid", "token", "mobile", "mid");
            if (strings != null) {
                // A stored login counts only when all four of uid, token, mobile and mid are
                // non-empty. If any one is missing, the whole set is dropped and the uid becomes
                // NOT_LOGIN_UID.
                if (TextUtils.isEmpty(strings[0]) || TextUtils.isEmpty(strings[1]) || TextUtils.isEmpty(strings[2]) || TextUtils.isEmpty(strings[3])) {
                    mUid = NOT_LOGIN_UID;
                    mToken = null;
                    mMobile = null;
                    mMid = null;
                } else {
                    mUid = strings[0];
                    mToken = strings[1];
                    mMobile = strings[2];
                    mMid = strings[3];
                }
            } else {
                mUid = NOT_LOGIN_UID;
                mToken = null;
                mMobile = null;
                mMid = null;
            }
        }
        return mUid;
    }

    public String getMoblie() {
        return mMobile;
    }

    public String getToken() {
        return mToken;
    }

    public String getmMid() {
        return mMid;
    }

    /**
     * 是否已登录
     */
    public boolean isLogin() {
        // getUid() has to run first, because it is what loads mToken from storage. Reading mToken
        // before it would report a stored login as logged out.
        return !NOT_LOGIN_UID.equals(getUid()) && !TextUtils.isEmpty(mToken);
    }

    /**
     * 获取服务器配置信息
     */
    public ConfigBean getConfig() {
        // Stays null while nothing is stored under "config", so callers must handle null.
        if (mConfig == null) {
            String configString = SpUtil.getInstance().getStringValue("config");
            if (!TextUtils.isEmpty(configString)) {
                mConfig = JSON.parseObject(configString, ConfigBean.class);
            }
        }
        return mConfig;
    }

    public void getConfig(CommonCallback<ConfigBean> commonCallback) {
        // With no callback there is nothing to answer, so no request is made. A cached or stored
        // config is answered at once; otherwise it is fetched from the server.
        if (commonCallback == null) {
            return;
        }
        ConfigBean bean = getConfig();
        if (bean != null) {
            commonCallback.callback(bean);
            return;
        }
        CommonHttpUtil.getConfig(commonCallback);
    }

    public void setConfig(ConfigBean config) {
        mConfig = config;
    }

    /**
     * 获取经度
     */
    public double getLng() {
        // Zero means "not loaded yet". A stored coordinate of exactly 0 is reread on every call,
        // and an unparsable value leaves 0.
        if (mLng == 0) {
            String locationLng = SpUtil.getInstance().getStringValue("locationLng");
            if (!TextUtils.isEmpty(locationLng)) {
                try {
                    mLng = Double.parseDouble(locationLng);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return mLng;
    }

    /**
     * 获取纬度
     */
    public double getLat() {
        if (mLat == 0) {
            String locationLat = SpUtil.getInstance().getStringValue("locationLat");
            if (!TextUtils.isEmpty(locationLat)) {
                try {
                    mLat = Double.parseDouble(locationLat);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return mLat;
    }

    /**
     * 获取省
     */
    public String getProvince() {
        if (TextUtils.isEmpty(mProvince)) {
            mProvince = SpUtil.getInstance().getStringValue("locationProvince");
        }
        // Never returns null. An empty value causes storage to be reread on the next call.
        return mProvince == null ? "" : mProvince;
    }

    /**
     * 获取城市
     */
    public String getCity() {
        if (TextUtils.isEmpty(mCity)) {
            mCity = SpUtil.getInstance().getStringValue("locationCity");
        }
        return mCity == null ? "" : mCity;
    }

    /**
     * 获取区县
     */
    public String getDistrict() {
        if (TextUtils.isEmpty(mDistrict)) {
            mDistrict = SpUtil.getInstance().getStringValue("locationDistrict");
        }
        return mDistrict == null ? "" : mDistrict;
    }

    public void setUserBean(UserBean userBean) {
        mUserBean = userBean;
    }

    public UserBean getUserBean() {
        if (mUserBean == null) {
            String userBeanString = SpUtil.getInstance().getStringValue("userInfo");
            if (!TextUtils.isEmpty(userBeanString)) {
                mUserBean = JSON.parseObject(userBeanString, UserBean.class);
            }
        }
        return mUserBean;
    }

    public void setTiBeautyEnable(boolean tiBeautyEnable) {
        mTiBeautyEnable = tiBeautyEnable;
        SpUtil.getInstance().setBooleanValue("tiBeautyEnable", tiBeautyEnable);
    }

    public boolean isTiBeautyEnable() {
        // A null Boolean means storage has not been read yet. The setter updates the memory copy
        // and storage together.
        if (mTiBeautyEnable == null) {
            mTiBeautyEnable = SpUtil.getInstance().getBooleanValue("tiBeautyEnable");
        }
        return mTiBeautyEnable;
    }

    /**
     * 保存登录信息
     */
    public void setLoginInfo(String uid, String token, String mobile, String mid, boolean recordLoginStatus) {
        L.e("登录成功", "uid------>" + uid);
        L.e("登录成功", "mobile------>" + mobile);
        L.e("登录成功", "mid------>" + mid);
        mUid = uid;
        mToken = token;
        mMobile = mobile;
        mMid = mid;
        //如果不需要保存登录状态，则退出应用后，要重新登录
        if (recordLoginStatus) {
            Map<String, String> map = new HashMap<>();
            map.put("uid", uid);
            map.put("token", token);
            map.put("mobile", mobile);
            map.put("mid", mid);
            SpUtil.getInstance().setMultiStringValue(map);
        }
    }

    /**
     * 清空登录信息
     */
    public void clearLoginInfo() {
        SpUtil.getInstance().removeValue("uid", "token", "mobile", "mid", "userInfo", "jimLogin");
        // Setting mUid to null, rather than NOT_LOGIN_UID, makes the next getUid reread storage.
        // The keys were just removed, so that reread gives NOT_LOGIN_UID.
        mUid = null;
        mToken = null;
        mMobile = null;
        mMid = null;
        mLoginIM = false;
    }

    /**
     * 保存位置信息
     */
    public void setLocationInfo(double lng, double lat, String province, String city, String district) {
        mLng = lng;
        mLat = lat;
        mProvince = province;
        mCity = city;
        mDistrict = district;
        Map<String, String> map = new HashMap<>();
        // Coordinates are stored as text and read back with parseDouble, so 116.4 round-trips as
        // "116.4".
        map.put("locationLng", String.valueOf(lng));
        map.put("locationLat", String.valueOf(lat));
        map.put("locationProvince", province);
        map.put("locationCity", city);
        map.put("locationDistrict", district);
        SpUtil.getInstance().setMultiStringValue(map);
    }

    /**
     * 清空位置信息
     */
    public void clearLocationInfo() {
        mLng = 0;
        mLat = 0;
        mProvince = null;
        mCity = null;
        mDistrict = null;
        SpUtil.getInstance().removeValue("locationLng", "locationLat", "locationProvince", "locationCity", "locationDistrict");
    }

    /**
     * 是否登录了极光IM
     */
    public boolean isLoginIM() {
        return mLoginIM;
    }

    public void setLoginIM(boolean loginIM) {
        mLoginIM = loginIM;
    }

    /**
     * 获取应用版本号
     */
    public String getVersion() {
        // Stays null if the package lookup throws, and is retried on the next call.
        if (TextUtils.isEmpty(mVersion)) {
            try {
                PackageInfo info = CommonAppContext.sInstance.getPackageManager().getPackageInfo(CommonAppContext.sInstance.getPackageName(), 0);
                mVersion = info.versionName;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mVersion;
    }

    /**
     * 获取应用icon的resId
     */
    public int getAppIconRes() {
        if (mAppIconRes == 0) {
            // The icon is looked up by name in the package "com.brimelin.phonelive", not in this
            // library's package. A result of 0 means not found, and the lookup is repeated on each
            // call.
            mAppIconRes = CommonAppContext.sInstance.getResources().getIdentifier("ic_launcher", "mipmap", "com.brimelin.phonelive");
        }
        return mAppIconRes;
    }

    /**
     * 获取极光推送的appKey
     */
    public String getJPushAppKey() {
        // Only null triggers a lookup, so a missing key cached as "" is never looked up again. A
        // failed package lookup returns null and is retried on the next call.
        if (mJPushAppKey == null) {
            mJPushAppKey = getMetaDataString("JPUSH_APPKEY");
        }
        return mJPushAppKey;
    }

    /**
     * 获取腾讯地图的appKey
     */
    public String getTxMapAppKey() {
        if (mTxMapAppKey == null) {
            mTxMapAppKey = getMetaDataString("TencentMapSDK");
        }
        return mTxMapAppKey;
    }

    /**
     * 获取腾讯地图的appSecret
     */
    public String getTxMapAppSecret() {
        if (mTxMapAppSecret == null) {
            mTxMapAppSecret = getMetaDataString("TencentMapAppSecret");
        }
        return mTxMapAppSecret;
    }

    /**
     * 获取AndroidManifest中的meta-data
     */
    private static String getMetaDataString(String key) {
        // A key missing from the meta-data gives "", but a failed package lookup leaves null.
        // Every "num_head" inside a found value is cut out before it is returned.
        String value = null;
        try {
            value = CommonAppContext.sInstance.getPackageManager().
                    getApplicationInfo(CommonAppContext.sInstance.getPackageName(), PackageManager.GET_META_DATA).metaData.getString(key);
            if (value != null) {
                if (value.contains("num_head")) {
                    value = value.replace("num_head", "");
                }
            } else {
                value = "";
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * 检查应用是否已安装
     */
    public static boolean isAppExist(String targetPkg) {
        // An empty name always gives false. Names are compared ignoring case against every
        // installed package.
        if (!TextUtils.isEmpty(targetPkg)) {
            List<PackageInfo> packageInfos = CommonAppContext.sInstance.getPackageManager().getInstalledPackages(0);
            for (PackageInfo packageInfo : packageInfos) {
                if (targetPkg.equalsIgnoreCase(packageInfo.packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isLaunched() {
        return mLaunched;
    }

    public void setLaunched(boolean launched) {
        mLaunched = launched;
    }

    public boolean isFrontGround() {
        return mFrontGround;
    }

    public void setFrontGround(boolean frontGround) {
        mFrontGround = frontGround;
    }

}
