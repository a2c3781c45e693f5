package stubs.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Server replacement endpoints of video making: the temporary upload keys (getTxSign) and the
 * published video (saveUploadVideoInfo), saved in the videos table the feeds and the works read,
 * with its labels (hot_ids, near_ids) and topics (topic_ids; a new topic's name adds it to
 * topics). Lists come comma-separated. The cover is the server's, taken from the video: here the
 * placeholder image.
 */
class PublishApi {

    static void register(Map<String, StubServer.Endpoint> map) {
        map.put("getTxSign", PublishApi::txSign);
        map.put("saveUploadVideoInfo", PublishApi::save);
    }

    private static JSONObject txSign(Req r) {
        r.user();
        long now = System.currentTimeMillis() / 1000;
        JSONObject o = new JSONObject();
        o.put("txcloud_secret_id", "stub-id");
        o.put("txcloud_secret_key", "stub-key");
        o.put("txcloud_token", UUID.randomUUID().toString());
        o.put("txcloud_time", now);
        o.put("txcloud_ten_time", now + 600);
        return StubServer.ok(o);
    }

    private static JSONObject save(Req r) {
        JSONObject me = r.user();
        String title = r.get("title").trim();
        if (title.isEmpty()) {
            return StubServer.fail(1001, "请输入标题");
        }
        if (r.get("href").isEmpty()) {
            return StubServer.fail(1002, "请上传视频");
        }
        List<String> topics = new ArrayList<>();
        for (String id : ids(r.get("topic_ids"))) {
            if (StubServer.store().find("topics", "id", id) != null) {
                topics.add(id);
            }
        }
        String newTopic = r.get("topic_new_name").trim();
        if (!newTopic.isEmpty()) {
            topics.add(topic(newTopic));
        }
        JSONArray table = StubServer.store().table("videos");
        JSONObject v = new JSONObject();
        v.put("id", String.valueOf(table.getJSONObject(table.size() - 1).getIntValue("id") + 1));
        v.put("uid", me.getString("id"));
        v.put("title", title);
        v.put("thumb", StubServer.HOST + "/img/thumb.png");
        v.put("type", "1");
        v.put("href", r.get("href"));
        v.put("city", r.get("city"));
        v.put("hot_ids", ids(r.get("hot_ids")));
        v.put("near_ids", ids(r.get("near_ids")));
        v.put("topics", topics);
        v.put("likes", 0);
        v.put("comments", 0);
        v.put("shares", 0);
        v.put("datetime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        table.add(v);
        return StubServer.reply(0, "发布成功", v.getString("id"));
    }

    private static List<String> ids(String list) {
        List<String> ids = new ArrayList<>();
        for (String id : list.split(",")) {
            if (!id.trim().isEmpty()) {
                ids.add(id.trim());
            }
        }
        return ids;
    }

    /** The id of the topic with this name, added when there is none. */
    private static String topic(String name) {
        JSONObject t = StubServer.store().find("topics", "name", name);
        if (t == null) {
            JSONArray topics = StubServer.store().table("topics");
            t = new JSONObject();
            t.put("id", String.valueOf(topics.getJSONObject(topics.size() - 1).getIntValue("id") + 1));
            t.put("name", name);
            t.put("img", StubServer.HOST + "/img/thumb.png");
            t.put("desc", "");
            t.put("onlookers_num", 0);
            topics.add(t);
        }
        return t.getString("id");
    }
}
