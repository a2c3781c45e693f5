package stubs.server;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/** Server replacement endpoints of the common layer: config, login, balance and pay keys. */
class CommonApi {

    static void register(Map<String, StubServer.Endpoint> map) {
        map.put("getConfig", r -> StubServer.ok(StubServer.store().object("config")));
        map.put("userPwdLogin", CommonApi::login);
        map.put("goShopWeb", r -> StubServer.ok(StubServer.store().object("config").getString("shop_url")));
        map.put("getBalance", r -> {
            JSONObject user = r.user();
            JSONObject info = (JSONObject) StubServer.store().object("pay").clone();
            info.put("balance", user.getString("balance"));
            return StubServer.ok(info);
        });
    }

    static JSONObject login(Req r) {
        Store store = StubServer.store();
        JSONObject user = store.find("users", "mobile", r.get("mobile"));
        if (user == null || !user.getString("password").equals(r.get("pwd"))) {
            return StubServer.fail(1001, "账号或密码错误");
        }
        JSONObject info = Store.publicUser(user);
        info.put("token", store.login(user));
        return StubServer.ok(info);
    }
}
