/*
 * Static request builders for the main module's server calls. Each method takes the shared
 * HttpClient singleton, starts a POST named by an action string, attaches its arguments as
 * parameters under the server's field names, and passes the caller's HttpCallback to execute; that
 * callback receives the code, message and info array. The class holds no state of its own. Paged
 * calls send the page number as "p", and several per-user calls send the other user's id as
 * "touid". cancel reaches the same client with a tag string.
 */
package com.brimelin.main.http;

import com.brimelin.common.http.HttpCallback;
import com.brimelin.common.http.HttpClient;

/**
 * Only static methods. Most action names come from MainHttpConsts, but a few are written as string
 * literals in the calls themselves, so renaming those actions means editing the string here.
 */
public class MainHttpUtil {

    /**
     * 取消网络请求
     */
    public static void cancel(String tag) {
        // Delegates to the singleton client that every method here posts through; each of those
        // posts passes its action name as both of post's arguments.
        HttpClient.getInstance().cancel(tag);
    }

    /**
     * 首页推荐视频, each info item one video
     */
    public static void getRecommendVideoList(int p, HttpCallback callback) {
        // Sends only the page number p, with no location or user filter attached.
        HttpClient.getInstance().post(MainHttpConsts.GET_RECOMMEND_VIDEO_LIST, MainHttpConsts.GET_RECOMMEND_VIDEO_LIST)
                .params("p", p)
                .execute(callback);
    }

    /**
     * 首页附近视频 (the city of the saved location), each info item one video
     */
    public static void getNearbyVideoList(String city, int p, HttpCallback callback) {
        // city is sent exactly as given, next to the page number p.
        HttpClient.getInstance().post(MainHttpConsts.GET_NEARBY_VIDEO_LIST, MainHttpConsts.GET_NEARBY_VIDEO_LIST)
                .params("city", city)
                .params("p", p)
                .execute(callback);
    }

    /**
     * 关注的人的视频 (of toUid when not 0), each info item one video
     */
    public static void getFollowVideoList(int p, int toUid, HttpCallback callback) {
        // p and toUid both go out as ints here, while most other touid calls in this class take a
        // String.
        HttpClient.getInstance().post(MainHttpConsts.GET_FOLLOW_VIDEO_LIST, MainHttpConsts.GET_FOLLOW_VIDEO_LIST)
                .params("p", p)
                .params("touid", toUid)
                .execute(callback);
    }

    /**
     * 好友(互相关注)的视频 (of toUid when not 0), info[0] the page
     */
    public static void getFollowFriendsVideoList(int p, int toUid, HttpCallback callback) {
        // Same fields as getFollowVideoList, posted to a different action, so touid is again an
        // int.
        HttpClient.getInstance().post(MainHttpConsts.GET_FOLLOW_FRIEND_VIDEO_LIST, MainHttpConsts.GET_FOLLOW_FRIEND_VIDEO_LIST)
                .params("p", p)
                .params("touid", toUid)
                .execute(callback);
    }

    /**
     * 手机号密码登录
     */
    public static void userPwdLogin(String mobile, String pwd, HttpCallback callback) {
        // mobile and pwd are sent under those same keys, unchanged by this method.
        HttpClient.getInstance().post(MainHttpConsts.USER_PWD_LOGIN, MainHttpConsts.USER_PWD_LOGIN)
                .params("mobile", mobile)
                .params("pwd", pwd)
                .execute(callback);
    }

    /**
     * 团队管理: type 1 引路人, 2 我的邀请, 3 普通会员, 4 我的团队
     */
    public static void teamManager(String type, int p, HttpCallback callback) {
        // type is a String, so callers send "1" to "4" as text; p pages through the chosen list.
        HttpClient.getInstance().post(MainHttpConsts.TEAM_MANAGER, MainHttpConsts.TEAM_MANAGER)
                .params("type", type)
                .params("p", p)
                .execute(callback);
    }

