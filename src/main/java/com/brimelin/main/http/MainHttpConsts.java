/*
 * Holds the names of HTTP request methods as public static final String constants, one per server
 * operation, with blank lines separating feature groups such as login, video lists, user pages,
 * collections, promotion, invites and teams, cash accounts, search, VIP and meals, shops, identity
 * checks and IM message lists. The class holds no state and has no methods. Each string value, not
 * the constant's name, is what callers use. These are compile-time constants, so the values are
 * copied into calling classes, and changing one means rebuilding those callers too.
 */
package com.brimelin.main.http;

/**
 * http请求方法名称常量类
 */

public class MainHttpConsts {

    public static final String GET_IS_AUTH = "getIsAuth";  //获取是否实名
    public static final String GET_LOGIN_CODE = "getLoginCode";//获取登录校检码
    public static final String LOGIN = "login";//登录
    public static final String LOGIN_BY_THIRD = "loginByThird";//第三方登录

    public static final String GET_HOT_VIDEO_LIST = "getHotVideoList";//热门视频列表
    public static final String GET_NEARBY_VIDEO_LIST = "getNearbyVideoList";//定位地区附近视频列表
    public static final String GET_FOLLOW_VIDEO_LIST = "getFollowVideoList";//关注的人视频
    /**
     * The value says "Friends" in the plural while the constant name says FRIEND; callers get the
     * string value, so match the value when looking up or comparing this request.
     */
    public static final String GET_FOLLOW_FRIEND_VIDEO_LIST = "getFollowFriendsVideoList";//关注好友视频

    public static final String GET_RECOMMEND_VIDEO_LIST = "getRecommendVideoList";//推荐列表
    public static final String GET_USER_WORK_LIST = "getUserWorkList";//用户主页作品
    public static final String GET_USER_LIKE_LIST = "getUserLikeList";//用户主页喜欢
    public static final String GET_USER_HOME = "getUserHome";//用户主页

    public static final String GET_COLLECT_LIST = "getCollectList";//收藏列表
    public static final String GET_FANS_LIST = "getFansList";//直播在线，关注，粉丝
    public static final String GET_VIEW_RECORD = "getViewRecord";//查看直播间记录
    public static final String SET_COLLECT = "setCollect";//添加收藏

    public static final String GET_PROFIT = "getProfit";//获取购票收益
    public static final String SET_SHOP_ID = "setShopId";//设置微店
    public static final String GET_DES_INFO = "getDesInfo";//关于面包

    public static final String GET_VIDEO_PROMOTION = "getVideoPromotion";//获取所有视频推广
    public static final String SUBMIT_VIDEO_PROMOTION = "submitVideoPromotion";//推广视频上传支付
    public static final String GET_PROMOTION_INFO = "getPromotionInfo";//获取视频推广
    public static final String PROMOTION_SUCCESS = "promotionSuccess";//上传推广视频充值完成

    public static final String UPLOAD_BACKGROUND = "uploadBackground";//上传背景图

    public static final String GET_INVITED_CODE = "getInvitedCode";//二维码
    public static final String GET_INVITE_INFO = "getInviteInfo";//邀请page
    public static final String INPUT_INVITED_CODE = "inputInvitedCode";//录入邀请码
    /**
     * Together with the constants down to HANDLER_INVITE, these cover the invite and team screens;
     * REMOVE_PUBLISHER and HANDLER_REMOVE, and INVITATION_PUBLISHER and HANDLER_INVITE, are
     * separate names with different values.
     */
    public static final String TEAM_MANAGER = "teamManager"; //团队管理
    public static final String GET_REVENUE_DATA = "getRevenueData";//获取当前视频和图片收益比
    public static final String SET_REVENUE_RATIO = "setRevenueRatio";//设置视频或图片收益分成比例
    public static final String GET_INVITATION_LIST = "getInvitationList";//邀请人列表
    public static final String GET_INVITATION_PROGRESS = "getInvitationProgress";//进度
    public static final String INVITATION_PUBLISHER = "invitationPublisher";//邀请发布人
    public static final String REMOVE_PUBLISHER = "removePublisher";//移除发布人
    public static final String HANDLER_REMOVE = "handlerRemove";//列表移除发布人
    public static final String HANDLER_INVITE = "handlerInvite";//列表邀请发布人

    public static final String GET_PACKET_INFO = "getPacketInfo";//宝箱
    public static final String GET_FOLLOW_LIST = "getFollowList";//关注列表
    public static final String GET_USER_INFORMATION = "getUserInformation";//用户个人页面获取作品，喜欢以及 关注和粉丝
    public static final String GET_SHARE_DATA = "getShareData";//分享接口

    /**
     * The name shortens to DEL, but the value spells out "deleteCashAccount".
     */
    public static final String DEL_CASH_ACCOUNT = "deleteCashAccount";//删除提现账号
    public static final String DO_CASH = "doCash";//提现
    public static final String GET_CASH_ACCOUNT_LIST = "getCashAccountList";//获取提现账户列表
    public static final String ADD_CASH_ACCOUNT = "addCashAccount";//添加提现账号

    public static final String SEARCH_USER = "searchUser"; //搜索用户
    public static final String SEARCH_VIDEO = "searchVideo"; //搜索视频
    /**
     * This constant and NEAR_TITLE_LIST drop the GET prefix from their names, while their values
     * still start with "get".
     */
    public static final String HOT_TITLE_LIST = "getHotTitleList"; //热搜标题列表
    public static final String NEAR_TITLE_LIST = "getNearTitleList"; //附近
    public static final String FACE_DATA = "faceData"; //人脸识别
    public static final String GET_BLACK_LIST = "getBlackList"; //黑名单列表
    public static final String GET_INCOME_DETAIL = "getIncomeDetail"; //获取收入

