package stubs.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Server replacement endpoints of the video feeds and the player: the lists, one video, likes,
 * comments, forwards, collections, follows, reports, goods, topics and quiz answers (answers).
 * Tables: videos (likes, comments, shares are counts; topics a list of topic ids), video_likes,
 * comments, follows, collections, topics, report_reasons, video_reports.
 */
class VideoApi {

    static void register(Map<String, StubServer.Endpoint> map) {
        map.put("getRecommendVideoList", r -> items(r, videos(r, null, null), r.page()));
        map.put("getNearbyVideoList", r -> items(r, videos(r, "city", r.get("city")), r.page()));
        map.put("getHotVideoList", VideoApi::hot);
        map.put("getFollowVideoList", r -> items(r, followed(r, false), r.page()));
        map.put("getFollowFriendsVideoList", r -> StubServer.ok(shown(r, Store.page(followed(r, true), r.page()))));
        map.put("getVideo", VideoApi::getVideo);
        map.put("setVideoLike", VideoApi::like);
        map.put("getCommentList", VideoApi::comments);
        map.put("setComment", VideoApi::comment);
        map.put("shareVideo", VideoApi::share);
        map.put("setCollect", VideoApi::collect);
        map.put("setAttention", VideoApi::attention);
        map.put("getReportList", r -> StubServer.ok(store().table("report_reasons").toArray()));
        map.put("videoReport", VideoApi::report);
        map.put("jumpGood", r -> goodsUrl(r, "goods_url"));
        map.put("jumpShop", r -> goodsUrl(r, "shop_url"));
        map.put("getTopicInfo", VideoApi::topicInfo);
        map.put("getTopicVideo", r -> StubServer.ok(shown(r, Store.page(topicVideos(r.get("type_val")), r.page()))));
        map.put("getTopicList", VideoApi::topicList);
        map.put("submitAns", VideoApi::submitAns);
    }

    private static Store store() {
        return StubServer.store();
    }

    /** Videos, newest first, whose key holds the value (all of them when the value is empty). */
    private static List<JSONObject> videos(Req r, String key, String value) {
        List<JSONObject> list = new ArrayList<>();
        JSONArray table = store().table("videos");
        for (int i = table.size() - 1; i >= 0; i--) {
            JSONObject v = table.getJSONObject(i);
            if (key == null || value == null || value.isEmpty() || value.equals(v.getString(key))) {
                list.add(v);
            }
        }
        return list;
    }

    /** One page, each video one info item. */
    private static JSONObject items(Req r, List<JSONObject> list, int page) {
        return StubServer.ok(shown(r, Store.page(list, page)).toArray());
    }

    /** Hot videos (of a topic when type_val is sent): most liked first. */
    private static JSONObject hot(Req r) {
        String topic = r.get("type_val");
        return items(r, topic.isEmpty() ? byLikes(videos(r, null, null)) : topicVideos(topic), r.page());
    }

    private static List<JSONObject> byLikes(List<JSONObject> list) {
        list.sort((a, b) -> b.getIntValue("likes") - a.getIntValue("likes"));
        return list;
    }