    /**
     * 团队管理头部: 邀请链接, 总收益, 各级会员数
     */
    public static void getInviteInfo(HttpCallback callback) {
        // No parameters are attached, so the request does not name the account.
        HttpClient.getInstance().post(MainHttpConsts.GET_INVITE_INFO, MainHttpConsts.GET_INVITE_INFO)
                .execute(callback);
    }

    /**
     * 二维码邀请: 注册链接, 邀请人数, 收益
     */
    public static void getShareData(HttpCallback callback) {
        // Like getInviteInfo, this posts no parameters of its own.
        HttpClient.getInstance().post(MainHttpConsts.GET_SHARE_DATA, MainHttpConsts.GET_SHARE_DATA)
                .execute(callback);
    }

    /**
     * 面对面: 上报位置, 返回附近的人
     */
    public static void faceData(String lng, String lat, HttpCallback callback) {
        // Coordinates travel as Strings, so formatting them is up to the caller.
        HttpClient.getInstance().post(MainHttpConsts.FACE_DATA, MainHttpConsts.FACE_DATA)
                .params("lng", lng)
                .params("lat", lat)
                .execute(callback);
    }

    /**
     * 收入明细, type 4: toUid 这位成员带来的收入
     */
    public static void getIncomeDetail(String type, String toUid, int p, HttpCallback callback) {
        // All three fields are sent on every call, touid included even when type is not 4; p pages
        // the list.
        HttpClient.getInstance().post(MainHttpConsts.GET_INCOME_DETAIL, MainHttpConsts.GET_INCOME_DETAIL)
                .params("type", type)
                .params("touid", toUid)
                .params("p", p)
                .execute(callback);
    }

    /**
     * 邀请进度
     */
    public static void getInvitationProgress(int p, HttpCallback callback) {
        // Sends only p.
        HttpClient.getInstance().post(MainHttpConsts.GET_INVITATION_PROGRESS, MainHttpConsts.GET_INVITATION_PROGRESS)
                .params("p", p)
                .execute(callback);
    }

    /**
     * 通讯录: book 为联系人 [{name, mobile}], 返回已加入和未加入的
     */
    public static void getBookAddress(String book, HttpCallback callback) {
        // book is sent as one field, so the caller serializes the whole contact list into it
        // beforehand.
        HttpClient.getInstance().post(MainHttpConsts.GET_BOOK_ADDRESS, MainHttpConsts.GET_BOOK_ADDRESS)
                .params("book", book)
                .execute(callback);
    }

    /**
     * 视频推广页面信息: 视频作者, 默认时长, 协议, 年龄段, 两组价格
     */
    public static void getPromotionInfo(String videoId, HttpCallback callback) {
        // videoId goes out under the lowercase key "videoid", as in the other video calls here.
        HttpClient.getInstance().post(MainHttpConsts.GET_PROMOTION_INFO, MainHttpConsts.GET_PROMOTION_INFO)
                .params("videoid", videoId)
                .execute(callback);
    }

    /**
     * 提交视频推广订单, payType 1支付宝 2微信 3余额
     */
    public static void submitVideoPromotion(String videoId, String type, String timeId, String word, String sexId, String ageId,
                                            String hotId, String nearId, String money1, String num1, String money2, String num2,
                                            String questions, String wordChoose, String switchChoose, String payType, HttpCallback callback) {
        // Sixteen String fields are sent as given. Several Java names differ from their keys:
        // sexId goes as "sex", ageId as "age", wordChoose as "word_choose", switchChoose as
        // "switch_choose" and payType as "pay_type". The money1/num1 and money2/num2 pairs go out
        // side by side under those names.
        HttpClient.getInstance().post(MainHttpConsts.SUBMIT_VIDEO_PROMOTION, MainHttpConsts.SUBMIT_VIDEO_PROMOTION)
                .params("videoid", videoId)
                .params("type", type)
                .params("timeid", timeId)
                .params("word", word)
                .params("sex", sexId)
                .params("age", ageId)
                .params("hotid", hotId)
                .params("nearid", nearId)
                .params("money1", money1)
                .params("num1", num1)
                .params("money2", money2)
                .params("num2", num2)
                .params("questions", questions)
                .params("word_choose", wordChoose)
                .params("switch_choose", switchChoose)
                .params("pay_type", payType)
                .execute(callback);
    }

