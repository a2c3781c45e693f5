package stubs.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Server replacement endpoints of the team and invitations: the team tree (table "team": uid and
 * the inviter's uid pid, with a profile for members who aren't app users), the income a member
 * brought in (table "income"), the face-to-face positions (table "face") and the address book.
 */
class TeamApi {

    static void register(Map<String, StubServer.Endpoint> map) {
        map.put("teamManager", TeamApi::teamManager);
        map.put("getInviteInfo", TeamApi::inviteInfo);
        map.put("getShareData", TeamApi::shareData);
        map.put("getInvitationProgress", r -> StubServer.ok(Store.page(progress(r.user()), r.page())));
        map.put("getIncomeDetail", TeamApi::incomeDetail);
        map.put("faceData", TeamApi::faceData);
        map.put("getBookAddress", TeamApi::bookAddress);
    }

    private static Store store() {
        return StubServer.store();
    }

    /** A team member's profile: the app user when there is one, else the team row. */
    static JSONObject profile(String uid) {
        JSONObject user = store().user(uid);
        return user != null ? user : store().find("team", "uid", uid);
    }

    /** Team level as the rows show it: "0" member, "5" / "10" / "15" the paid levels (vip_type 2 to 4). */
    private static String level(JSONObject user) {
        return String.valueOf(Math.max(0, user.getIntValue("vip_type") - 1) * 5);
    }

    private static List<String> invited(String uid) {
        List<String> list = new ArrayList<>();
        for (JSONObject row : store().findAll("team", "pid", uid)) {
            list.add(row.getString("uid"));
        }
        return list;
    }

    /** The whole team below a user: the ones they invited, and theirs, and so on. */
    private static List<String> team(String uid) {
        List<String> list = invited(uid);
        for (int i = 0; i < list.size(); i++) {
            list.addAll(invited(list.get(i)));
        }
        return list;
    }

