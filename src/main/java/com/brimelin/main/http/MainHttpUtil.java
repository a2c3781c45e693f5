package com.brimelin.main.http;

import com.brimelin.common.http.HttpCallback;
import com.brimelin.common.http.HttpClient;

public class MainHttpUtil {

    /**
     * 取消网络请求
     */
    public static void cancel(String tag) {
        HttpClient.getInstance().cancel(tag);
    }

    /**
     * 团队管理: type 1 引路人, 2 我的邀请, 3 普通会员, 4 我的团队
     */
    public static void teamManager(String type, int p, HttpCallback callback) {
        HttpClient.getInstance().post(MainHttpConsts.TEAM_MANAGER, MainHttpConsts.TEAM_MANAGER)
                .params("type", type)
                .params("p", p)
                .execute(callback);
    }

    /**
     * 团队管理头部: 邀请链接, 总收益, 各级会员数
     */
    public static void getInviteInfo(HttpCallback callback) {
        HttpClient.getInstance().post(MainHttpConsts.GET_INVITED_COINFO, MainHttpConsts.GET_INVITED_COINFO)
                .execute(callback);
    }

    /**
     * 二维码邀请: 注册链接, 邀请人数, 收益
     */
    public static void getShareData(HttpCallback callback) {
        HttpClient.getInstance().post(MainHttpConsts.GET_SHARE_DATE, MainHttpConsts.GET_SHARE_DATE)
                .execute(callback);
    }

    /**
     * 面对面: 上报位置, 返回附近的人
     */
    public static void faceData(String lng, String lat, HttpCallback callback) {
        HttpClient.getInstance().post(MainHttpConsts.FACE_DATA, MainHttpConsts.FACE_DATA)
                .params("lng", lng)
                .params("lat", lat)
                .execute(callback);
    }

    /**
     * 收入明细, type 4: toUid 这位成员带来的收入
     */
    public static void getIncomeDetail(String type, String toUid, int p, HttpCallback callback) {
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
        HttpClient.getInstance().post(MainHttpConsts.GET_INVITATION_PROGRESS, MainHttpConsts.GET_INVITATION_PROGRESS)
                .params("p", p)
                .execute(callback);
    }

    /**
     * 通讯录: book 为联系人 [{name, mobile}], 返回已加入和未加入的
     */
    public static void getBookAddress(String book, HttpCallback callback) {
        HttpClient.getInstance().post(MainHttpConsts.GET_BOOK_ADDRESS, MainHttpConsts.GET_BOOK_ADDRESS)
                .params("book", book)
                .execute(callback);
    }
}