    /**
     * 推广订单支付完成
     */
    public static void promotionSuccess(String orderId, HttpCallback callback) {
        // orderid is the only field; this call carries no amount or pay type.
        HttpClient.getInstance().post(MainHttpConsts.PROMOTION_SUCCESS, MainHttpConsts.PROMOTION_SUCCESS)
                .params("orderid", orderId)
                .execute(callback);
    }

    /**
     * 余额与支付方式
     */
    public static void getBalance(HttpCallback callback) {
        // Posts no parameters.
        HttpClient.getInstance().post(MainHttpConsts.GET_BALANCE, MainHttpConsts.GET_BALANCE)
                .execute(callback);
    }

    /**
     * 会员状态: is_member, packname
     */
    public static void getVipInfo(HttpCallback callback) {
        // Posts no parameters.
        HttpClient.getInstance().post(MainHttpConsts.GET_VIP_INFO, MainHttpConsts.GET_VIP_INFO)
                .execute(callback);
    }

    /**
     * 邀请码: is_superior "1" 已绑定邀请人
     */
    public static void getInvitedCode(HttpCallback callback) {
        // A parameterless read; inputInvitedCode is the matching write.
        HttpClient.getInstance().post(MainHttpConsts.GET_INVITED_CODE, MainHttpConsts.GET_INVITED_CODE)
                .execute(callback);
    }

    /**
     * 录入邀请人的邀请码
     */
    public static void inputInvitedCode(String code, HttpCallback callback) {
        // The code is sent exactly as typed, under "code"; any trimming belongs to the caller.
        HttpClient.getInstance().post(MainHttpConsts.INPUT_INVITED_CODE, MainHttpConsts.INPUT_INVITED_CODE)
                .params("code", code)
                .execute(callback);
    }

    /**
     * 会员套餐和礼包, 已选礼包的收货信息
     */
    public static void getVipTypeInfo(HttpCallback callback) {
        // Posts no parameters.
        HttpClient.getInstance().post(MainHttpConsts.GET_VIP_TYPE_INFO, MainHttpConsts.GET_VIP_TYPE_INFO)
                .execute(callback);
    }

    /**
     * 选择礼包, 保存收货信息
     */
    public static void saveAddress(String giftId, String receiverName, String receiverMobile, String receiverAdministrative,
                                   String receiverAddress, HttpCallback callback) {
        // Five Strings are sent unchanged; giftId goes as "giftid" and the receiver fields use
        // snake_case keys such as "receiver_mobile".
        HttpClient.getInstance().post(MainHttpConsts.SAVE_ADDRESS, MainHttpConsts.SAVE_ADDRESS)
                .params("giftid", giftId)
                .params("receiver_name", receiverName)
                .params("receiver_mobile", receiverMobile)
                .params("receiver_administrative", receiverAdministrative)
                .params("receiver_address", receiverAddress)
                .execute(callback);
    }

    /**
     * 取消已选的礼包
     */
    public static void cancelMeal(String id, HttpCallback callback) {
        // id is sent as the field "id"; which selection it names is up to the caller.
        HttpClient.getInstance().post(MainHttpConsts.CANCEL_MEAL, MainHttpConsts.CANCEL_MEAL)
                .params("id", id)
                .execute(callback);
    }

    /**
     * 余额购买套餐
     */
    public static void balancePay(String packetId, String giftId, String receiverName, String receiverMobile,
                                  String receiverAdministrative, String receiverAddress, HttpCallback callback) {
        // Sends the same receiver fields as saveAddress plus packetid, so the address goes out
        // again with the purchase.
        HttpClient.getInstance().post(MainHttpConsts.BALANCE_PAY, MainHttpConsts.BALANCE_PAY)
                .params("packetid", packetId)
                .params("giftid", giftId)
                .params("receiver_name", receiverName)
                .params("receiver_mobile", receiverMobile)
                .params("receiver_administrative", receiverAdministrative)
                .params("receiver_address", receiverAddress)
                .execute(callback);
    }

