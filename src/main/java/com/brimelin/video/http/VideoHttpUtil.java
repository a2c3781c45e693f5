/*
 * Static wrappers that each make one POST through the shared HttpClient singleton and return the
 * reply only through the caller's callback; no method keeps state. post receives an action name
 * and a tag, and the params become request fields before execute sends them. Most methods reuse
 * the action name as the tag. setVideoLike instead takes the caller's tag, which
 * VideoPlayWrapViewHolder later hands to cancel. saveUploadVideoInfo is the only one that adds a
 * value the caller did not pass: the city from CommonAppConfig.
 */
package com.brimelin.video.http;

import com.brimelin.common.CommonAppConfig;
import com.brimelin.common.http.HttpCallback;
import com.brimelin.common.http.HttpCallback2;
import com.brimelin.common.http.HttpClient;

public class VideoHttpUtil {

    /**
     * 取消网络请求
     */
    public static void cancel(String tag) {
        // Takes the same string that post received as its second argument; for most methods below
        // that is the action name itself, for setVideoLike it is whatever tag the caller supplied.
        HttpClient.getInstance().cancel(tag);
    }

    /**
     * 提交答题: the question, the chosen option, the time watched, the options tried so far
     */
    public static void submitAns(String servid, String ans, String ansTime, String ansBtns, String videoId, HttpCallback2 callback) {
        // The only request here whose reply goes to an HttpCallback2 rather than an HttpCallback;
        // all five values are strings sent as given, so any formatting (such as seconds in
        // ansTime) is the caller's job.
        HttpClient.getInstance().post("submitAns", "submitAns")
                .params("servid", servid)
                .params("ans", ans)
                .params("ans_time", ansTime)
                .params("ans_btns", ansBtns)
                .params("videoid", videoId)
                .execute(callback);
    }

    /**
     * 获取单个视频
     */
    public static void getVideo(String videoId, HttpCallback callback) {
        // Sends only the video id; the video itself comes back in the callback's info array.
        HttpClient.getInstance().post("getVideo", "getVideo")
                .params("videoid", videoId)
                .execute(callback);
    }

    /**
     * 热门视频 (of one topic when typeVal is given), each info item one video
     */
    public static void getHotVideoList(String typeVal, int p, HttpCallback callback) {
        // Two fields, type_val and p, with the action name doubling as tag, so
        // cancel("getHotVideoList") addresses these requests.
        HttpClient.getInstance().post("getHotVideoList", "getHotVideoList")
                .params("type_val", typeVal)
                .params("p", p)
                .execute(callback);
    }

    /**
     * 点赞/取消点赞
     */
    public static void setVideoLike(String tag, String videoId, HttpCallback callback) {
        // No like or unlike flag is sent; clickLike reads the new state from the reply's islike
        // and likes fields, and the caller's tag lets it cancel pending requests in release.
        HttpClient.getInstance().post("setVideoLike", tag)
                .params("videoid", videoId)
                .execute(callback);
    }

    /**
     * 视频的评论列表
     */
    public static void getCommentList(String videoId, int p, HttpCallback callback) {
        // The comment list request sends the same video id field as getVideo, plus p.
        HttpClient.getInstance().post("getCommentList", "getCommentList")
                .params("videoid", videoId)
                .params("p", p)
                .execute(callback);
    }

    /**
     * 发表评论
     */
    public static void setComment(String videoId, String content, HttpCallback callback) {
        // Same two fields as shareVideo; the two requests differ only in action name and tag.
        HttpClient.getInstance().post("setComment", "setComment")
                .params("videoid", videoId)
                .params("content", content)
                .execute(callback);
    }

    /**
     * 转发视频
     */
    public static void shareVideo(String videoId, String content, HttpCallback callback) {
        // content is sent with the share as given, with no length or empty check here.
        HttpClient.getInstance().post("shareVideo", "shareVideo")
                .params("videoid", videoId)
                .params("content", content)
                .execute(callback);
    }

    /**
     * 收藏/取消收藏: type 1 a video, 2 a topic
     */
    public static void setCollection(String type, String id, HttpCallback callback) {
        // The server action is setCollect, not the method name; type travels as a string, so
        // callers pass "1" or "2" rather than ints.
        HttpClient.getInstance().post("setCollect", "setCollect")
                .params("type", type)
                .params("id", id)
                .execute(callback);
    }

