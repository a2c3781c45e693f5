package stubs.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;

/**
 * Server replacement endpoints of video promotion, the video quizzes, the FAQ and the topic labels.
 * Tables: "promotion" (page settings), "promotions" (orders), "questions", "faq", "hot_labels",
 * "near_labels"; videos come from "videos".
 */
class PromotionApi {

    static void register(Map<String, StubServer.Endpoint> map) {
        map.put("getPromotionInfo", PromotionApi::info);
        map.put("submitVideoPromotion", PromotionApi::submit);
        map.put("promotionSuccess", PromotionApi::success);
        map.put("getVideoPromotion", r -> {
            r.user();
            return StubServer.ok(StubServer.store().findAll("questions", "videoid", r.get("videoid")).toArray());
        });
        map.put("deleteVideoPromotion", PromotionApi::deleteQuestion);
        map.put("submitAddQuestion", PromotionApi::addQuestions);
        map.put("getFQAList", r -> {
            JSONObject info = new JSONObject();
            info.put("lists", StubServer.store().table("faq"));
            return StubServer.ok(info);
        });
        map.put("getHotTitleList", r -> StubServer.ok(StubServer.store().table("hot_labels")));
        map.put("getNearTitleList", r -> StubServer.ok(StubServer.store().table("near_labels")));
    }

    static JSONObject info(Req r) {
        r.user();
        Store store = StubServer.store();
        JSONObject video = store.find("videos", "id", r.get("videoid"));
        if (video == null) {
            return StubServer.fail(1001, "视频不存在");
        }
        JSONObject author = store.user(video.getString("uid"));
        JSONObject videoInfo = new JSONObject();
        videoInfo.put("uid", author.getString("id"));
        videoInfo.put("user_nicename", author.getString("user_nicename"));
        videoInfo.put("avatar", author.getString("avatar"));
        videoInfo.put("thumb", video.getString("thumb"));
        JSONObject info = new JSONObject(store.object("promotion"));
        info.put("videoInfo", videoInfo);
        return StubServer.ok(info);
    }

    /** An order: paid at once from the balance (pay_type 3), or left for Alipay (1) or WeChat (2). */
    static JSONObject submit(Req r) {
        JSONObject user = r.user();
        Store store = StubServer.store();
        if (store.find("videos", "id", r.get("videoid")) == null) {
            return StubServer.fail(1001, "视频不存在");
        }
        double amount = money(r.get("money1")) + money(r.get("money2"));
        if (amount <= 0) {
            return StubServer.fail(1002, "请选择投放金额");
        }
        String payType = r.get("pay_type");
        JSONArray orders = store.table("promotions");
        JSONObject order = new JSONObject();
        for (String key : new String[]{"videoid", "type", "timeid", "word", "sex", "age", "hotid", "nearid", "money1",
                "num1", "money2", "num2", "questions", "word_choose", "switch_choose", "pay_type"}) {
            order.put(key, r.get(key));
        }
        order.put("orderid", "VP" + (1000 + orders.size()));
        order.put("uid", user.getString("id"));
        order.put("amount", amount);
        order.put("status", 0);
        JSONObject info = new JSONObject();
        info.put("pay_type", payType);
        info.put("orderid", order.getString("orderid"));
        String msg = "";
        if ("3".equals(payType)) {
            double balance = money(user.getString("balance"));
            if (balance < amount) {
                return StubServer.fail(1003, "余额不足");
            }
            user.put("balance", String.valueOf(balance - amount));
            order.put("status", 1);
            msg = "支付成功";
        } else if ("2".equals(payType)) {
            info.put("partnerid", "1900000109");
            info.put("prepayid", "wx" + order.getString("orderid"));
            info.put("package", "Sign=WXPay");
            info.put("noncestr", Integer.toHexString(order.hashCode()));
            info.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            info.put("sign", Integer.toHexString(info.toJSONString().hashCode()));
        } else if (!"1".equals(payType)) {
            return StubServer.fail(1004, "支付方式错误");
        }
        orders.add(order);
        return StubServer.reply(0, msg, info);
    }

    /** The app reports a paid order: the promotion starts. */
    static JSONObject success(Req r) {
        JSONObject user = r.user();
        JSONObject order = StubServer.store().find("promotions", "orderid", r.get("orderid"));
        if (order == null || !user.getString("id").equals(order.getString("uid"))) {
            return StubServer.fail(1001, "订单不存在");
        }
        order.put("status", 1);
        return StubServer.reply(0, "推广成功");
    }

    static JSONObject deleteQuestion(Req r) {
        JSONObject user = r.user();
        JSONObject question = StubServer.store().find("questions", "id", r.get("id"));
        if (question == null || !question.getString("videoid").equals(r.get("videoid"))) {
            return StubServer.fail(1001, "题目不存在");
        }
        if (!ownVideo(user, r.get("videoid"))) {
            return StubServer.fail(4009, "只能为自己的视频设置答题");
        }
        StubServer.store().table("questions").remove(question);
        return StubServer.reply(0, "删除成功");
    }

    /** Saves the questions: one with an id replaces that saved question, one without is added. */
    static JSONObject addQuestions(Req r) {
        JSONObject user = r.user();
        String videoId = r.get("videoid");
        if (!ownVideo(user, videoId)) {
            return StubServer.fail(4009, "只能为自己的视频设置答题");
        }
        JSONArray table = StubServer.store().table("questions");
        List<JSONObject> list = JSON.parseArray(r.get("questions"), JSONObject.class);
        for (JSONObject q : list) {
            if (q.getString("problem") == null || !String.valueOf(q.getString("answer")).matches("[0-3]")) {
                return StubServer.fail(1002, "题目不完整");
            }
        }
        for (JSONObject q : list) {
            JSONObject row = StubServer.store().find("questions", "id", q.getString("id"));
            if (row == null || !videoId.equals(row.getString("videoid"))) {
                row = new JSONObject();
                row.put("id", String.valueOf(nextId(table)));
                row.put("videoid", videoId);
                table.add(row);
            }
            for (String key : new String[]{"problem", "option_a", "option_b", "option_c", "option_d", "answer"}) {
                row.put(key, q.getString(key));
            }
        }
        return StubServer.reply(0, "设置成功");
    }

    private static boolean ownVideo(JSONObject user, String videoId) {
        JSONObject video = StubServer.store().find("videos", "id", videoId);
        return video != null && user.getString("id").equals(video.getString("uid"));
    }

    private static int nextId(JSONArray table) {
        int max = 0;
        for (Object o : table) {
            max = Math.max(max, ((JSONObject) o).getIntValue("id"));
        }
        return max + 1;
    }

    private static double money(String s) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
