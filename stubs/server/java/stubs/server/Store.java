package stubs.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/** The server replacement's in-memory store, seeded from one JSON data file: tables of JSON objects. */
public class Store {
    public static final int PAGE_SIZE = 10;
    private final JSONObject mData;
    private final Map<String, String> mTokens = new HashMap<>();

    Store(File seed) {
        try {
            mData = JSON.parseObject(new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("seed data " + seed.getAbsolutePath(), e);
        }
    }

    public JSONObject object(String name) {
        JSONObject o = mData.getJSONObject(name);
        if (o == null) {
            o = new JSONObject();
            mData.put(name, o);
        }
        return o;
    }

    public JSONArray table(String name) {
        JSONArray a = mData.getJSONArray(name);
        if (a == null) {
            a = new JSONArray();
            mData.put(name, a);
        }
        return a;
    }

    /** The first row of a table whose key holds the value, or null. */
    public JSONObject find(String table, String key, String value) {
        for (Object o : table(table)) {
            JSONObject row = (JSONObject) o;
            if (value != null && value.equals(row.getString(key))) {
                return row;
            }
        }
        return null;
    }

    public List<JSONObject> findAll(String table, String key, String value) {
        List<JSONObject> list = new ArrayList<>();
        for (Object o : table(table)) {
            JSONObject row = (JSONObject) o;
            if (value != null && value.equals(row.getString(key))) {
                list.add(row);
            }
        }
        return list;
    }

    /** One page (from 1) of a list, PAGE_SIZE long. */
    public static <T> List<T> page(List<T> list, int page) {
        int from = Math.min(list.size(), (page - 1) * PAGE_SIZE);
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + PAGE_SIZE)));
    }

    public JSONObject user(String uid) {
        return find("users", "id", uid);
    }

    public String login(JSONObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        mTokens.put(token, user.getString("id"));
        return token;
    }

    public JSONObject userByToken(String uid, String token) {
        return uid.equals(mTokens.get(token)) ? user(uid) : null;
    }

    /** A user as other screens see them: no password. */
    public static JSONObject publicUser(JSONObject user) {
        JSONObject copy = (JSONObject) user.clone();
        copy.remove("password");
        return copy;
    }
}