    /**
     * 我的账户: 头像, 邀请链接, 各项余额, 会员等级
     */
    public static void getPacketInfo(HttpCallback callback) {
        // Posts no parameters.
        HttpClient.getInstance().post(MainHttpConsts.GET_PACKET_INFO, MainHttpConsts.GET_PACKET_INFO)
                .execute(callback);
    }

    /**
     * 视频已设置的答题
     */
    public static void getVideoPromotion(String videoId, HttpCallback callback) {
        // Reads the questions by videoid; deleteVideoPromotion and submitAddQuestion change them.
        HttpClient.getInstance().post(MainHttpConsts.GET_VIDEO_PROMOTION, MainHttpConsts.GET_VIDEO_PROMOTION)
                .params("videoid", videoId)
                .execute(callback);
    }

    /**
     * 删除视频的一道答题
     */
    public static void deleteVideoPromotion(String videoId, String questionId, HttpCallback callback) {
        // The action name is a string literal here, and questionId goes out under the plain key
        // "id".
        HttpClient.getInstance().post("deleteVideoPromotion", "deleteVideoPromotion")
                .params("videoid", videoId)
                .params("id", questionId)
                .execute(callback);
    }

    /**
     * 保存视频的答题, questions 为题目的 JSON 数组, id 为空的是新题
     */
    public static void submitAddQuestion(String videoId, String questions, HttpCallback callback) {
        // Also a literal action name; questions is a single string field, so the caller serializes
        // every question, new and existing, into it.
        HttpClient.getInstance().post("submitAddQuestion", "submitAddQuestion")
                .params("videoid", videoId)
                .params("questions", questions)
                .execute(callback);
    }

    /**
     * 常见问题列表
     */
    public static void getFQAList(HttpCallback callback) {
        // Posts no parameters.
        HttpClient.getInstance().post(MainHttpConsts.GET_FQA_LIST, MainHttpConsts.GET_FQA_LIST)
                .execute(callback);
    }

    /**
     * 热门话题标签
     */
    public static void getHotTitleList(HttpCallback callback) {
        // Posts no parameters.
        HttpClient.getInstance().post(MainHttpConsts.HOT_TITLE_LIST, MainHttpConsts.HOT_TITLE_LIST)
                .execute(callback);
    }

    /**
     * 附近的人标签
     */
    public static void getNearTitleList(HttpCallback callback) {
        // Posts no parameters.
        HttpClient.getInstance().post(MainHttpConsts.NEAR_TITLE_LIST, MainHttpConsts.NEAR_TITLE_LIST)
                .execute(callback);
    }

    /**
     * 任务中心
     */
    public static void taskCenter(HttpCallback callback) {
        // Posts no parameters; the task list comes back through the callback.
        HttpClient.getInstance().post(MainHttpConsts.TASKCENTER, MainHttpConsts.TASKCENTER)
                .execute(callback);
    }

    /**
     * 开启盲盒, 每两小时一次
     */
    public static void taskCenterBox(HttpCallback callback) {
        // Nothing here enforces the two-hour spacing; whether a box opens is the server's answer.
        HttpClient.getInstance().post(MainHttpConsts.TASKCENTERBOX, MainHttpConsts.TASKCENTERBOX)
                .execute(callback);
    }

    /**
     * 每日签到
     */
    public static void setTaskSign(HttpCallback callback) {
        // Literal action name; TaskSignDialogFragment calls this and dismisses itself only in
        // onSuccess.
        HttpClient.getInstance().post("setTaskSign", "setTaskSign")
                .execute(callback);
    }