    static BigDecimal income(String uid, String fromUid) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JSONObject row : store().findAll("income", "uid", uid)) {
            if (fromUid == null || fromUid.equals(row.getString("from_uid"))) {
                sum = sum.add(row.getBigDecimal("amount"));
            }
        }
        return sum;
    }

    private static JSONObject member(String uid, String viewer) {
        JSONObject p = profile(uid);
        JSONObject m = new JSONObject();
        m.put("uid", uid);
        m.put("user_nicename", p.getString("user_nicename"));
        m.put("avatar", p.getString("avatar"));
        m.put("mobile", p.getString("mobile"));
        m.put("level", level(p));
        m.put("powder_reward", income(viewer, uid).intValue());
        return m;
    }

    /** type 1 the inviter, 2 the ones I invited, 3 those of them still plain members, 4 the whole team. */
    static JSONObject teamManager(Req r) {
        String uid = r.user().getString("id");
        String type = r.get("type");
        List<String> uids = new ArrayList<>();
        if ("1".equals(type)) {
            JSONObject row = store().find("team", "uid", uid);
            if (row != null && profile(row.getString("pid")) != null) {
                uids.add(row.getString("pid"));
            }
        } else {
            uids = "4".equals(type) ? team(uid) : invited(uid);
        }
        List<JSONObject> list = new ArrayList<>();
        for (String id : uids) {
            JSONObject m = member(id, uid);
            if (!"3".equals(type) || "0".equals(m.getString("level"))) {
                list.add(m);
            }
        }
        return StubServer.ok(Store.page(list, r.page()));
    }

    static String inviteLink(JSONObject user) {
        return StubServer.HOST + "/reg?code=" + user.getString("mid");
    }

    static JSONObject inviteInfo(Req r) {
        JSONObject user = r.user();
        String uid = user.getString("id");
        int[] levels = new int[4];
        List<String> team = team(uid);
        for (String id : team) {
            levels[Integer.parseInt(level(profile(id))) / 5]++;
        }
        JSONObject info = new JSONObject();
        info.put("avatar", user.getString("avatar"));
        info.put("user_nicename", user.getString("user_nicename"));
        info.put("code", user.getString("mid"));
        info.put("invite_link", inviteLink(user));
        info.put("total_credit", income(uid, null).toPlainString());
        info.put("superior", store().find("team", "uid", uid) == null ? 0 : 1);
        info.put("all_user_account", String.valueOf(team.size()));
        info.put("all_messenger_account", String.valueOf(levels[1]));
        info.put("all_ambassador_account", String.valueOf(levels[2]));
        info.put("all_special_account", String.valueOf(levels[3]));
        return StubServer.ok(info);
    }

    static JSONObject shareData(Req r) {
        JSONObject user = r.user();
        String uid = user.getString("id");
        List<String> invited = invited(uid);
        BigDecimal once = BigDecimal.ZERO;
        for (String id : invited) {
            once = once.add(income(uid, id));
        }
        JSONObject info = new JSONObject();
        info.put("reg_url", inviteLink(user));
        info.put("all_user_account", String.valueOf(invited.size()));
        info.put("once_income", once.toPlainString());
        info.put("all_income", income(uid, null).toPlainString());
        return StubServer.ok(info);
    }

    /** The ones I invited, newest first, each with how far they got: registered or a paid member. */
    private static List<JSONObject> progress(JSONObject user) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject row : store().findAll("team", "pid", user.getString("id"))) {
            JSONObject m = member(row.getString("uid"), user.getString("id"));
            m.put("addtime", row.getString("addtime"));
            m.put("progress", "0".equals(m.getString("level")) ? "已注册" : "已开通会员");
            list.add(0, m);
        }
        return list;
    }

    /** type 4: what the member toUid brought me, newest first, paged. */
    static JSONObject incomeDetail(Req r) {
        String uid = r.user().getString("id");
        if (!"4".equals(r.get("type"))) {
            return VipApi.incomeDetail(r);
        }
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject row : store().findAll("income", "uid", uid)) {
            if (row.getString("from_uid").equals(r.get("touid"))) {
                list.add(0, row);
            }
        }
        return StubServer.ok(Store.page(list, r.page()));
    }

    private static boolean follows(String uid, String touid) {
        for (JSONObject row : store().findAll("follows", "uid", uid)) {
            if (touid.equals(row.getString("touid"))) {
                return true;
            }
        }
        return false;
    }

    /** Saves where I am and answers the other users standing within about a kilometre. */
    static JSONObject faceData(Req r) {
        String uid = r.user().getString("id");
        double lng = Double.parseDouble(r.get("lng"));
        double lat = Double.parseDouble(r.get("lat"));
        JSONObject mine = store().find("face", "uid", uid);
        if (mine == null) {
            mine = new JSONObject();
            mine.put("uid", uid);
            store().table("face").add(mine);
        }
        mine.put("lng", lng);
        mine.put("lat", lat);
        JSONArray list = new JSONArray();
        for (Object o : store().table("face")) {
            JSONObject row = (JSONObject) o;
            JSONObject user = store().user(row.getString("uid"));
            if (user != null && !uid.equals(row.getString("uid"))
                    && Math.abs(row.getDoubleValue("lng") - lng) < 0.01 && Math.abs(row.getDoubleValue("lat") - lat) < 0.01) {
                JSONObject face = new JSONObject();
                face.put("uid", user.getString("id"));
                face.put("name", user.getString("user_nicename"));
                face.put("avatar", user.getString("avatar"));
                face.put("is_attent", follows(uid, user.getString("id")) ? 1 : 0);
                list.add(face);
            }
        }
        return StubServer.ok(list);
    }

    /** The phone's contacts (book: [{name, mobile}]) split into app users and the rest. */
    static JSONObject bookAddress(Req r) {
        JSONObject me = r.user();
        JSONArray joined = new JSONArray();
        JSONArray notJoined = new JSONArray();
        for (Object o : JSON.parseArray(r.get("book"))) {
            JSONObject contact = (JSONObject) o;
            JSONObject user = store().find("users", "mobile", contact.getString("mobile"));
            JSONObject row = new JSONObject();
            row.put("book_name", contact.getString("name"));
            row.put("mobile", contact.getString("mobile"));
            if (user == null) {
                notJoined.add(row);
            } else if (!user.getString("id").equals(me.getString("id"))) {
                row.put("uid", user.getString("id"));
                row.put("user_nicename", user.getString("user_nicename"));
                row.put("avatar", user.getString("avatar"));
                row.put("status", follows(me.getString("id"), user.getString("id")) ? 2 : 1);
                joined.add(row);
            }
        }
        JSONObject info = new JSONObject();
        info.put("joined", joined);
        info.put("not_joined", notJoined);
        info.put("message", me.getString("user_nicename") + "邀请你加入：" + inviteLink(me));
        return StubServer.ok(info);
    }
}
