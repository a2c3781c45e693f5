package stubs.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Server replacement endpoints of the users: the home page with its counts, works, likes and
 * commission videos, fans and follows, collections (videos type 1, topics 2, music 3), search,
 * the black list, the shop switches and the background picture.
 * Tables: users, follows {uid, touid}, collections {uid, type, id}, music, blacks {uid, touid},
 * shop_config {uid, smallopen, videoopen, smallshop, videoshop}.
 */
class UserApi {

    static void register(Map<String, StubServer.Endpoint> map) {
        map.put("getUserHome", UserApi::home);
        map.put("getBaseInfo2", UserApi::home);
        map.put("getShopConfigure", UserApi::shopConfigure);
        map.put("uploadBackground", r -> {
            r.user().put("background", r.get("url"));
            return StubServer.reply(0, "背景图已更新");
        });
        map.put("updateFields", r -> {
            JSONObject me = r.user();
            if (r.get("user_nicename").trim().isEmpty()) {
                return StubServer.fail(1001, "请输入昵称");
            }
            me.put("user_nicename", r.get("user_nicename").trim());
            me.put("signature", r.get("signature"));
            return StubServer.reply(0, "修改成功");
        });
        map.put("getUserWorkList", r -> videos(r, works(r.get("touid"))));
        map.put("getUserLikeList", r -> {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject l : store().findAll("video_likes", "uid", r.get("touid"))) {
                add(list, store().find("videos", "id", l.getString("videoid")));
            }
            return videos(r, list);
        });
        map.put("getExtensionLikeList", r -> videos(r, extension(r.get("touid"))));
        map.put("getFansList", r -> users(r, related("follows", "touid", r.get("touid"), "uid")));
        map.put("getFollowList", r -> users(r, related("follows", "uid", r.get("touid"), "touid")));
        map.put("getBlackList", r -> users(r, related("blacks", "uid", r.user().getString("id"), "touid")));
        map.put("setBlack", UserApi::setBlack);
        map.put("getCollectVideo", r -> videos(r, collected(r.get("touid"), "1", "videos")));
        map.put("getCollectList", r -> StubServer.ok(Store.page(collected(r.get("touid"), r.get("type"), "topics"), r.page()).toArray()));
        map.put("getMusicCollectList1", r -> StubServer.ok(Store.page(collected(r.get("touid"), "3", "music"), r.page()).toArray()));
        map.put("searchUser", r -> {
            List<JSONObject> list = new ArrayList<>();
            for (Object o : store().table("users")) {
                JSONObject u = (JSONObject) o;
                if (matches(r, u.getString("user_nicename"), u.getString("id"))) {
                    list.add(u);
                }
            }
            return users(r, list);
        });
        map.put("searchVideo", r -> {
            List<JSONObject> list = new ArrayList<>();
            for (Object o : store().table("videos")) {
                JSONObject v = (JSONObject) o;
                if (matches(r, v.getString("title"), null)) {
                    list.add(v);
                }
            }
            return videos(r, list);
        });
    }

    private static Store store() {
        return StubServer.store();
    }

    /** The user's page: public fields, the counts, whether the caller follows them. */
    private static JSONObject home(Req r) {
        JSONObject me = r.userOrNull();
        String uid = r.get("touid");
        if ("0".equals(uid) && me != null) {
            uid = me.getString("id");
        }
        JSONObject u = store().user(uid);
        if (u == null) {
            return StubServer.fail(1001, "用户不存在");
        }
        JSONObject o = Store.publicUser(u);
        List<JSONObject> works = works(uid);
        int praise = 0;
        for (JSONObject v : works) {
            praise += v.getIntValue("likes");
        }
        o.put("praise", praise);
        o.put("fans", store().findAll("follows", "touid", uid).size());
        o.put("follows", store().findAll("follows", "uid", uid).size());
        o.put("workVideos", works.size());
        o.put("likeVideos", store().findAll("video_likes", "uid", uid).size());
        o.put("workMecVideos", extension(uid).size());
        o.put("collVideos", store().findAll("collections", "uid", uid).size());
        o.put("isattention", me != null && isRelated("follows", me.getString("id"), uid) ? 1 : 0);
        return StubServer.ok(o);
    }

    private static JSONObject shopConfigure(Req r) {
        JSONObject o = new JSONObject();
        JSONObject c = store().find("shop_config", "uid", r.get("touid"));
        for (String key : new String[]{"smallopen", "videoopen", "smallshop", "videoshop"}) {
            o.put(key, c == null ? 0 : c.getIntValue(key));
        }
        return StubServer.ok(o);
    }

    /** Toggles the caller's black list entry for touid. */
    private static JSONObject setBlack(Req r) {
        String me = r.user().getString("id");
        String toUid = r.get("touid");
        if (store().user(toUid) == null || me.equals(toUid)) {
            return StubServer.fail(1001, "不能拉黑");
        }
        JSONArray table = store().table("blacks");
        for (int i = 0; i < table.size(); i++) {
            JSONObject b = table.getJSONObject(i);
            if (me.equals(b.getString("uid")) && toUid.equals(b.getString("touid"))) {
                table.remove(i);
                return StubServer.reply(0, "已移出黑名单");
            }
        }
        JSONObject b = new JSONObject();
        b.put("uid", me);
        b.put("touid", toUid);
        table.add(b);
        return StubServer.reply(0, "已加入黑名单");
    }

    /** Videos of a user, newest first. */
    private static List<JSONObject> works(String uid) {
        List<JSONObject> list = store().findAll("videos", "uid", uid);
        Collections.reverse(list);
        return list;
    }

    /** Works that earned promotion commission. */
    private static List<JSONObject> extension(String uid) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject v : works(uid)) {
            if (v.getIntValue("total_profit_video") > 0) {
                list.add(v);
            }
        }
        return list;
    }

    private static void add(List<JSONObject> list, JSONObject row) {
        if (row != null) {
            list.add(row);
        }
    }

    /** The rows of a table that the user collected as this type, newest collection first. */
    private static List<JSONObject> collected(String uid, String type, String table) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject c : store().findAll("collections", "uid", uid)) {
            if (type.equals(c.getString("type"))) {
                add(list, store().find(table, "id", c.getString("id")));
            }
        }
        Collections.reverse(list);
        return list;
    }

    /** Users named by the other column of the rows of table whose key holds value. */
    private static List<JSONObject> related(String table, String key, String value, String other) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject f : store().findAll(table, key, value)) {
            add(list, store().user(f.getString(other)));
        }
        return list;
    }

    private static boolean isRelated(String table, String uid, String toUid) {
        for (JSONObject f : store().findAll(table, "uid", uid)) {
            if (toUid.equals(f.getString("touid"))) {
                return true;
            }
        }
        return false;
    }

    private static boolean matches(Req r, String text, String id) {
        String key = r.get("key").trim();
        return !key.isEmpty() && (text != null && text.toLowerCase().contains(key.toLowerCase()) || key.equals(id));
    }

    /** One page of users, each one info item, with whether the caller follows them. */
    private static JSONObject users(Req r, List<JSONObject> list) {
        JSONObject me = r.userOrNull();
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject u : Store.page(list, r.page())) {
            JSONObject o = Store.publicUser(u);
            o.put("isattention", me != null && isRelated("follows", me.getString("id"), u.getString("id")) ? 1 : 0);
            out.add(o);
        }
        return StubServer.ok(out.toArray());
    }

    /** One page of videos as the feeds show them, each one info item. */
    private static JSONObject videos(Req r, List<JSONObject> list) {
        return StubServer.ok(VideoApi.shown(r, Store.page(list, r.page())).toArray());
    }
}