    /**
     * 发布者中心: 所属机构与机构通知
     */
    public static void getAttestationPersonal(HttpCallback callback) {
        // Posts no parameters.
        HttpClient.getInstance().post(MainHttpConsts.GET_ATTESTATION_PERSONAL, MainHttpConsts.GET_ATTESTATION_PERSONAL)
                .execute(callback);
    }

    /**
     * 同意机构 v_uid 的邀请 (通知 p_id)
     */
    public static void handlerInvite(String v_uid, int p_id, HttpCallback callback) {
        // v_uid is a String while p_id is an int, and both keys keep their underscore form.
        HttpClient.getInstance().post(MainHttpConsts.HANDLER_INVITE, MainHttpConsts.HANDLER_INVITE)
                .params("v_uid", v_uid)
                .params("p_id", p_id)
                .execute(callback);
    }

    /**
     * 同意机构 v_uid 将自己移出 (通知 p_id)
     */
    public static void handlerRemove(String v_uid, int p_id, HttpCallback callback) {
        // Same two fields as handlerInvite, posted to the removal action.
        HttpClient.getInstance().post(MainHttpConsts.HANDLER_REMOVE, MainHttpConsts.HANDLER_REMOVE)
                .params("v_uid", v_uid)
                .params("p_id", p_id)
                .execute(callback);
    }

    /**
     * 同意机构 v_uid 设置的收益比例 (通知 p_id)
     */
    public static void handlerRevenueRatio(String v_uid, int p_id, HttpCallback callback) {
        // Same two fields again, posted to the ratio action; the ratio itself is not sent in this
        // request.
        HttpClient.getInstance().post(MainHttpConsts.HANDLER_RATIO, MainHttpConsts.HANDLER_RATIO)
                .params("v_uid", v_uid)
                .params("p_id", p_id)
                .execute(callback);
    }

    /**
     * 发布者退出所属机构
     */
    public static void exitAttestationPersonal(HttpCallback callback) {
        // Posts no parameters, so the request does not name the institution being left.
        HttpClient.getInstance().post(MainHttpConsts.EXIT_ATTESTATION, MainHttpConsts.EXIT_ATTESTATION)
                .execute(callback);
    }

    /**
     * 认证机构中心: 申请消息与机构成员
     */
    public static void getAttestationController(HttpCallback callback) {
        // Posts no parameters.
        HttpClient.getInstance().post(MainHttpConsts.GET_ATTESTATION_CONTROLLER, MainHttpConsts.GET_ATTESTATION_CONTROLLER)
                .execute(callback);
    }

    /**
     * 机构请成员 v_uid 退出 (对方同意后移出)
     */
    public static void removePublisher(String v_uid, HttpCallback callback) {
        // Sends only v_uid; the member confirms on their side through handlerRemove.
        HttpClient.getInstance().post(MainHttpConsts.REMOVE_PUBLISHER, MainHttpConsts.REMOVE_PUBLISHER)
                .params("v_uid", v_uid)
                .execute(callback);
    }

    /**
     * 处理发布者 v_touid 的加入申请: action 1 同意, 2 拒绝
     */
    public static void requestAttestationApproval(String v_touid, int action, HttpCallback callback) {
        // Literal action name; action is an int, and the user key is "v_touid" rather than the
        // "touid" used elsewhere.
        HttpClient.getInstance().post("requestAttestationApproval", "requestAttestationApproval")
                .params("v_touid", v_touid)
                .params("action", action)
                .execute(callback);
    }

    /**
     * 当前账号的认证资料
     */
    public static void getAuthInformation(HttpCallback callback) {
        // Posts no parameters.
        HttpClient.getInstance().post(MainHttpConsts.GET_AUTH_INFORMATION, MainHttpConsts.GET_AUTH_INFORMATION)
                .execute(callback);
    }

