package stubs.server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Server replacement endpoints of the publishers: organisations (users with is_mec 2), their member
 * publishers (is_mec 1) and the notices between them.
 *
 * Tables: mec_members {id, mec_uid, v_uid, profit} a publisher's membership and revenue ratio (%);
 * mec_news {id, mec_uid, v_uid, type, profit} open notices: type 1 a publisher applies to join,
 * 2 the organisation invites, 3 it asks the publisher to leave, 4 it sets a new ratio (profit);
 * videos {uid, title, total_profit_video, mec_profit_video, ...}; auth_info {uid, ...} attestation
 * details; the object publisher holds the screens' section titles and a new member's ratio.
 */
class PublisherApi {
    private static final String[] NEWS = {"", "申请加入机构", "邀请你加入机构", "请你退出机构", "将你的收益比例调整为"};

    static void register(Map<String, StubServer.Endpoint> map) {
        map.put("getAttestationPersonal", PublisherApi::personal);
        map.put("getAttestationController", PublisherApi::controller);
        map.put("getAuthInformation", r -> {
            JSONObject user = r.user();
            JSONObject auth = StubServer.store().find("auth_info", "uid", user.getString("id"));
            if (auth == null) {
                return StubServer.fail(1001, "暂无认证资料");
            }
            JSONObject info = (JSONObject) auth.clone();
            info.put("userInfo", Store.publicUser(user));
            return StubServer.ok(info);
        });
        map.put("getInvitationList", PublisherApi::invitationList);
        map.put("invitationPublisher", r -> {
            String mec = r.user().getString("id");
            JSONObject to = StubServer.store().user(r.get("touid"));
            if (to == null || to.getIntValue("is_mec") != 1) {
                return StubServer.fail(1001, "该用户不是发布者");
            }
            if (member(mec, to.getString("id")) != null || news(mec, to.getString("id"), 2) != null) {
                return StubServer.fail(1002, "已邀请过该发布者");
            }
            addNews(mec, to.getString("id"), 2, null);
            return StubServer.reply(0, "邀请已发送");
        });
        map.put("removePublisher", r -> {
            String mec = r.user().getString("id");
            if (member(mec, r.get("v_uid")) == null) {
                return StubServer.fail(1001, "该发布者不在机构中");
            }
            if (news(mec, r.get("v_uid"), 3) == null) {
                addNews(mec, r.get("v_uid"), 3, null);
            }
            return StubServer.reply(0, "已请对方退出机构");
        });
        map.put("requestAttestationApproval", r -> {
            String mec = r.user().getString("id");
            JSONObject news = news(mec, r.get("v_touid"), 1);
            if (news == null) {
                return StubServer.fail(1001, "申请不存在");
            }
            StubServer.store().table("mec_news").remove(news);
            if (r.getInt("action", 0) != 1) {
                return StubServer.reply(0, "已拒绝");
            }
            join(mec, r.get("v_touid"));
            return StubServer.reply(0, "已同意");
        });
        map.put("exitAttestationPersonal", r -> {
            List<JSONObject> mine = StubServer.store().findAll("mec_members", "v_uid", r.user().getString("id"));
            if (mine.isEmpty()) {
                return StubServer.fail(1001, "你还未加入机构");
            }
            StubServer.store().table("mec_members").removeAll(mine);
            return StubServer.reply(0, "已退出机构");
        });
        map.put("handlerInvite", r -> handle(r, 2));
        map.put("handlerRemove", r -> handle(r, 3));
        map.put("handlerRevenueRatio", r -> handle(r, 4));
        map.put("getUserInformation", PublisherApi::userInformation);
        map.put("getRevenueData", r -> {
            JSONObject m = member(r.user().getString("id"), r.get("touid"));
            List<JSONObject> list = new ArrayList<>();
            if (m != null) {
                list.add(belong(m));
            }
            return StubServer.ok(new JSONObject().fluentPut("mec_belong_user", list));
        });
        map.put("setRevenueRatio", r -> {
            String mec = r.user().getString("id");
            double profit;
            try {
                profit = Double.parseDouble(r.get("profit"));
            } catch (NumberFormatException e) {
                profit = -1;
            }
            if (profit <= 0 || profit > 100) {
                return StubServer.fail(1001, "请检查输入的比例");
            }
            if (member(mec, r.get("touid")) == null) {
                return StubServer.fail(1002, "该发布者不在机构中");
            }
            JSONObject old = news(mec, r.get("touid"), 4);
            StubServer.store().table("mec_news").remove(old);
            addNews(mec, r.get("touid"), 4, r.get("profit"));
            return StubServer.reply(0, "已提交，等待对方同意");
        });
    }

