package stubs.server;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/** One API request of the server replacement: its form fields and the user its token names. */
public class Req {
    private final Store mStore;
    private final Map<String, String> mParams;

    Req(Store store, Map<String, String> params) {
        mStore = store;
        mParams = params;
    }

    public String get(String key) {
        String v = mParams.get(key);
        return v == null ? "" : v;
    }

    public int getInt(String key, int def) {
        try {
            return Integer.parseInt(get(key));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** The page number, 1 when none is sent. */
    public int page() {
        return Math.max(1, getInt("p", 1));
    }

    /** The logged-in user, or LOGIN_INVALID when uid and token don't match. */
    public JSONObject user() {
        JSONObject user = mStore.userByToken(get("uid"), get("token"));
        if (user == null) {
            throw new StubServer.LoginInvalid();
        }
        return user;
    }

    /** The logged-in user, or null when logged out. */
    public JSONObject userOrNull() {
        return mStore.userByToken(get("uid"), get("token"));
    }
}
