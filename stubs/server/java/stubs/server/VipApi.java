package stubs.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Server replacement endpoints of VIP and the account: the packages with their gifts (object
 * "vip"), the gift a user chose with its receiver (table "vip_buys", one row a user), package
 * orders ("vip_orders"), the inviter's code, the account header and its ledgers (table "ledger":
 * uid, ledger type, kind, type "1" outgoing, amount). A user's vip_type is 2 to 4 once a package
 * is bought (VIP, SVIP, 服务商); below 2 a plain member.
 */
class VipApi {

    static void register(Map<String, StubServer.Endpoint> map) {
        map.put("getVipInfo", VipApi::vipInfo);
        map.put("getInvitedCode", VipApi::invitedCode);
        map.put("inputInvitedCode", VipApi::inputInvitedCode);
        map.put("getVipTypeInfo", VipApi::vipTypeInfo);
        map.put("saveAddress", VipApi::saveAddress);
        map.put("cancelMeal", VipApi::cancelMeal);
        map.put("buyMeal", VipApi::buyMeal);
        map.put("balancePay", VipApi::balancePay);
        map.put("getPacketInfo", VipApi::packetInfo);
    }

    private static Store store() {
        return StubServer.store();
    }

    private static String now() {
        return LocalDateTime.now().toString().substring(0, 16).replace('T', ' ');
    }

    private static JSONObject packet(String id) {
        for (Object o : store().object("vip").getJSONArray("packets")) {
            JSONObject p = (JSONObject) o;
            if (p.getString("id").equals(id)) {
                return p;
            }
        }
        return null;
    }

    static JSONObject vipInfo(Req r) {
        JSONObject user = r.user();
        JSONObject info = new JSONObject();
        info.put("is_member", user.getIntValue("vip_type") >= 2 ? "1" : "0");
        info.put("packname", "");
        for (Object o : store().object("vip").getJSONArray("packets")) {
            JSONObject p = (JSONObject) o;
            if (p.getIntValue("vip_type") == user.getIntValue("vip_type")) {
                info.put("packname", p.getString("name"));
            }
        }
        return StubServer.ok(info);
    }

    static JSONObject invitedCode(Req r) {
        JSONObject row = store().find("team", "uid", r.user().getString("id"));
        JSONObject info = new JSONObject();
        info.put("is_superior", row != null && !row.getString("pid").isEmpty() ? "1" : "0");
        return StubServer.ok(info);
    }

    /** The code is the inviter's mid; the user joins the inviter's team. */
    static JSONObject inputInvitedCode(Req r) {
        JSONObject user = r.user();
        JSONObject inviter = store().find("users", "mid", r.get("code"));
        if (inviter == null || inviter == user) {
            return StubServer.fail(1001, "邀请码错误");
        }
        JSONObject row = store().find("team", "uid", user.getString("id"));
        if (row == null) {
            row = new JSONObject();
            row.put("uid", user.getString("id"));
            row.put("addtime", now());
            store().table("team").add(row);
        }
        row.put("pid", inviter.getString("id"));
        return StubServer.reply(0, "绑定成功");
    }

    static JSONObject vipTypeInfo(Req r) {
        JSONObject user = r.user();
        List<JSONObject> buys = store().findAll("vip_buys", "uid", user.getString("id"));
        String chosen = buys.isEmpty() ? "" : buys.get(0).getString("packgift_id");
        JSONArray lists = new JSONArray();
        for (Object o : store().object("vip").getJSONArray("packets")) {
            JSONObject p = new JSONObject((JSONObject) o);
            JSONArray gifts = new JSONArray();
            for (Object g : p.getJSONArray("gift_lists")) {
                JSONObject gift = new JSONObject((JSONObject) g);
                gift.put("is_selected", chosen.equals(gift.getString("id")) ? "1" : "0");
                gifts.add(gift);
            }
            p.put("gift_lists", gifts);
            lists.add(p);
        }
        JSONObject info = new JSONObject();
        info.put("user_nicename", user.getString("user_nicename"));
        info.put("avatar", user.getString("avatar"));
        info.put("vip_type", user.getString("vip_type"));
        info.put("submit_data", buys);
        info.put("lists", lists);
        return StubServer.ok(info);
    }

    /** The gift chosen and its receiver; a new choice replaces the user's earlier one. */
    static JSONObject saveAddress(Req r) {
        JSONObject user = r.user();
        for (String key : new String[]{"receiver_name", "receiver_mobile", "receiver_administrative", "receiver_address"}) {
            if (r.get(key).isEmpty()) {
                return StubServer.fail(1001, "请填写完整的收货信息");
            }
        }
        JSONArray buys = store().table("vip_buys");
        buys.removeAll(store().findAll("vip_buys", "uid", user.getString("id")));
        JSONObject row = new JSONObject();
        row.put("id", user.getString("id") + "_" + r.get("giftid"));
        row.put("uid", user.getString("id"));
        row.put("packgift_id", r.get("giftid"));
        for (String key : new String[]{"receiver_name", "receiver_mobile", "receiver_administrative", "receiver_address"}) {
            row.put(key, r.get(key));
        }
        buys.add(row);
        JSONObject info = new JSONObject();
        info.put("id", row.getString("id"));
        return StubServer.reply(0, "已选择礼包", info);
    }