    /** The publisher's organisations and the notices sent to them. */
    static JSONObject personal(Req r) {
        Store store = StubServer.store();
        JSONObject user = r.user();
        List<JSONObject> mecs = new ArrayList<>();
        for (JSONObject m : store.findAll("mec_members", "v_uid", user.getString("id"))) {
            JSONObject b = belong(m);
            JSONObject mec = profile(m.getString("mec_uid"));
            mec.put("profit", b.get("profit"));
            mec.put("total_profit", b.get("total_profit"));
            mec.put("mec_profit", b.get("mec_profit"));
            mecs.add(mec);
        }
        List<JSONObject> news = new ArrayList<>();
        for (JSONObject n : store.findAll("mec_news", "v_uid", user.getString("id"))) {
            if (n.getIntValue("type") > 1) {
                JSONObject row = profile(n.getString("mec_uid"));
                row.put("id", n.get("id"));
                row.put("v_uid", n.get("mec_uid"));
                row.put("type", n.get("type"));
                row.put("news_content", text(n));
                news.add(row);
            }
        }
        JSONObject titles = store.object("publisher");
        return StubServer.ok(new JSONObject()
                .fluentPut("title", titles.get("title"))
                .fluentPut("mec_title", titles.get("mec_title"))
                .fluentPut("noticTitle", titles.get("noticTitle"))
                .fluentPut("mec_info", mecs)
                .fluentPut("mec_news_list", news)
                .fluentPut("publi_user", Store.publicUser(user)));
    }

    /** The organisation's open applications and its members. */
    static JSONObject controller(Req r) {
        Store store = StubServer.store();
        String mec = r.user().getString("id");
        List<JSONObject> news = new ArrayList<>();
        for (JSONObject n : store.findAll("mec_news", "mec_uid", mec)) {
            if (n.getIntValue("type") == 1) {
                news.add(new JSONObject()
                        .fluentPut("id", n.get("id"))
                        .fluentPut("type", n.get("type"))
                        .fluentPut("v_touid", n.get("v_uid"))
                        .fluentPut("news_content", text(n))
                        .fluentPut("mec_news_info", profile(n.getString("v_uid"))));
            }
        }
        List<JSONObject> members = new ArrayList<>();
        for (JSONObject m : store.findAll("mec_members", "mec_uid", mec)) {
            members.add(belong(m));
        }
        JSONObject titles = store.object("publisher");
        return StubServer.ok(new JSONObject()
                .fluentPut("publi_title", titles.get("publi_title"))
                .fluentPut("mec_title", titles.get("member_title"))
                .fluentPut("publi_news_list", news)
                .fluentPut("mec_belong_user", members));
    }

    /** Publishers not yet in the organisation whose nickname or mid holds the keyword, one page. */
    static JSONObject invitationList(Req r) {
        String mec = r.user().getString("id");
        String keyword = r.get("keyword");
        List<JSONObject> list = new ArrayList<>();
        for (Object o : StubServer.store().table("users")) {
            JSONObject u = (JSONObject) o;
            String uid = u.getString("id");
            if (u.getIntValue("is_mec") == 1 && member(mec, uid) == null
                    && (u.getString("user_nicename").contains(keyword) || u.getString("mid").contains(keyword))) {
                list.add(new JSONObject().fluentPut("v_uid", uid).fluentPut("publi_list", profile(uid)));
            }
        }
        return StubServer.ok(new JSONObject().fluentPut("publi_list", Store.page(list, r.page())));
    }

