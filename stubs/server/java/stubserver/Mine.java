// Part of the stand-in for the app's own server (see StubServer): the user's centre: orders, props, coupons, collections, profile, messages.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.regex.Pattern;

import static stubserver.StubServer.arg;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.page;
import static stubserver.StubServer.str;

/**
 * The user record holds what the user has as arrays (Details adds to them): "accounts" (accounts
 * bought, rented or received, shaped like the app's MyUsernumBean; "logtime" and "hire_time" in
 * seconds), "cards" (props), "coupons" ("status" "1" usable, "2" used; none counts as "1"),
 * "collections" ({type, cid, unid}: type 3/5 by game, 4 by account, 9 a game's props) and
 * "messages". Lists are newest first and paged.
 */
final class Mine {
    /** Rows per page; small, so that the seed data spans several pages. */
    static final int PAGE = 4;
    private static final Pattern IDCARD = Pattern.compile("\\d{17}[\\dXx]");

    private Mine() {
    }

    static void install(StubServer s) {
        Map<String, StubServer.Handler> h = s.handlers;

        h.put("getVersion", p -> ok("获取成功", s.seed.get("version")));

        // Listing the user's accounts finishes task 7, listing the coupons task 6.
        h.put("userAccount", p -> {
            String type = arg(p, "type");
            JsonObject u = s.sessionUser(p);
            Tasks.finish(u, 7);
            List<JsonObject> rows = page(list(u, "accounts",
                    o -> type.isEmpty() || type.equals("0") || type.equals(str(o, "type"))), p, PAGE);
            JsonArray out = new JsonArray();
            for (JsonObject o : rows) {
                JsonObject row = o.deepCopy();
                JsonObject game = game(s, str(o, "cid"));
                if (game != null) {
                    for (String k : new String[]{"gamename", "gameicon", "platname"})
                        if (str(row, k).isEmpty()) row.addProperty(k, str(game, k));
                    if (str(row, "gamename1").isEmpty()) row.addProperty("gamename1", str(game, "gamename"));
                }
                out.add(row);
            }
            return ok("获取成功", out);
        });

        h.put("userCard", p -> ok("获取成功", array(page(list(s.sessionUser(p), "cards", c -> true), p, PAGE))));

        h.put("userCoupon", p -> {
            String type = arg(p, "type");
            JsonObject u = s.sessionUser(p);
            Tasks.finish(u, 6);
            return ok("获取成功", array(page(list(u, "coupons",
                    c -> type.equals(str(c, "status").isEmpty() ? "1" : str(c, "status"))), p, PAGE)));
        });

        h.put("userCollection", p -> {
            boolean props = arg(p, "type").equals("9");
            List<JsonObject> rows = page(list(s.sessionUser(p), "collections",
                    c -> props == str(c, "type").equals("9")), p, PAGE);
            JsonArray out = new JsonArray();
            for (JsonObject c : rows) out.add(collectionRow(s, c));
            return ok("获取成功", out);
        });

        // Takes one out of the collection: types 3, 5 and 9 by cid, type 4 by account (unid).
        h.put("cancelCollection", p -> {
            String type = arg(p, "type"), key = type.equals("4") ? "unid" : "cid";
            JsonObject u = s.sessionUser(p);
            JsonObject c = list(u, "collections", e -> type.equals(str(e, "type")) && arg(p, key).equals(str(e, key)))
                    .stream().findFirst().orElseThrow(() -> new StubServer.Refusal("该收藏不存在"));
            u.getAsJsonArray("collections").remove(c);
            return ok("取消收藏成功", null);
        });

        h.put("certification", p -> {
            JsonObject u = s.sessionUser(p);
            String name = arg(p, "real_name").trim(), idcard = arg(p, "idcard").trim();
            if (name.isEmpty()) throw new StubServer.Refusal("请输入真实姓名");
            if (!IDCARD.matcher(idcard).matches()) throw new StubServer.Refusal("身份证号格式不正确");
            JsonObject cert = new JsonObject();
            cert.addProperty("real_name", name);
            cert.addProperty("idcard", idcard.toUpperCase());
            u.add("cert_info", cert);
            return ok("认证成功", Accounts.userCenter(u));
        });

        h.put("messageList", p -> ok("获取成功", array(list(s.sessionUser(p), "messages", m -> true))));
    }

    /** The user's array under key, newest first, filtered. */
    static List<JsonObject> list(JsonObject user, String key, Predicate<JsonObject> keep) {
        List<JsonObject> out = new ArrayList<>();
        JsonElement arr = user.get(key);
        if (arr != null && arr.isJsonArray())
            for (JsonElement e : arr.getAsJsonArray()) if (keep.test(e.getAsJsonObject())) out.add(e.getAsJsonObject());
        Collections.reverse(out);
        return out;
    }

    private static JsonArray array(List<JsonObject> rows) {
        JsonArray out = new JsonArray();
        rows.forEach(out::add);
        return out;
    }

    private static JsonObject game(StubServer s, String cid) {
        for (JsonElement e : s.seed.getAsJsonArray("games"))
            if (cid.equals(str(e.getAsJsonObject(), "cid"))) return e.getAsJsonObject();
        return null;
    }

    /**
     * A collection as the list shows it: the collected account (type 4 by unid; 3 and 5 the game's
     * account of that type) with its game's name and icon; for props (9) the game and how many
     * props it offers.
     */
    private static JsonObject collectionRow(StubServer s, JsonObject c) {
        String type = str(c, "type"), cid = str(c, "cid"), unid = str(c, "unid");
        JsonObject row = new JsonObject();
        for (JsonElement e : s.seed.getAsJsonArray("goods")) {
            JsonObject g = e.getAsJsonObject();
            if (type.equals("4") ? unid.equals(str(g, "account_id")) : cid.equals(str(g, "cid")) && type.equals(str(g, "type"))) {
                for (String k : new String[]{"account_id", "cid", "title", "need_integral", "c_type", "u_type", "free", "account_icon", "discount"})
                    row.addProperty(k, str(g, k));
                break;
            }
        }
        row.addProperty("type", type);
        row.addProperty("cid", cid);
        JsonObject game = game(s, cid);
        if (game != null) {
            row.addProperty("gamename", str(game, "gamename"));
            row.addProperty("gameicon", str(game, "gameicon"));
            if (!row.has("discount")) row.addProperty("discount", str(game, "discount"));
        }
        if (type.equals("9")) row.addProperty("card_count", cardCount(s, cid));
        return row;
    }

    /** The props the game offers (the seed's details cards). */
    private static int cardCount(StubServer s, String cid) {
        int n = 0;
        for (JsonElement e : s.seed.getAsJsonObject("details").getAsJsonArray("cards"))
            if (cid.equals(str(e.getAsJsonObject(), "cid"))) n++;
        return n;
    }
}
