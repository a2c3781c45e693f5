package stubs.server;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.Map;

/**
 * Server replacement endpoints of the settings and the health consult: the settings rows (table
 * "settings", also the drawer menu), a user's real-name flag (is_auth, set by the web auth page),
 * the health plan's prices (object "healthy": type "1" half a year, "2" a year) and its orders
 * (table "healthy_orders": uid, type, pay_type, money, status 1 once paid, expire).
 */
class SettingsApi {

    static void register(Map<String, StubServer.Endpoint> map) {
        map.put("getSettingInfo", r -> StubServer.ok(StubServer.store().table("settings")));
        map.put("getIsAuth", r -> {
            JSONObject info = new JSONObject();
            info.put("is_auth", r.user().getIntValue("is_auth") == 1 ? "1" : "0");
            return StubServer.ok(info);
        });
        map.put("getHealthyBase", SettingsApi::healthyBase);
        map.put("healthyRecharge", SettingsApi::healthyRecharge);
    }

    /** is_heHuan 1 while a paid plan of the user runs. */
    static JSONObject healthyBase(Req r) {
        String uid = r.user().getString("id");
        int active = 0;
        for (JSONObject order : StubServer.store().findAll("healthy_orders", "uid", uid)) {
            if (order.getIntValue("status") == 1 && order.getString("expire").compareTo(LocalDate.now().toString()) > 0) {
                active = 1;
            }
        }
        JSONObject info = new JSONObject();
        info.put("is_heHuan", active);
        return StubServer.ok(info);
    }

    /**
     * An order of the plan: pay_type 3 pays from the balance at once (too little fails), 1 (Alipay)
     * and 2 (WeChat) leave it unpaid until the payment's notice.
     */
    static JSONObject healthyRecharge(Req r) {
        JSONObject user = r.user();
        String type = r.get("type");
        String price = StubServer.store().object("healthy").getJSONObject("prices").getString(type);
        if (price == null) {
            return StubServer.fail(1001, "套餐不存在");
        }
        Store store = StubServer.store();
        JSONObject order = new JSONObject();
        order.put("orderid", "HH" + (1000 + store.table("healthy_orders").size()));
        order.put("uid", user.getString("id"));
        order.put("type", type);
        order.put("pay_type", r.get("pay_type"));
        order.put("money", price);
        order.put("status", 0);
        order.put("expire", LocalDate.now().plusMonths("2".equals(type) ? 12 : 6).toString());
        if ("3".equals(r.get("pay_type"))) {
            BigDecimal balance = new BigDecimal(user.getString("balance"));
            if (balance.compareTo(new BigDecimal(price)) < 0) {
                return StubServer.fail(1002, "余额不足");
            }
            user.put("balance", balance.subtract(new BigDecimal(price)).toPlainString());
            order.put("status", 1);
            store.table("healthy_orders").add(order);
            return StubServer.reply(0, "开通成功");
        }
        store.table("healthy_orders").add(order);
        JSONObject info = new JSONObject();
        info.put("orderid", order.getString("orderid"));
        info.put("money", price);
        if ("2".equals(r.get("pay_type"))) {
            info.put("partnerid", "1900000109");
            info.put("prepayid", "wx" + order.getString("orderid"));
            info.put("package", "Sign=WXPay");
            info.put("noncestr", Integer.toHexString(order.hashCode()));
            info.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            info.put("sign", Integer.toHexString(info.toJSONString().hashCode()));
        }
        return StubServer.ok(info);
    }
}
