package stubs.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;

/**
 * Server replacement endpoints of the task centre: the centre itself (balances, lists, sign days,
 * box countdown), the blind box (once every box_interval seconds) and the daily sign-in.
 * Static parts come from the task_center object; each user's state is a task_users row, and each
 * task row's progress is counted from what the store records (likes, comments, videos, team).
 */
class TaskApi {

    static void register(Map<String, StubServer.Endpoint> map) {
        map.put("taskCenter", TaskApi::taskCenter);
        map.put("taskCenterbox", TaskApi::openBox);
        map.put("setTaskSign", TaskApi::sign);
    }

    private static JSONObject conf() {
        return StubServer.store().object("task_center");
    }

    /** The user's task row, made from task_center.user_default on first use. */
    static JSONObject row(JSONObject user) {
        Store store = StubServer.store();
        JSONObject row = store.find("task_users", "uid", user.getString("id"));
        if (row == null) {
            row = (JSONObject) conf().getJSONObject("user_default").clone();
            row.put("uid", user.getString("id"));
            store.table("task_users").add(row);
        }
        return row;
    }

    private static long boxLeft(JSONObject row) {
        return Math.max(0, row.getLongValue("box_open_at") + conf().getLongValue("box_interval") - System.currentTimeMillis() / 1000);
    }

    private static boolean signedToday(JSONObject row) {
        return LocalDate.now().toString().equals(row.getString("last_sign"));
    }

    /** Days signed in a row up to today or yesterday; 0 when the run is broken. */
    private static int signDays(JSONObject row) {
        return signedToday(row) || LocalDate.now().minusDays(1).toString().equals(row.getString("last_sign"))
                ? row.getIntValue("sign_days") : 0;
    }

    private static String add(String a, String b) {
        return new BigDecimal(a).add(new BigDecimal(b)).toPlainString();
    }

    /**
     * How many of a task row's actions the store holds for the user, today's where the row has a
     * daily limit (daynum), at most that limit; a row the store keeps no record of stays as seeded.
     */
    private static int done(JSONObject task, String uid) {
        Store store = StubServer.store();
        List<JSONObject> rows;
        String type = null;
        switch (task.getString("name")) {
            case "点赞视频":
                rows = store.findAll("video_likes", "uid", uid);
                break;
            case "评论视频":
                rows = store.findAll("comments", "uid", uid);
                break;
            case "发布视频":
            case "分享视频":
                rows = store.findAll("videos", "uid", uid);
                type = "发布视频".equals(task.getString("name")) ? "1" : "2";
                break;
            case "邀请好友":
                rows = store.findAll("team", "pid", uid);
                break;
            default:
                return task.getIntValue("compelete");
        }
        int limit = task.getIntValue("daynum");
        String today = LocalDate.now().toString();
        int n = 0;
        for (JSONObject row : rows) {
            String time = row.containsKey("addtime") ? row.getString("addtime") : row.getString("datetime");
            if ((type == null || type.equals(row.getString("type"))) && (limit == 0 || time != null && time.startsWith(today))) {
                n++;
            }
        }
        return limit == 0 ? n : Math.min(n, limit);
    }