    /**
     * 可邀请的发布者, 按昵称或倍美号搜索
     */
    public static void getInvitationList(int p, String keyword, HttpCallback callback) {
        // keyword is attached on every call along with p; filtering by it happens on the server.
        HttpClient.getInstance().post(MainHttpConsts.GET_INVITATION_LIST, MainHttpConsts.GET_INVITATION_LIST)
                .params("p", p)
                .params("keyword", keyword)
                .execute(callback);
    }

    /**
     * 邀请发布者 touid 加入机构
     */
    public static void invitationPublisher(String touid, HttpCallback callback) {
        // touid is a String here; the invitee accepts through handlerInvite on their side.
        HttpClient.getInstance().post(MainHttpConsts.INVITATION_PUBLISHER, MainHttpConsts.INVITATION_PUBLISHER)
                .params("touid", touid)
                .execute(callback);
    }

    /**
     * 成员 touid 的资料与作品收益, 按标题搜索
     */
    public static void getUserInformation(int p, String touid, String keyword, HttpCallback callback) {
        // p, touid and keyword all go out on every call.
        HttpClient.getInstance().post(MainHttpConsts.GET_USER_INFORMATION, MainHttpConsts.GET_USER_INFORMATION)
                .params("p", p)
                .params("touid", touid)
                .params("keyword", keyword)
                .execute(callback);
    }

    /**
     * 成员 touid 的收益数据
     */
    public static void getRevenueData(String touid, HttpCallback callback) {
        // Sends only touid.
        HttpClient.getInstance().post(MainHttpConsts.GET_REVENUE_DATA, MainHttpConsts.GET_REVENUE_DATA)
                .params("touid", touid)
                .execute(callback);
    }

    /**
     * 为成员 touid 设置收益比例 (对方同意后生效)
     */
    public static void setRevenueRatio(String touid, String profit, HttpCallback callback) {
        // profit is a String, so the caller formats the ratio; the member accepts it through
        // handlerRevenueRatio.
        HttpClient.getInstance().post(MainHttpConsts.SET_REVENUE_RATIO, MainHttpConsts.SET_REVENUE_RATIO)
                .params("touid", touid)
                .params("profit", profit)
                .execute(callback);
    }

    /**
     * 后台设置: 设置页和侧边栏的菜单
     */
    public static void getSettingInfo(HttpCallback callback) {
        // Posts no parameters.
        HttpClient.getInstance().post(MainHttpConsts.GET_SETTING_INFO, MainHttpConsts.GET_SETTING_INFO)
                .execute(callback);
    }

    /**
     * 是否实名认证: is_auth
     */
    public static void getIsAuth(HttpCallback callback) {
        // Posts no parameters.
        HttpClient.getInstance().post(MainHttpConsts.GET_IS_AUTH, MainHttpConsts.GET_IS_AUTH)
                .execute(callback);
    }

    /**
     * 健康咨询是否已开通: is_heHuan
     */
    public static void getHealthyBase(HttpCallback callback) {
        // Posts no parameters.
        HttpClient.getInstance().post(MainHttpConsts.HEALTHY_BASEDATA, MainHttpConsts.HEALTHY_BASEDATA)
                .execute(callback);
    }

    /**
     * 开通健康咨询: type 2 一年, 1 半年; pay_type 1 支付宝, 2 微信, 3 余额
     */
    public static void healthyRecharge(String type, String payType, HttpCallback callback) {
        // Both values are Strings; for example, type "2" with payType "3" asks for one year paid
        // from the balance.
        HttpClient.getInstance().post(MainHttpConsts.HEALTHY_RECHARGE, MainHttpConsts.HEALTHY_RECHARGE)
                .params("type", type)
                .params("pay_type", payType)
                .execute(callback);
    }

    /**
     * 用户主页 (另一用户): 资料, 各项数量, 是否已关注
     */
    public static void getUserHome(String toUid, HttpCallback callback) {
        // touid names the profile's owner; getBaseInfo2 posts the same field to its own action.
        HttpClient.getInstance().post(MainHttpConsts.GET_USER_HOME, MainHttpConsts.GET_USER_HOME)
                .params("touid", toUid)
                .execute(callback);
    }

