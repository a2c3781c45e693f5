package com.brimelin.common;

/**
 * 网页: the H5 pages of the shop host; the openers append their query parameters (&uid=...).
 */
public class HtmlConfig {
    private static final String PAGE = CommonAppConfig.HOST_SHOP + "/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=";

    public static final String SHARE_ID = PAGE + "diypage&id=320&mid=";//邀请分享页
    public static final String SHARE_VIDEO = PAGE + "video.share&videoid=";//视频分享页
    public static final String ALI_PAY_NOTIFY_URL = CommonAppConfig.HOST + "/appapi/pay/notify_ali";//支付宝回调
    public static final String APPMPOBLIE_ORDER = PAGE + "order&mid=";//我的订单
    public static final String APPMPOBLIE_COMMISSION = PAGE + "commission";//佣金
    public static final String APPMPOBLIE_WITHDRAW = PAGE + "commission.withdraw";//提现
    public static final String APPMPOBLIE_SIGN = PAGE + "sign";//签到
    public static final String DIYPAGE_VIP_GIFT = PAGE + "diypage&id=321";//会员礼包
    public static final String DIYPAGE_SHOP = PAGE + "diypage&id=322";//商城
    public static final String PERSONAL_UP_LEVEL = PAGE + "member.level";//升级
    public static final String PERSONAL_BALANCE_USE = PAGE + "member.balance";//余额使用
    public static final String PERSONAL_BLUE_DIAMOND_USE = PAGE + "member.diamond";//蓝钻使用
    public static final String LOOK_DETAIL = PAGE + "member.detail";//明细
    public static final String REAL_NAME = PAGE + "member.realname";//实名认证
    public static final String MY_AUTH = PAGE + "member.auth";//我的认证
    public static final String TASKCENTER_SHARE = PAGE + "task.share";//任务分享
    public static final String TASKCENTER_BINDCODE = PAGE + "task.bindcode";//绑定邀请码
    public static final String VIDEO_SHOPPING = PAGE + "shop.video";//视频带货
    public static final String MY_SHOPPING = PAGE + "shop.mine";//我的小店
    public static final String ABOUT_US = PAGE + "about";//关于我们
    public static final String FQA = PAGE + "faq";//常见问题
    public static final String FEEDBACK = PAGE + "feedback";//意见反馈
    public static final String REPORT = PAGE + "report&touid=";//举报
}