    /**
     * 举报理由
     */
    public static void getReportList(HttpCallback callback) {
        // Takes no fields: the report reasons come back for the caller to show, and their ids are
        // what videoReport sends as reportid.
        HttpClient.getInstance().post("getReportList", "getReportList")
                .execute(callback);
    }

    /**
     * 举报视频
     */
    public static void videoReport(String videoId, String reportId, String content, HttpCallback callback) {
        // reportId picks one reason from getReportList, and content carries any extra text with
        // it.
        HttpClient.getInstance().post("videoReport", "videoReport")
                .params("videoid", videoId)
                .params("reportid", reportId)
                .params("content", content)
                .execute(callback);
    }

    /**
     * 商品页/店铺页的地址
     */
    public static void jumpGood(String videoId, HttpCallback callback) {
        // Sends only the video id; the address comes back in the reply.
        HttpClient.getInstance().post("jumpGood", "jumpGood")
                .params("videoid", videoId)
                .execute(callback);
    }

    /**
     * Identical in shape to jumpGood; only the action name and tag differ.
     */
    public static void jumpShop(String videoId, HttpCallback callback) {
        HttpClient.getInstance().post("jumpShop", "jumpShop")
                .params("videoid", videoId)
                .execute(callback);
    }

    /**
     * 话题信息
     */
    public static void getTopicInfo(String typeVal, HttpCallback callback) {
        // Looks up a topic by the same type_val that getHotVideoList and getTopicVideo send.
        HttpClient.getInstance().post("getTopicInfo", "getTopicInfo")
                .params("type_val", typeVal)
                .execute(callback);
    }

    /**
     * 话题下的视频, info[0] the page
     */
    public static void getTopicVideo(String typeVal, int p, HttpCallback callback) {
        // Same fields as getHotVideoList but a different server action, so the two lists can
        // differ for one topic.
        HttpClient.getInstance().post("getTopicVideo", "getTopicVideo")
                .params("type_val", typeVal)
                .params("p", p)
                .execute(callback);
    }

    /**
     * 搜索话题, info[0] the page
     */
    public static void getTopicList(String keyword, int p, HttpCallback callback) {
        // The keyword is sent unchanged; an empty keyword is not checked for here.
        HttpClient.getInstance().post("getTopicList", "getTopicList")
                .params("keyword", keyword)
                .params("p", p)
                .execute(callback);
    }

    /**
     * 上传用的腾讯云临时密钥
     */
    public static void getTxSign(HttpCallback callback) {
        // Takes no fields; VideoUploadTxImpl parses the credentials from info[0] of the reply
        // (txcloud_secret_id, txcloud_secret_key, txcloud_token and the two times).
        HttpClient.getInstance().post("getTxSign", "getTxSign")
                .execute(callback);
    }

    /**
     * 发布视频: the uploaded video's address, its title, labels (hot and near ids) and topics (ids,
     * and a new topic's name); lists comma-separated
     */
    public static void saveUploadVideoInfo(String title, String href, String hotIds, String nearIds, String topicIds,
                                           String topicNewName, HttpCallback callback) {
        // city is read from CommonAppConfig at call time, so it reflects whatever the config holds
        // when the video is published, not when it was recorded.
        HttpClient.getInstance().post("saveUploadVideoInfo", "saveUploadVideoInfo")
                .params("title", title)
                .params("href", href)
                .params("hot_ids", hotIds)
                .params("near_ids", nearIds)
                .params("topic_ids", topicIds)
                .params("topic_new_name", topicNewName)
                .params("city", CommonAppConfig.getInstance().getCity())
                .execute(callback);
    }

    /**
     * 收藏的音乐, each info item one music
     */
    public static void getMusicCollectList1(String toUid, int p, HttpCallback callback) {
        // The owner's uid goes as touid, so the list can belong to any user, not only the
        // logged-in one.
        HttpClient.getInstance().post("getMusicCollectList1", "getMusicCollectList1")
                .params("touid", toUid)
                .params("p", p)
                .execute(callback);
    }
}