    /**
     * 我的主页: 同 getUserHome 的资料
     */
    public static void getBaseInfo2(String toUid, HttpCallback callback) {
        // Same touid field as getUserHome, posted to a different action.
        HttpClient.getInstance().post(MainHttpConsts.GET_BASE_INFO2, MainHttpConsts.GET_BASE_INFO2)
                .params("touid", toUid)
                .execute(callback);
    }

    /**
     * 小店与淘物的开关和商品数: smallopen, videoopen, smallshop, videoshop
     */
    public static void getShopConfigure(String toUid, HttpCallback callback) {
        // Literal action name; only touid is sent.
        HttpClient.getInstance().post("getShopConfigure", "getShopConfigure")
                .params("touid", toUid)
                .execute(callback);
    }

    /**
     * 保存背景图的地址
     */
    public static void uploadBackground(String url, HttpCallback callback) {
        // This call carries no file data, only the url string of an image already stored.
        HttpClient.getInstance().post(MainHttpConsts.UPLOAD_BACKGROUND, MainHttpConsts.UPLOAD_BACKGROUND)
                .params("url", url)
                .execute(callback);
    }

    /**
     * 用户的作品, each info item one video
     */
    public static void getUserWorkList(String toUid, int p, HttpCallback callback) {
        // touid plus page p, the pair shared by the profile list calls below.
        HttpClient.getInstance().post(MainHttpConsts.GET_USER_WORK_LIST, MainHttpConsts.GET_USER_WORK_LIST)
                .params("touid", toUid)
                .params("p", p)
                .execute(callback);
    }

    /**
     * 用户点赞的视频, each info item one video
     */
    public static void getUserLikeList(String toUid, int p, HttpCallback callback) {
        // Same touid and p pair as getUserWorkList.
        HttpClient.getInstance().post(MainHttpConsts.GET_USER_LIKE_LIST, MainHttpConsts.GET_USER_LIKE_LIST)
                .params("touid", toUid)
                .params("p", p)
                .execute(callback);
    }

    /**
     * 用户的推广佣金视频, each info item one video
     */
    public static void getExtensionLikeList(String toUid, int p, HttpCallback callback) {
        // Same touid and p pair, posted to the commission list action.
        HttpClient.getInstance().post(MainHttpConsts.GET_EXTENSION_LIKE_LIST, MainHttpConsts.GET_EXTENSION_LIKE_LIST)
                .params("touid", toUid)
                .params("p", p)
                .execute(callback);
    }

    /**
     * 粉丝列表, each info item one user
     */
    public static void getFansList(String toUid, int p, HttpCallback callback) {
        // Same touid and p pair, posted to the fans action.
        HttpClient.getInstance().post(MainHttpConsts.GET_FANS_LIST, MainHttpConsts.GET_FANS_LIST)
                .params("touid", toUid)
                .params("p", p)
                .execute(callback);
    }

    /**
     * 关注列表, each info item one user
     */
    public static void getFollowList(String toUid, int p, HttpCallback callback) {
        // Same touid and p pair, posted to the follow action.
        HttpClient.getInstance().post(MainHttpConsts.GET_FOLLOW_LIST, MainHttpConsts.GET_FOLLOW_LIST)
                .params("touid", toUid)
                .params("p", p)
                .execute(callback);
    }

    /**
     * 收藏的视频, each info item one video
     */
    public static void getCollectVideo(String toUid, int p, HttpCallback callback) {
        // Same touid and p pair, posted to the collected video action.
        HttpClient.getInstance().post(MainHttpConsts.GET_COLLECT_VIDEO, MainHttpConsts.GET_COLLECT_VIDEO)
                .params("touid", toUid)
                .params("p", p)
                .execute(callback);
    }