    static JSONObject taskCenter(Req r) {
        JSONObject user = r.user();
        JSONObject row = row(user);
        JSONObject conf = conf();
        JSONObject info = (JSONObject) conf.getJSONObject("page").clone();
        for (String key : new String[]{"interaction_task", "creator_task", "extension_task"}) {
            JSONObject task = (JSONObject) info.getJSONObject(key).clone();
            JSONArray list = new JSONArray();
            int used = 0;
            for (Object o : task.getJSONArray("list")) {
                JSONObject item = (JSONObject) ((JSONObject) o).clone();
                item.put("compelete", done(item, user.getString("id")));
                used += item.getIntValue("compelete") * item.getIntValue("total_fund");
                list.add(item);
            }
            task.put("list", list);
            task.put("total_count", list.size());
            if (task.containsKey("used_sequester")) {
                task.put("used_sequester", String.valueOf(Math.min(used, task.getIntValue("sequester"))));
            }
            info.put(key, task);
        }
        info.putAll(row);
        int vip = user.getIntValue("vip_type") + 1;
        boolean signed = signedToday(row);
        long boxLeft = boxLeft(row);
        info.put("vip", vip);
        info.put("is_sign", signed ? 1 : 0);
        info.put("open_box_time", boxLeft);
        info.put("avatar", user.getString("avatar"));
        info.put("user_nicename", user.getString("user_nicename"));
        info.put("is_mec", user.getIntValue("is_mec"));
        info.put("invite_link", conf.getString("invite_link") + user.getString("mid"));
        info.put("open_reward", conf.getString("box_reward"));
        info.put("blue_or_powder", vip == 1 ? "1" : "2");

        JSONArray exclusive = new JSONArray();
        for (Object o : conf.getJSONArray("exclusive_task")) {
            JSONObject task = (JSONObject) ((JSONObject) o).clone();
            String action = task.getString("action");
            boolean done = "20".equals(action) ? boxLeft > 0
                    : "17".equals(action) || "24".equals(action) ? signed
                    : "21".equals(action) && user.getIntValue("is_auth") == 1;
            task.put("complete", done ? 1 : 0);
            exclusive.add(task);
        }
        JSONObject exclusiveTask = new JSONObject();
        exclusiveTask.put("list", exclusive);
        info.put("exclusive_task", exclusiveTask);

        // the week of sign days: td 1 marks today, success the days signed
        JSONArray rewards = conf.getJSONArray("sign_rewards");
        int days = signDays(row);
        int today = signed ? (days - 1) % 7 : days % 7;
        JSONArray sign = new JSONArray();
        for (int i = 0; i < 7; i++) {
            JSONObject day = new JSONObject();
            day.put("td", i == today ? 1 : 0);
            day.put("success", i < today || signed && i == today ? 1 : 0);
            day.put("reward", rewards.getString(i));
            day.put("title", "第" + (i + 1) + "天");
            sign.add(day);
        }
        info.put("sign", sign);
        info.put("sign_t_reward", rewards.getString(today));

        // one grid cell per invite reward; has_pic when an invited user fills it
        JSONArray invites = new JSONArray();
        JSONArray invited = new JSONArray();
        invited.addAll(StubServer.store().findAll("users", "invite_uid", user.getString("id")));
        for (int i = 0; i < conf.getJSONArray("invite_rewards").size(); i++) {
            JSONObject cell = new JSONObject();
            cell.put("invite_money", conf.getJSONArray("invite_rewards").getDoubleValue(i));
            cell.put("has_pic", i < invited.size() ? 1 : 0);
            cell.put("avatar", i < invited.size() ? invited.getJSONObject(i).getString("avatar") : "");
            invites.add(cell);
        }
        info.put("invite_member_list", invites);
        return StubServer.ok(info);
    }

    static JSONObject openBox(Req r) {
        JSONObject user = r.user();
        JSONObject row = row(user);
        if (boxLeft(row) > 0) {
            return StubServer.fail(1, "您已在2小时内开启过");
        }
        row.put("box_open_at", System.currentTimeMillis() / 1000);
        credit(user, conf().getString("box_reward"));
        return StubServer.reply(0, "开启成功");
    }

    /** Credits a reward to the user's blue amount, to the pink one for a VIP; true when blue. */
    static boolean credit(JSONObject user, String reward) {
        JSONObject row = row(user);
        boolean blue = user.getIntValue("vip_type") == 0;
        String key = blue ? "data_blue_amount" : "data_powder_amount";
        row.put(key, add(row.getString(key), reward));
        return blue;
    }

    static JSONObject sign(Req r) {
        JSONObject row = row(r.user());
        if (signedToday(row)) {
            return StubServer.fail(1, "今日已签到");
        }
        int days = signDays(row) + 1;
        String reward = conf().getJSONArray("sign_rewards").getString((days - 1) % 7);
        row.put("sign_days", days);
        row.put("last_sign", LocalDate.now().toString());
        row.put("credit1", add(row.getString("credit1"), reward));
        return StubServer.reply(0, "签到成功,获得" + reward + "红豆");
    }
}