    private static List<JSONObject> topicVideos(String topic) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject v : videos(null, null, null)) {
            JSONArray topics = v.getJSONArray("topics");
            if (topics != null && topics.contains(topic)) {
                list.add(v);
            }
        }
        return byLikes(list);
    }

    static boolean follows(String uid, String toUid) {
        for (JSONObject f : store().findAll("follows", "uid", uid)) {
            if (toUid.equals(f.getString("touid"))) {
                return true;
            }
        }
        return false;
    }

    /** Videos of the users the caller follows (friends: who follow back), or of touid when sent. */
    private static List<JSONObject> followed(Req r, boolean friends) {
        String me = r.user().getString("id");
        String toUid = r.get("touid");
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject v : videos(r, null, null)) {
            String uid = v.getString("uid");
            boolean in = !toUid.isEmpty() && !"0".equals(toUid) ? toUid.equals(uid)
                    : follows(me, uid) && (!friends || follows(uid, me));
            if (in) {
                list.add(v);
            }
        }
        return list;
    }

    /** Videos as the app reads them: counts as text, the owner, the caller's like and follow. */
    static List<JSONObject> shown(Req r, List<JSONObject> list) {
        JSONObject me = r.userOrNull();
        String myId = me == null ? "" : me.getString("id");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject v : list) {
            JSONObject o = new JSONObject(v);
            String id = v.getString("id");
            o.put("likeNum", v.getString("likes"));
            o.put("commentNum", v.getString("comments"));
            o.put("shareNum", v.getString("shares"));
            o.put("userBean", Store.publicUser(store().user(v.getString("uid"))));
            o.put("like", liked(myId, id) ? 1 : 0);
            o.put("attent", follows(myId, v.getString("uid")) ? 1 : 0);
            List<JSONObject> likes = store().findAll("video_likes", "videoid", id);
            o.put("like_name", likes.isEmpty() ? "" : store().user(likes.get(likes.size() - 1).getString("uid")).getString("user_nicename"));
            List<JSONObject> preview = new ArrayList<>();
            for (JSONObject c : store().findAll("comments", "videoid", id)) {
                JSONObject p = new JSONObject();
                p.put("name", store().user(c.getString("uid")).getString("user_nicename"));
                p.put("content", c.getString("content"));
                preview.add(0, p);
            }
            o.put("commentBean", preview.subList(0, Math.min(3, preview.size())));
            o.put("question", question(myId, id));
            out.add(o);
        }
        return out;
    }

    /** The video's first question that uid has not answered yet; none for a guest. */
    private static JSONObject question(String uid, String videoId) {
        for (JSONObject q : store().findAll("questions", "videoid", videoId)) {
            if (!uid.isEmpty() && !answered(uid, q.getString("id"))) {
                return q;
            }
        }
        return null;
    }

    private static boolean answered(String uid, String questionId) {
        for (JSONObject a : store().findAll("answers", "uid", uid)) {
            if (questionId.equals(a.getString("servid"))) {
                return true;
            }
        }
        return false;
    }

    private static boolean liked(String uid, String videoId) {
        for (JSONObject l : store().findAll("video_likes", "videoid", videoId)) {
            if (uid.equals(l.getString("uid"))) {
                return true;
            }
        }
        return false;
    }

    private static JSONObject getVideo(Req r) {
        JSONObject v = store().find("videos", "id", r.get("videoid"));
        if (v == null) {
            return StubServer.fail(1001, "视频不存在");
        }
        List<JSONObject> one = new ArrayList<>();
        one.add(v);
        return StubServer.ok(shown(r, one).get(0));
    }

    private static JSONObject like(Req r) {
        String me = r.user().getString("id");
        JSONObject v = store().find("videos", "id", r.get("videoid"));
        if (v == null) {
            return StubServer.fail(1001, "视频不存在");
        }
        JSONArray likes = store().table("video_likes");
        int islike = 1;
        for (int i = 0; i < likes.size(); i++) {
            JSONObject l = likes.getJSONObject(i);
            if (me.equals(l.getString("uid")) && v.getString("id").equals(l.getString("videoid"))) {
                likes.remove(i);
                islike = 0;
                break;
            }
        }
        if (islike == 1) {
            JSONObject l = new JSONObject();
            l.put("uid", me);
            l.put("videoid", v.getString("id"));
            l.put("datetime", now());
            likes.add(l);
        }
        v.put("likes", v.getIntValue("likes") + (islike == 1 ? 1 : -1));
        JSONObject info = new JSONObject();
        info.put("islike", islike);
        info.put("likes", v.getString("likes"));
        return StubServer.ok(info);
    }

    private static JSONObject comments(Req r) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject c : store().findAll("comments", "videoid", r.get("videoid"))) {
            JSONObject o = new JSONObject(c);
            o.put("videoId", c.getString("videoid"));
            o.put("userBean", Store.publicUser(store().user(c.getString("uid"))));
            list.add(0, o);
        }
        return StubServer.ok(Store.page(list, r.page()).toArray());
    }

    private static JSONObject comment(Req r) {
        String me = r.user().getString("id");
        JSONObject v = store().find("videos", "id", r.get("videoid"));
        String content = r.get("content").trim();
        if (v == null) {
            return StubServer.fail(1001, "视频不存在");
        }
        if (content.isEmpty()) {
            return StubServer.fail(1002, "请输入评论内容");
        }
        JSONArray table = store().table("comments");
        JSONObject c = new JSONObject();
        c.put("id", String.valueOf(table.size() + 1));
        c.put("uid", me);
        c.put("videoid", v.getString("id"));
        c.put("content", content);
        c.put("datetime", now());
        table.add(c);
        v.put("comments", v.getIntValue("comments") + 1);
        JSONObject info = new JSONObject();
        info.put("commentNum", v.getString("comments"));
        return StubServer.reply(0, "评论成功", info);
    }

    /** A forward: a new video of type 2 by the caller, pointing at the original. */
    private static JSONObject share(Req r) {
        JSONObject me = r.user();
        JSONObject v = store().find("videos", "id", r.get("videoid"));
        if (v == null) {
            return StubServer.fail(1001, "视频不存在");
        }
        JSONArray table = store().table("videos");
        JSONObject f = new JSONObject();
        f.put("id", String.valueOf(table.getJSONObject(table.size() - 1).getIntValue("id") + 1));
        f.put("uid", me.getString("id"));
        f.put("type", "2");
        f.put("title", r.get("content"));
        f.put("thumb", v.getString("thumb"));
        f.put("href", v.getString("href"));
        f.put("frow_video_uname", store().user(v.getString("uid")).getString("user_nicename"));
        f.put("frow_video_title", v.getString("title"));
        f.put("likes", 0);
        f.put("comments", 0);
        f.put("shares", 0);
        f.put("datetime", now());
        table.add(f);
        v.put("shares", v.getIntValue("shares") + 1);
        return StubServer.reply(0, "转发成功");
    }

    /** Toggles: 2000 when now collected, 0 when no longer. */
    private static JSONObject collect(Req r) {
        String me = r.user().getString("id");
        JSONArray table = store().table("collections");
        for (int i = 0; i < table.size(); i++) {
            JSONObject c = table.getJSONObject(i);
            if (me.equals(c.getString("uid")) && r.get("type").equals(c.getString("type")) && r.get("id").equals(c.getString("id"))) {
                table.remove(i);
                return StubServer.reply(0, "取消收藏成功");
            }
        }
        JSONObject c = new JSONObject();
        c.put("uid", me);
        c.put("type", r.get("type"));
        c.put("id", r.get("id"));
        table.add(c);
        return StubServer.reply(2000, "收藏成功");
    }

    private static boolean collected(String uid, String type, String id) {
        for (JSONObject c : store().findAll("collections", "uid", uid)) {
            if (type.equals(c.getString("type")) && id.equals(c.getString("id"))) {
                return true;
            }
        }
        return false;
    }

    /** Toggles the caller's follow of touid; info[0] {isattent}. */
    private static JSONObject attention(Req r) {
        String me = r.user().getString("id");
        String toUid = r.get("touid");
        if (store().user(toUid) == null || me.equals(toUid)) {
            return StubServer.fail(1001, "不能关注");
        }
        JSONArray table = store().table("follows");
        int isattent = 1;
        for (int i = 0; i < table.size(); i++) {
            JSONObject f = table.getJSONObject(i);
            if (me.equals(f.getString("uid")) && toUid.equals(f.getString("touid"))) {
                table.remove(i);
                isattent = 0;
                break;
            }
        }
        if (isattent == 1) {
            JSONObject f = new JSONObject();
            f.put("uid", me);
            f.put("touid", toUid);
            table.add(f);
        }
        JSONObject info = new JSONObject();
        info.put("isattent", isattent);
        return StubServer.reply(0, isattent == 1 ? "关注成功" : "取消关注成功", info);
    }

    private static JSONObject report(Req r) {
        String me = r.user().getString("id");
        if (store().find("report_reasons", "id", r.get("reportid")) == null) {
            return StubServer.fail(1001, "请选择举报理由");
        }
        JSONObject o = new JSONObject();
        o.put("uid", me);
        o.put("videoid", r.get("videoid"));
        o.put("reportid", r.get("reportid"));
        o.put("content", r.get("content"));
        store().table("video_reports").add(o);
        return StubServer.reply(0, "举报成功");
    }

    private static JSONObject goodsUrl(Req r, String key) {
        JSONObject v = store().find("videos", "id", r.get("videoid"));
        String url = v == null ? null : v.getString(key);
        return url == null ? StubServer.fail(1001, "暂无商品") : StubServer.ok(url);
    }

    private static JSONObject topicInfo(Req r) {
        JSONObject t = store().find("topics", "id", r.get("type_val"));
        if (t == null) {
            return StubServer.fail(1001, "话题不存在");
        }
        JSONObject me = r.userOrNull();
        JSONObject o = new JSONObject(t);
        o.put("participate_num", topicVideos(t.getString("id")).size());
        o.put("is_label_collection", me != null && collected(me.getString("id"), "2", t.getString("id")) ? 1 : 0);
        return StubServer.ok(o);
    }

    private static JSONObject topicList(Req r) {
        List<JSONObject> list = new ArrayList<>();
        for (Object o : store().table("topics")) {
            JSONObject t = (JSONObject) o;
            if (t.getString("name").contains(r.get("keyword"))) {
                JSONObject s = new JSONObject();
                s.put("id", t.getString("id"));
                s.put("name", t.getString("name"));
                list.add(s);
            }
        }
        return StubServer.ok(Store.page(list, r.page()));
    }

    /**
     * A right answer to a video's question, once per user: the reward task_center.answer_reward,
     * credited as the box's reward is and written to the ledger; the message is the reward.
     */
    private static JSONObject submitAns(Req r) {
        JSONObject user = r.user();
        String me = user.getString("id");
        JSONObject q = store().find("questions", "id", r.get("servid"));
        if (q == null || !q.getString("answer").equals(r.get("ans"))) {
            return StubServer.fail(1001, "回答错误");
        }
        if (answered(me, q.getString("id"))) {
            return StubServer.fail(1002, "已经答过这道题了");
        }
        String reward = store().object("task_center").getString("answer_reward");
        JSONObject a = new JSONObject();
        a.put("uid", me);
        a.put("servid", q.getString("id"));
        a.put("ans_time", r.get("ans_time"));
        a.put("ans_btns", r.get("ans_btns"));
        a.put("reward", reward);
        store().table("answers").add(a);
        boolean blue = TaskApi.credit(user, reward);
        VipApi.ledger(me, blue ? "8" : "7", "答题奖励", "0", reward);
        JSONObject data = new JSONObject();
        data.put("credittype", blue ? "blue" : "powder");
        return StubServer.reply(0, reward, data);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }
}
