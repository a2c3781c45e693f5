package com.brimelin.test;

import com.alibaba.fastjson.JSONObject;
import com.brimelin.common.CommonAppConfig;

import stubs.server.StubServer;

/** Logs a seeded user in, as the login screen leaves it: a server token saved in CommonAppConfig. */
public final class Session {
    private Session() {
    }

    public static JSONObject login(String uid) {
        JSONObject user = StubServer.store().user(uid);
        String token = StubServer.store().login(user);
        CommonAppConfig.getInstance().setLoginInfo(uid, token, user.getString("mobile"), user.getString("mid"), true);
        return user;
    }
}
