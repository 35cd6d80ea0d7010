// Part of the stand-in for the app's own server (see StubServer): the home page and search.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

import static stubserver.StubServer.arg;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.page;
import static stubserver.StubServer.str;

final class Home {
    /** Rows per page of the search results. */
    static final int PAGE = 10;
    /** Hot games on the search screen. */
    static final int HOT = 8;

    private Home() {
    }

    static void install(StubServer s) {
        Map<String, StubServer.Handler> h = s.handlers;

        // The home page, built from the "home" seed: the ticker of recent trades, the recommended
        // welfare and finished accounts still on offer, the featured jumps, and the genres.
        h.put("getHomeDataNew1", p -> {
            JsonObject home = s.seed.getAsJsonObject("home");
            JsonObject data = new JsonObject();
            JsonArray trades = new JsonArray();
            for (JsonElement e : home.getAsJsonArray("trades")) {
                JsonObject goods = goods(s, str(e.getAsJsonObject(), "account_id"));
                if (goods == null) continue;
                JsonObject row = new JsonObject();
                row.addProperty("username", str(e.getAsJsonObject(), "username"));
                row.addProperty("gamename", str(Games.game(s, str(goods, "cid")), "gamename"));
                row.addProperty("type", typeName(str(goods, "type")));
                trades.add(row);
            }
            data.add("hl_list", trades);
            JsonArray welfare = new JsonArray();
            for (JsonObject g : onOffer(s, home.getAsJsonArray("welfare"), "3")) {
                JsonObject row = new JsonObject();
                row.addProperty("cid", str(g, "cid"));
                row.addProperty("gameid", str(g, "cid"));
                row.addProperty("title", str(g, "title"));
                row.addProperty("gamename", str(Games.game(s, str(g, "cid")), "gamename"));
                row.addProperty("c_type", str(g, "c_type"));
                row.addProperty("screenshot1", str(g, "account_icon"));
                welfare.add(row);
            }
            data.add("fl_list", welfare);
            data.add("ts_list", home.getAsJsonArray("features"));
            JsonArray finished = new JsonArray();
            for (JsonObject g : onOffer(s, home.getAsJsonArray("finished"), "4")) {
                JsonObject row = new JsonObject();
                for (String f : new String[]{"account_id", "cid", "title", "need_integral", "u_type", "account_icon"}) {
                    row.addProperty(f, str(g, f));
                }
                row.addProperty("gamename", str(Games.game(s, str(g, "cid")), "gamename"));
                row.addProperty("free", Integer.parseInt(str(g, "free")));
                row.add("need_rmb", g.get("need_rmb"));
                finished.add(row);
            }
            data.add("hs_list", finished);
            data.add("genre_list", s.seed.getAsJsonArray("genres"));
            return ok("获取成功", data);
        });

        // The hottest games.
        h.put("selecthot", p -> {
            List<JsonObject> games = games(s, g -> true);
            games.sort(Comparator.comparingInt((JsonObject g) -> g.get("hot").getAsInt()).reversed());
            JsonArray list = new JsonArray();
            for (JsonObject g : games.subList(0, Math.min(HOT, games.size()))) list.add(gameRow(g));
            return ok("获取成功", list);
        });

        // Games whose name holds the keyword (or whose initial it is), a page at a time.
        h.put("searchGame", p -> {
            String keyword = keyword(p);
            List<JsonObject> games = games(s, g -> contains(str(g, "gamename"), keyword)
                    || str(g, "initials").equalsIgnoreCase(keyword));
            JsonArray list = new JsonArray();
            for (JsonObject g : page(games, p, PAGE)) list.add(gameRow(g));
            JsonObject data = new JsonObject();
            data.add("list", list);
            data.add("top_banner", new JsonArray());
            return ok("获取成功", data);
        });

        // Accounts on offer whose title or game name holds the keyword, newest first, a page at a time.
        h.put("searchGoods", p -> {
            String keyword = keyword(p);
            List<JsonObject> goods = new ArrayList<>();
            for (JsonElement e : s.seed.getAsJsonArray("goods")) {
                JsonObject g = e.getAsJsonObject();
                if (g.get("stock").getAsInt() > 0 && (contains(str(g, "title"), keyword)
                        || contains(str(Games.game(s, str(g, "cid")), "gamename"), keyword))) {
                    goods.add(g);
                }
            }
            goods.sort(Comparator.comparingInt((JsonObject g) -> Integer.parseInt(str(g, "account_id"))).reversed());
            JsonArray list = new JsonArray();
            for (JsonObject g : page(goods, p, PAGE)) list.add(Games.goodsRow(s, g));
            return ok("获取成功", list);
        });
    }

    private static String keyword(Map<String, String> p) {
        String keyword = arg(p, "keyword").trim();
        if (keyword.isEmpty()) throw new StubServer.Refusal("请输入游戏名称");
        return keyword;
    }

    private static boolean contains(String text, String keyword) {
        return text.toLowerCase(Locale.ROOT).contains(keyword.toLowerCase(Locale.ROOT));
    }

    private static JsonObject goods(StubServer s, String accountId) {
        for (JsonElement e : s.seed.getAsJsonArray("goods")) {
            if (accountId.equals(str(e.getAsJsonObject(), "account_id"))) return e.getAsJsonObject();
        }
        return null;
    }

    /** The listed accounts that are of the type and still in stock, in the listed order. */
    private static List<JsonObject> onOffer(StubServer s, JsonArray ids, String type) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement id : ids) {
            JsonObject g = goods(s, id.getAsString());
            if (g != null && type.equals(str(g, "type")) && g.get("stock").getAsInt() > 0) list.add(g);
        }
        return list;
    }

    private static List<JsonObject> games(StubServer s, Predicate<JsonObject> test) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : s.seed.getAsJsonArray("games")) {
            if (test.test(e.getAsJsonObject())) list.add(e.getAsJsonObject());
        }
        return list;
    }

    private static JsonObject gameRow(JsonObject game) {
        JsonObject row = new JsonObject();
        row.addProperty("gameid", str(game, "cid"));
        row.addProperty("gamename", str(game, "gamename"));
        row.addProperty("gameicon", str(game, "gameicon"));
        return row;
    }

    private static String typeName(String type) {
        switch (type) {
            case "3":
                return "福利号";
            case "4":
                return "成品号";
            default:
                return "折扣号";
        }
    }
}
