// Part of the stand-in for the app's own server (see StubServer): points, sign-in, tasks and the coupon centre.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.arg;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.page;
import static stubserver.StubServer.str;

final class Tasks {
    private Tasks() {
    }

    static void install(StubServer s) {
        Map<String, StubServer.Handler> h = s.handlers;

        // The user centre also says whether the user signed in today and carries the sign-in page's banners.
        StubServer.Handler userCenter = h.get("userCenter");
        h.put("userCenter", p -> {
            JsonObject u = s.sessionUser(p);
            u.addProperty("sign_status", today().equals(str(u, "sign_date")) ? 1 : 0);
            JsonObject reply = userCenter.handle(p);
            reply.getAsJsonObject("data").add("sign_center_banner", s.seed.getAsJsonArray("sign_center_banner").deepCopy());
            return reply;
        });

        // Once a day: 5 to 10 points.
        h.put("communitySign", p -> {
            JsonObject u = s.sessionUser(p);
            if (today().equals(str(u, "sign_date"))) throw new StubServer.Refusal("今日已签到");
            int points = 5 + s.random.nextInt(6);
            u.addProperty("sign_date", today());
            u.addProperty("sign_status", 1);
            award(u, points, "签到");
            JsonObject data = new JsonObject();
            data.addProperty("integral", points);
            return ok("签到成功", data);
        });

        h.put("communityNewbieTasklist", p -> {
            JsonObject u = s.sessionUser(p);
            JsonArray list = new JsonArray();
            for (JsonElement e : s.seed.getAsJsonArray("task_list")) {
                JsonObject task = e.getAsJsonObject().deepCopy();
                task.addProperty("task_status", status(u, task.get("tid").getAsInt()));
                list.add(task);
            }
            return ok("获取成功", list);
        });

        // A finished task's reward, paid once.
        h.put("communityTaskReward", p -> {
            JsonObject u = s.sessionUser(p);
            JsonObject task = find(s.seed.getAsJsonArray("task_list"), "tid", arg(p, "tid"));
            if (task == null) throw new StubServer.Refusal("任务不存在");
            int tid = task.get("tid").getAsInt(), status = status(u, tid);
            if (status == 2) throw new StubServer.Refusal("奖励已领取");
            if (status == 0) throw new StubServer.Refusal("任务还未完成");
            array(u, "task_reward").add(tid);
            award(u, task.get("reward_integral").getAsInt(), str(task, "task_name"));
            return ok("领取成功", null);
        });

        // Sharing the app finishes task 9.
        h.put("taskShare", p -> {
            JsonObject u = s.sessionUser(p);
            finish(u, 9);
            return ok("分享成功", null);
        });

        h.put("couponHall", p -> {
            JsonObject hall = s.seed.getAsJsonObject("coupon_hall");
            JsonArray cards = new JsonArray();
            for (JsonElement e : hall.getAsJsonArray("cards")) {
                JsonObject card = e.getAsJsonObject().deepCopy(), game = Games.game(s, str(card, "cid"));
                card.addProperty("gamename", str(game, "gamename"));
                card.addProperty("gameicon", str(game, "gameicon"));
                cards.add(card);
            }
            JsonObject data = new JsonObject();
            data.add("top_banner", hall.getAsJsonArray("top_banner").deepCopy());
            data.add("card_list", cards);
            return ok("获取成功", data);
        });

        // Coupons to exchange for points, while they last; asking for them finishes task 5.
        h.put("couponList", p -> {
            JsonObject u = Details.optionalUser(s, p);
            if (u != null) finish(u, 5);
            JsonArray list = new JsonArray();
            for (JsonElement e : s.seed.getAsJsonArray("center_coupons")) {
                if (e.getAsJsonObject().get("stock").getAsInt() > 0) list.add(e.deepCopy());
            }
            return ok("获取成功", list);
        });

        // The coupons of each game, by genre, game name or game, a page at a time (all of one game).
        h.put("selectCouponPlat", p -> {
            String genreId = arg(p, "genre_id"), keyword = arg(p, "keyword"), gameid = arg(p, "gameid");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject game : couponGames(s)) {
                if ((genreId.isEmpty() || genreId.equals(str(game, "genre_id"))) && str(game, "gamename").contains(keyword)
                        && (gameid.isEmpty() || gameid.equals(str(game, "cid")))) {
                    rows.add(platRow(s, game));
                }
            }
            return ok("获取成功", page(rows, p, Games.PAGE));
        });

        // Games with coupons whose name holds the keyword.
        h.put("couponGamelist", p -> {
            JsonArray list = new JsonArray();
            for (JsonObject game : couponGames(s)) {
                if (str(game, "gamename").contains(arg(p, "keyword"))) {
                    JsonObject row = new JsonObject();
                    row.addProperty("gameid", str(game, "cid"));
                    row.addProperty("gamename", str(game, "gamename"));
                    list.add(row);
                }
            }
            return ok("获取成功", list);
        });

        // The user's game accounts ("ok"), or "ok1" when there are none.
        h.put("myUsernum", p -> {
            JsonArray accounts = array(s.sessionUser(p), "accounts");
            return accounts.isEmpty() ? ok("ok1", null) : ok("ok", accounts.deepCopy());
        });