    static JSONObject cancelMeal(Req r) {
        JSONObject row = store().find("vip_buys", "id", r.get("id"));
        if (row == null || !row.getString("uid").equals(r.user().getString("id"))) {
            return StubServer.fail(1001, "礼包未选择");
        }
        store().table("vip_buys").remove(row);
        return StubServer.reply(0, "已取消");
    }

    /** A package order, paid or not as its status says; null when the package is unknown. */
    private static JSONObject order(Req r, JSONObject user) {
        JSONObject packet = packet(r.get("packetid"));
        if (packet == null) {
            return null;
        }
        JSONArray orders = store().table("vip_orders");
        JSONObject order = new JSONObject();
        for (String key : new String[]{"packetid", "giftid", "receiver_name", "receiver_mobile", "receiver_administrative", "receiver_address"}) {
            order.put(key, r.get(key));
        }
        order.put("orderid", "VIP" + (1000 + orders.size()));
        order.put("uid", user.getString("id"));
        order.put("money", packet.getString("price"));
        order.put("status", 0);
        orders.add(order);
        return order;
    }

    /** An order for Alipay (pay_type 1, the default) or WeChat (2), left unpaid until the payment's notice. */
    static JSONObject buyMeal(Req r) {
        JSONObject order = order(r, r.user());
        if (order == null) {
            return StubServer.fail(1001, "套餐不存在");
        }
        JSONObject info = new JSONObject();
        info.put("orderid", order.getString("orderid"));
        if ("2".equals(r.get("pay_type"))) {
            info.put("partnerid", "1900000109");
            // Unlike WeChat Pay, where prepayid comes from WeChat's order call and sign is an MD5
            // or HMAC-SHA256 signature made with the merchant's key, this stub builds prepayid
            // from the order id and sets sign to the hex hash code of the JSON of the fields put
            // before it.
            info.put("prepayid", "wx" + order.getString("orderid"));
            info.put("package", "Sign=WXPay");
            info.put("noncestr", Integer.toHexString(order.hashCode()));
            info.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            info.put("sign", Integer.toHexString(info.toJSONString().hashCode()));
        }
        return StubServer.ok(info);
    }

    /** Paid from the balance at once: the user becomes the package's level. */
    static JSONObject balancePay(Req r) {
        JSONObject user = r.user();
        JSONObject packet = packet(r.get("packetid"));
        if (packet == null) {
            return StubServer.fail(1001, "套餐不存在");
        }
        BigDecimal balance = new BigDecimal(user.getString("balance"));
        BigDecimal price = new BigDecimal(packet.getString("price"));
        if (balance.compareTo(price) < 0) {
            return StubServer.fail(1002, "余额不足");
        }
        order(r, user).put("status", 1);
        user.put("balance", balance.subtract(price).toPlainString());
        user.put("vip_type", packet.getIntValue("vip_type"));
        ledger(user.getString("id"), "5", "购买" + packet.getString("name"), "1", packet.getString("price"));
        return StubServer.reply(0, "购买成功");
    }

    /** A row of uid's ledger of that type, now. */
    static void ledger(String uid, String ledger, String kind, String type, String amount) {
        JSONObject row = new JSONObject();
        row.put("uid", uid);
        row.put("ledger", ledger);
        row.put("kind", kind);
        row.put("type", type);
        row.put("amount", amount);
        row.put("create_time", now());
        store().table("ledger").add(row);
    }

    /** The account header: the task centre's figures, the balance and the member level. */
    static JSONObject packetInfo(Req r) {
        JSONObject user = r.user();
        JSONObject row = TaskApi.row(user);
        int vip = Math.max(1, user.getIntValue("vip_type"));
        int cap = store().object("vip").getJSONArray("cap_line").getIntValue(vip - 1);
        JSONObject info = new JSONObject();
        for (String key : new String[]{"total_credit", "credit1", "credit4", "credit5"}) {
            info.put(key, row.getString(key));
        }
        info.put("credit2", user.getString("balance"));
        info.put("powder_reward", row.getString("data_powder_amount"));
        info.put("blue_amount", row.getIntValue("data_blue_amount"));
        info.put("avatar", user.getString("avatar"));
        info.put("user_nicename", user.getString("user_nicename"));
        info.put("invite_link", TeamApi.inviteLink(user));
        info.put("vip", vip);
        info.put("agentlevel", vip);
        info.put("cap_line", cap);
        info.put("remain_amount", String.valueOf(cap));
        return StubServer.ok(info);
    }

    /**
     * getIncomeDetail but type 4: type 3 the ones touid invited with what each brought in, any
     * other type touid's ledger of that type; newest first, paged
     */
    static JSONObject incomeDetail(Req r) {
        r.user();
        String uid = r.get("touid");
        List<JSONObject> list = new ArrayList<>();
        if ("3".equals(r.get("type"))) {
            for (JSONObject t : store().findAll("team", "pid", uid)) {
                JSONObject p = TeamApi.profile(t.getString("uid"));
                JSONObject m = new JSONObject();
                m.put("uid", t.getString("uid"));
                m.put("realname", p.getString("user_nicename"));
                m.put("avatar", p.getString("avatar"));
                m.put("mobile", p.getString("mobile"));
                m.put("total", TeamApi.income(uid, t.getString("uid")).toPlainString());
                m.put("create_time", t.getString("addtime"));
                list.add(0, m);
            }
        } else {
            for (JSONObject row : store().findAll("ledger", "uid", uid)) {
                if (row.getString("ledger").equals(r.get("type"))) {
                    list.add(0, row);
                }
            }
        }
        return StubServer.ok(Store.page(list, r.page()));
    }
}
