package stubs.server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Server replacement endpoints of the messages screens: the users of the conversations, the
 * friends (who follow each other, table "follows") with the remarks the caller gave them (table
 * "friend_names": uid, touid, name), and the @ mentions of the caller (table "msg_at": uid
 * mentioned, from_uid, videoid, addtime).
 */
class ImApi {

    static void register(Map<String, StubServer.Endpoint> map) {
        map.put("getImUserInfo", ImApi::imUserInfo);
        map.put("getFriendsList", ImApi::friendsList);
        map.put("changeFriendsName", ImApi::changeFriendsName);
        map.put("getImMsgAtList", ImApi::atList);
    }

    private static Store store() {
        return StubServer.store();
    }

    /** A user as the caller sees them, name the caller's remark or the nickname. */
    private static JSONObject named(String me, JSONObject user) {
        JSONObject o = Store.publicUser(user);
        JSONObject remark = null;
        for (JSONObject row : store().findAll("friend_names", "uid", me)) {
            if (user.getString("id").equals(row.getString("touid"))) {
                remark = row;
            }
        }
        o.put("name", remark != null ? remark.getString("name") : user.getString("user_nicename"));
        return o;
    }

    /** uids joined by ","; info[0] the users that exist. */
    private static JSONObject imUserInfo(Req r) {
        String me = r.user().getString("id");
        List<JSONObject> list = new ArrayList<>();
        for (String uid : r.get("uids").split(",")) {
            JSONObject user = store().user(uid);
            if (user != null) {
                list.add(named(me, user));
            }
        }
        return StubServer.ok(list);
    }

    private static JSONObject friendsList(Req r) {
        String me = r.user().getString("id");
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject f : store().findAll("follows", "uid", me)) {
            String toUid = f.getString("touid");
            JSONObject user = store().user(toUid);
            if (user != null && VideoApi.follows(toUid, me)) {
                list.add(named(me, user));
            }
        }
        return StubServer.ok(Store.page(list, r.page()));
    }

    /** Only a friend's remark; an empty name goes back to the nickname. */
    private static JSONObject changeFriendsName(Req r) {
        String me = r.user().getString("id");
        String toUid = r.get("touid");
        if (!VideoApi.follows(me, toUid) || !VideoApi.follows(toUid, me)) {
            return StubServer.fail(1001, "对方不是你的好友");
        }
        store().table("friend_names").removeIf(o -> me.equals(((JSONObject) o).getString("uid"))
                && toUid.equals(((JSONObject) o).getString("touid")));
        if (!r.get("name").isEmpty()) {
            JSONObject row = new JSONObject();
            row.put("uid", me);
            row.put("touid", toUid);
            row.put("name", r.get("name"));
            store().table("friend_names").add(row);
        }
        return StubServer.reply(0, "修改成功");
    }

    /** The newest first, with who and the video. */
    private static JSONObject atList(Req r) {
        String me = r.user().getString("id");
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject at : store().findAll("msg_at", "uid", me)) {
            JSONObject from = store().user(at.getString("from_uid"));
            JSONObject video = store().find("videos", "id", at.getString("videoid"));
            JSONObject o = new JSONObject();
            o.put("uid", from.getString("id"));
            o.put("avatar", from.getString("avatar"));
            o.put("user_nicename", from.getString("user_nicename"));
            o.put("videoid", video.getString("id"));
            o.put("video_title", video.getString("title"));
            o.put("video_thumb", video.getString("thumb"));
            o.put("addtime", at.getString("addtime"));
            list.add(0, o);
        }
        return StubServer.ok(Store.page(list, r.page()));
    }
}