        // A coupon for points, onto one of the user's accounts.
        h.put("getCouponByintegral", p -> {
            JsonObject u = s.sessionUser(p);
            JsonObject coupon = find(s.seed.getAsJsonArray("center_coupons"), "coupon_id", arg(p, "coupon_id"));
            if (coupon == null) throw new StubServer.Refusal("礼券不存在");
            JsonObject account = find(array(u, "accounts"), "unid", arg(p, "unid"));
            if (account == null) throw new StubServer.Refusal("请选择您的游戏账号");
            if (coupon.get("stock").getAsInt() <= 0) throw new StubServer.Refusal("礼券已兑完");
            int need = coupon.get("need_amount").getAsInt();
            if (u.get("integral").getAsInt() < need) throw new StubServer.Refusal("积分不足");
            u.addProperty("integral", u.get("integral").getAsInt() - need);
            coupon.addProperty("stock", coupon.get("stock").getAsInt() - 1);
            JsonObject held = new JsonObject();
            held.addProperty("coupon_id", str(coupon, "coupon_id"));
            held.addProperty("coupon_name", str(coupon, "coupon_name"));
            held.addProperty("amount", str(coupon, "pft"));
            held.addProperty("range", "满" + str(coupon, "cdt") + "元可用");
            held.addProperty("expiry", str(coupon, "expiry"));
            held.addProperty("status", "1");
            for (String f : new String[]{"unid", "cid", "gamename", "platname", "username"}) held.addProperty(f, str(account, f));
            array(u, "coupons").add(held);
            u.addProperty("couponcount", u.get("couponcount").getAsInt() + 1);
            finish(u, 8);
            return ok("兑换成功", null);
        });

        // Games with welfare accounts to take, for a user who has none.
        h.put("indexMore2", p -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : s.seed.getAsJsonArray("games")) {
                String cid = str(e.getAsJsonObject(), "cid");
                for (JsonElement g : s.seed.getAsJsonArray("goods")) {
                    JsonObject goods = g.getAsJsonObject();
                    if (cid.equals(str(goods, "cid")) && str(goods, "type").equals("3") && goods.get("stock").getAsInt() > 0) {
                        JsonObject row = new JsonObject();
                        for (String f : new String[]{"cid", "gamename", "gameicon"}) row.addProperty(f, str(e.getAsJsonObject(), f));
                        list.add(row);
                        break;
                    }
                }
            }
            return ok("获取成功", list);
        });
    }

    private static String today() {
        return LocalDate.now().toString();
    }

    /** Adds points and puts them first in the user's points history. */
    private static void award(JsonObject u, int points, String remark) {
        u.addProperty("integral", u.get("integral").getAsInt() + points);
        JsonObject entry = new JsonObject();
        entry.addProperty("username", str(u, "username"));
        entry.addProperty("remark", remark);
        entry.addProperty("amount", String.valueOf(points));
        JsonArray history = new JsonArray();
        history.add(entry);
        history.addAll(array(u, "user_integral_list"));
        u.add("user_integral_list", history);
    }

    /** 0 to do, 1 done with its reward to claim, 2 reward paid. Real-name verification finishes task 1. */
    private static int status(JsonObject u, int tid) {
        if (has(u, "task_reward", tid)) return 2;
        boolean done = has(u, "task_done", tid) || (tid == 1 && u.has("cert_info") && u.get("cert_info").isJsonObject());
        return done ? 1 : 0;
    }

    /** Marks task tid done, its reward to claim. */
    static void finish(JsonObject u, int tid) {
        if (!has(u, "task_done", tid)) array(u, "task_done").add(tid);
    }

    private static boolean has(JsonObject u, String key, int tid) {
        for (JsonElement e : array(u, key)) if (e.getAsInt() == tid) return true;
        return false;
    }

    /** The user's array under key, made empty when missing. */
    static JsonArray array(JsonObject u, String key) {
        if (!u.has(key) || !u.get(key).isJsonArray()) u.add(key, new JsonArray());
        return u.getAsJsonArray(key);
    }

    private static JsonObject find(JsonArray array, String key, String value) {
        for (JsonElement e : array) if (value.equals(str(e.getAsJsonObject(), key))) return e.getAsJsonObject();
        return null;
    }

    /** The games that have coupons, in seed order. */
    private static List<JsonObject> couponGames(StubServer s) {
        List<JsonObject> games = new ArrayList<>();
        for (JsonElement e : s.seed.getAsJsonArray("games")) {
            if (find(s.seed.getAsJsonArray("coupon_plat"), "cid", str(e.getAsJsonObject(), "cid")) != null) games.add(e.getAsJsonObject());
        }
        return games;
    }

    /** A game with the number of its coupons and what they are worth together. */
    private static JsonObject platRow(StubServer s, JsonObject game) {
        int num = 0, total = 0;
        for (JsonElement e : s.seed.getAsJsonArray("coupon_plat")) {
            if (str(e.getAsJsonObject(), "cid").equals(str(game, "cid"))) {
                num++;
                total += e.getAsJsonObject().get("amount").getAsInt();
            }
        }
        JsonObject genre = find(s.seed.getAsJsonArray("genres"), "genre_id", str(game, "genre_id"));
        JsonObject row = new JsonObject();
        row.addProperty("cid", str(game, "cid"));
        row.addProperty("gamename", str(game, "gamename"));
        row.addProperty("genre", genre == null ? "" : str(genre, "genre_name"));
        row.addProperty("total", String.valueOf(total));
        row.addProperty("num", num);
        return row;
    }
}