    /** A member's profile with their ratio, and one page of their videos whose title holds the keyword. */
    static JSONObject userInformation(Req r) {
        JSONObject m = member(r.user().getString("id"), r.get("touid"));
        if (m == null) {
            return StubServer.fail(1001, "该发布者不在机构中");
        }
        JSONObject info = profile(r.get("touid"));
        info.put("profit", m.get("profit"));
        List<JSONObject> videos = new ArrayList<>();
        for (JSONObject v : StubServer.store().findAll("videos", "uid", r.get("touid"))) {
            if (v.getString("title").contains(r.get("keyword"))) {
                videos.add(v);
            }
        }
        return StubServer.ok(new JSONObject().fluentPut("userinfo", info).fluentPut("video", Store.page(videos, r.page())));
    }

    /** The publisher accepts notice p_id of organisation v_uid: joins, leaves, or takes the ratio. */
    static JSONObject handle(Req r, int type) {
        Store store = StubServer.store();
        String uid = r.user().getString("id");
        String mec = r.get("v_uid");
        JSONObject news = store.find("mec_news", "id", r.get("p_id"));
        if (news == null || news.getIntValue("type") != type || !uid.equals(news.getString("v_uid"))
                || !mec.equals(news.getString("mec_uid"))) {
            return StubServer.fail(1001, "通知不存在");
        }
        store.table("mec_news").remove(news);
        JSONObject m = member(mec, uid);
        if (type == 2 && m == null) {
            join(mec, uid);
        } else if (type == 3) {
            store.table("mec_members").remove(m);
        } else if (type == 4 && m != null) {
            m.put("profit", news.get("profit"));
        }
        return StubServer.reply(0, "操作成功");
    }

    static JSONObject member(String mec, String uid) {
        for (JSONObject m : StubServer.store().findAll("mec_members", "mec_uid", mec)) {
            if (m.getString("v_uid").equals(uid)) {
                return m;
            }
        }
        return null;
    }

    static JSONObject news(String mec, String uid, int type) {
        for (JSONObject n : StubServer.store().findAll("mec_news", "mec_uid", mec)) {
            if (n.getString("v_uid").equals(uid) && n.getIntValue("type") == type) {
                return n;
            }
        }
        return null;
    }

    static void addNews(String mec, String uid, int type, String profit) {
        StubServer.store().table("mec_news").add(new JSONObject().fluentPut("id", nextId("mec_news"))
                .fluentPut("mec_uid", mec).fluentPut("v_uid", uid).fluentPut("type", type).fluentPut("profit", profit));
    }

    static void join(String mec, String uid) {
        StubServer.store().table("mec_members").add(new JSONObject().fluentPut("id", nextId("mec_members"))
                .fluentPut("mec_uid", mec).fluentPut("v_uid", uid)
                .fluentPut("profit", StubServer.store().object("publisher").get("profit")));
    }

    static int nextId(String table) {
        int max = 0;
        for (Object o : StubServer.store().table(table)) {
            max = Math.max(max, ((JSONObject) o).getIntValue("id"));
        }
        return max + 1;
    }

    static String text(JSONObject news) {
        int type = news.getIntValue("type");
        return NEWS[type] + (type == 4 ? news.getString("profit") + "%" : "");
    }

    /** A user as the publisher screens show them, with fans and works counted from the store. */
    static JSONObject profile(String uid) {
        Store store = StubServer.store();
        JSONObject p = Store.publicUser(store.user(uid));
        p.put("fans", String.valueOf(store.findAll("follows", "touid", uid).size()));
        p.put("workVideos", String.valueOf(store.findAll("videos", "uid", uid).size()));
        return p;
    }

    /** A membership with the member's profile and the profits of their videos summed. */
    static JSONObject belong(JSONObject m) {
        int total = 0;
        int mecProfit = 0;
        for (JSONObject v : StubServer.store().findAll("videos", "uid", m.getString("v_uid"))) {
            total += v.getIntValue("total_profit_video");
            mecProfit += v.getIntValue("mec_profit_video");
        }
        JSONObject user = profile(m.getString("v_uid"));
        return new JSONObject().fluentPut("id", m.get("id")).fluentPut("agentid", m.get("mec_uid"))
                .fluentPut("v_uid", m.get("v_uid")).fluentPut("mid", user.get("mid")).fluentPut("profit", m.get("profit"))
                .fluentPut("total_profit", total).fluentPut("mec_profit", mecProfit).fluentPut("mec_belong_user", user);
    }
}