    /**
     * 收藏列表 of one type (2 话题), each info item one
     */
    public static void getCollectList(String toUid, String type, int p, HttpCallback callback) {
        // Adds a String type to the touid and p pair, for example "2".
        HttpClient.getInstance().post(MainHttpConsts.GET_COLLECT_LIST, MainHttpConsts.GET_COLLECT_LIST)
                .params("touid", toUid)
                .params("type", type)
                .params("p", p)
                .execute(callback);
    }

    /**
     * 搜索用户, each info item one user
     */
    public static void searchUser(String key, int p, HttpCallback callback) {
        // key is the search text, sent with page p.
        HttpClient.getInstance().post(MainHttpConsts.SEARCH_USER, MainHttpConsts.SEARCH_USER)
                .params("key", key)
                .params("p", p)
                .execute(callback);
    }

    /**
     * 搜索视频, each info item one video
     */
    public static void searchVideo(String key, int p, HttpCallback callback) {
        // Same key and p fields as searchUser, posted to the video search action.
        HttpClient.getInstance().post(MainHttpConsts.SEARCH_VIDEO, MainHttpConsts.SEARCH_VIDEO)
                .params("key", key)
                .params("p", p)
                .execute(callback);
    }

    /**
     * 黑名单, each info item one user
     */
    public static void getBlackList(int p, HttpCallback callback) {
        // Sends only p; no user id is attached.
        HttpClient.getInstance().post(MainHttpConsts.GET_BLACK_LIST, MainHttpConsts.GET_BLACK_LIST)
                .params("p", p)
                .execute(callback);
    }

    /**
     * 修改资料: 昵称, 签名
     */
    public static void updateFields(String name, String signature, HttpCallback callback) {
        // Literal action name; name is sent as "user_nicename", and both fields go out on every
        // call.
        HttpClient.getInstance().post("updateFields", "updateFields")
                .params("user_nicename", name)
                .params("signature", signature)
                .execute(callback);
    }

    /**
     * 去微店
     */
    public static void goShopWeb(HttpCallback callback) {
        // Posts no parameters.
        HttpClient.getInstance().post(MainHttpConsts.SHOP_WEB, MainHttpConsts.SHOP_WEB)
                .execute(callback);
    }

    /**
     * 去逛逛跳转首页商城
     */
    public static void jumpHomeShop(HttpCallback callback) {
        // Posts no parameters.
        HttpClient.getInstance().post(MainHttpConsts.JUMP_HOME_SHOP, MainHttpConsts.JUMP_HOME_SHOP)
                .execute(callback);
    }

    /**
     * 私信用户的信息 (uids joined by ","): info[0] the users, name the remark when one is set
     */
    public static void getImUserInfo(String uids, HttpCallback callback) {
        // uids is one field, so the caller joins the ids before calling.
        HttpClient.getInstance().post(MainHttpConsts.GET_IM_USER_INFO, MainHttpConsts.GET_IM_USER_INFO)
                .params("uids", uids)
                .execute(callback);
    }

    /**
     * 好友(互相关注)列表: info[0] the page, name the remark or the nickname
     */
    public static void getFriendsList(int p, HttpCallback callback) {
        // Sends only p.
        HttpClient.getInstance().post(MainHttpConsts.GET_FRIENDS_LIST, MainHttpConsts.GET_FRIENDS_LIST)
                .params("p", p)
                .execute(callback);
    }

    /**
     * 修改好友备注
     */
    public static void changeFriendsName(String toUid, String name, HttpCallback callback) {
        // The new remark goes out as "name" alongside touid.
        HttpClient.getInstance().post(MainHttpConsts.CHANGE_FRIEND_NAME, MainHttpConsts.CHANGE_FRIEND_NAME)
                .params("touid", toUid)
                .params("name", name)
                .execute(callback);
    }

    /**
     * @我的: info[0] the page
     */
    public static void getImMsgAtList(int p, HttpCallback callback) {
        // Sends only p.
        HttpClient.getInstance().post(MainHttpConsts.GET_IM_MSG_AT_LIST, MainHttpConsts.GET_IM_MSG_AT_LIST)
                .params("p", p)
                .execute(callback);
    }
}