    public static final String GET_VIP_INFO = "getVipInfo"; //获取VIP说明
    public static final String GET_VIP_TYPE_INFO = "getVipTypeInfo";//获取vip类型
    /**
     * This is a separate request name from SET_REVENUE_RATIO, with value "handlerRevenueRatio",
     * for setting the ratio from a list row.
     */
    public static final String HANDLER_RATIO = "handlerRevenueRatio";//列表操作设置视频或图片收益分成比例
    /**
     * The value is "goShopWeb", which differs from the constant name.
     */
    public static final String SHOP_WEB = "goShopWeb";//去微店

    public static final String TASKCENTER = "taskCenter";//去参加活動的時候用
    /**
     * The value ends in a lowercase "box", unlike the camelCase of TASKCENTER's value, so keep its
     * case exactly as written.
     */
    public static final String TASKCENTERBOX = "taskCenterbox";//锁icon 点击的时候用

    public static final String USERREGISTER = "userRegister";//用户注册
    public static final String USER_PWD_LOGIN = "userPwdLogin";//密碼登錄
    public static final String USERSETPASS = "userSetPass";//设置密码

    //获取当前余额
    public static final String GET_BALANCE = "getBalance";

    public static final String BUY_MEAL = "buyMeal";//开通套餐
    public static final String BALANCE_PAY = "balancePay";//余额充值
    public static final String GET_BASE_INFO="getBaseInfo"; //获取本地、全国首个公会  公会列表类型和公会是否存在接口
    /**
     * This value differs from GET_BASE_INFO's only by the trailing 2; per its comment, this
     * variant also reports the member type.
     */
    public static final String GET_BASE_INFO2="getBaseInfo2";//获取本地、全国首个公会  公会列表类型和公会是否存在接口 判断成员类型
    public static final String GET_MY_SHOP_INFO="getMyShopInfo";//微店详情
    public static final String GET_MY_SHOP_VIDEO_LIST="getMyShopVideoList";//视频列表
    public static final String GET_FQA_LIST="getFQAList";//常见问题列表
    public static final String GET_SETTING_INFO="getSettingInfo";//后台设置



    public static final String HEALTHY_RECHARGE="healthyRecharge";//充值
    /**
     * The value is "getHealthyBase", not the BASEDATA wording of the name.
     */
    public static final String HEALTHY_BASEDATA="getHealthyBase";//基础数据

    /**
     * This value and GETIDINFO's are all lowercase, unlike the camelCase values around them, so
     * copy them exactly.
     */
    public static final String GETINFO="getinfo";//获取认证信息
    public static final String GETIDINFO="getidinfo";//获取我的身份信息
    //获取当前认证信息
    public static final String GET_ATTESTATION_PERSONAL="getAttestationPersonal";//获取我的身份信息 当前认证信息（普通人去退出返回首页  未退出 返回刚刚加载页面 通过controller判断 ）
    /**
     * This constant shares its comment with GET_ATTESTATION_PERSONAL, but the two have different
     * values and name different requests.
     */
    public static final String GET_ATTESTATION_CONTROLLER="getAttestationController";//获取我的身份信息 当前认证信息（普通人去退出返回首页  未退出 返回刚刚加载页面 通过controller判断 ）

    public static final String GET_IM_USER_INFO="getImUserInfo";//根据用户ID获取保存在本地面包推客用户的信息
    public static final String CHANGE_FRIEND_NAME="changeFriendsName";//修改用户名称
    /**
     * The value "exitAttestationPersonal" pairs with GET_ATTESTATION_PERSONAL's naming, not with
     * the constant's shorter name.
     */
    public static final String EXIT_ATTESTATION="exitAttestationPersonal";//退出
    public static final String GET_AUTH_INFORMATION="getAuthInformation";//获取认证资料

    public static final String GET_FRIENDS_LIST="getFriendsList"; //好友列表

    public static final String SAVE_ADDRESS="saveAddress"; //保存地址 个人中心处领取工资

    public static final String GET_BOOK_ADDRESS="getBookAddress"; //获取地址
    public static final String JUMP_ME_SHOP="jumpMeShop"; // 跳转我的微店
    public static final String JUMP_HOME_SHOP="jumpHomeShop";  // 去逛逛跳转首页

    public static final String CANCEL_MEAL="cancelMeal";  //取消优质面包号状态接口
    /**
     * No comment explains this name; only its value "getLastMessage" defines it.
     */
    public static final String GET_LAST_MESSAGE="getLastMessage";

    public static final String GET_COLLECT_VIDEO="getCollectVideo";

    public static final String GET_EXTENSION_LIKE_LIST="getExtensionLikeList";

    /**
     * The IM message list names from here down follow the pattern getImMsg<kind>List, one kind per
     * constant: fans, comments, likes (Zan), mentions (At), system and the last one.
     */
    public static final String GET_IM_MSG_FANS_LIST="getImMsgFansList";

    public static final String GET_IM_MSG_COMMENT_LIST="getImMsgCommentList";

    public static final String GET_IM_MSG_ZAN_LIST="getImMsgZanList";

    public static final String GET_IM_MSG_AT_LIST="getImMsgAtList";

    public static final String GET_IM_MSG_SYSTEM_LIST="getImMsgSystemList";

    /**
     * "Offcial" is spelled the same way in the name and in the value; keep the two consistent if
     * either one is touched.
     */
    public static final String GET_IM_MSG_OFFCIAL_LIST="getImMsgOffcialList";

}
