// Part of the stand-in for the app's own server (see StubServer): game lists, genres and goods.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import static stubserver.StubServer.arg;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.page;
import static stubserver.StubServer.str;

final class Games {
    /** Rows per page of every list; small, so that the seed data spans several pages. */
    static final int PAGE = 4;
    /** Fields of a goods record that the lists show (never its username or password). */
    private static final String[] GOODS_FIELDS = {"account_id", "cid", "type", "title", "c_type", "u_type",
            "need_integral", "need_rmb", "discount", "free", "paytotal", "client_type", "account_icon"};

    private Games() {
    }

    static void install(StubServer s) {
        Map<String, StubServer.Handler> h = s.handlers;

        // Genres, all or those of one type.
        h.put("getGameGenre", p -> {
            String type = arg(p, "type");
            return ok("获取成功", select(s.seed.getAsJsonArray("genres"), g -> type.isEmpty() || type.equals(str(g, "type"))));
        });

        // Welfare index: the hottest games with welfare accounts, and the collections of the welfare and search grids.
        h.put("getFlIndex", p -> {
            List<JsonObject> hot = gamesWith(s, "3", g -> true);
            hot.sort(Comparator.comparingInt((JsonObject g) -> g.get("hot").getAsInt()).reversed());
            JsonObject data = new JsonObject();
            data.add("hot", rows(hot.subList(0, Math.min(PAGE, hot.size())), Games::gameRow));
            data.add("nav", containers(s, "nav"));
            data.add("custom_genre", containers(s, "search"));
            return ok("获取成功", data);
        });

        // Discount index: games with discount accounts at 4 and at 5 tenths, and the discount menu.
        h.put("getZKIndex", p -> {
            JsonObject data = new JsonObject();
            data.add("top_banner", s.seed.getAsJsonArray("zk_banners"));
            data.add("four_list", rows(gamesWith(s, "5", g -> sameNumber(str(g, "discount"), "0.4")), Games::gameRow));
            data.add("five_list", rows(gamesWith(s, "5", g -> sameNumber(str(g, "discount"), "0.5")), Games::gameRow));
            data.add("custom_genre", s.seed.getAsJsonArray("zk_menu"));
            return ok("获取成功", data);
        });

        // Finished accounts, newest first ("sort"), dearest first ("price") or most paid into first ("pay").
        h.put("getHSList", p -> {
            List<JsonObject> goods = goods(s, g -> str(g, "type").equals("4"));
            String sort = arg(p, "sort");
            if (sort.equals("price")) goods.sort(Comparator.comparing((JsonObject g) -> number(str(g, "need_rmb"))).reversed());
            if (sort.equals("pay")) goods.sort(Comparator.comparing((JsonObject g) -> number(str(g, "paytotal"))).reversed());
            JsonObject data = new JsonObject();
            data.add("list", rows(page(goods, p, PAGE), g -> goodsRow(s, g)));
            data.add("top_banner", new JsonArray());
            return ok("获取成功", data);
        });

        // Goods on offer, newest first, by type and the game's genre (by id or name) and initial letter.
        h.put("goodsList", p -> {
            String type = arg(p, "type"), genreId = genreId(s, p), initials = arg(p, "initials");
            List<JsonObject> goods = goods(s, g -> {
                JsonObject game = game(s, str(g, "cid"));
                return (type.isEmpty() || type.equals(str(g, "type")))
                        && (genreId.isEmpty() || genreId.equals(str(game, "genre_id")))
                        && (initials.isEmpty() || initials.equalsIgnoreCase(str(game, "initials")));
            });
            return ok("获取成功", rows(page(goods, p, PAGE), g -> goodsRow(s, g)));
        });

        // The accounts of one game, of the games of a collection, or of the games of a genre.
        h.put("getGameGoods", p -> {
            String gameid = arg(p, "gameid"), genreId = arg(p, "genre_id");
            List<String> cids = new ArrayList<>();
            String containerId = arg(p, "container_id");
            if (!containerId.isEmpty()) {
                JsonObject c = container(s, containerId);
                if (c == null) throw new StubServer.Refusal("合集不存在");
                c.getAsJsonArray("cids").forEach(e -> cids.add(e.getAsString()));
            }
            List<JsonObject> goods = goods(s, g -> (gameid.isEmpty() || gameid.equals(str(g, "cid")))
                    && (containerId.isEmpty() || cids.contains(str(g, "cid")))
                    && (genreId.isEmpty() || genreId.equals(str(game(s, str(g, "cid")), "genre_id"))));
            return ok("获取成功", rows(page(goods, p, PAGE), g -> goodsRow(s, g)));
        });

        // Games with welfare accounts, hottest ("hot") or newest ("new") first.
        h.put("getNewFlList", p -> {
            List<JsonObject> games = sortGames(gamesWith(s, "3", g -> true), arg(p, "sort"));
            return ok("获取成功", rows(page(games, p, PAGE), g -> listRow(s, g, "3", "")));
        });

        // Games with discount accounts, by discount and genre, hottest or newest first.
        h.put("getNewZKList", p -> {
            String discount = arg(p, "discount"), genreId = arg(p, "genre_id");
            List<JsonObject> games = gamesWith(s, "5", g -> discount.isEmpty() || sameNumber(str(g, "discount"), discount));
            games.removeIf(g -> !genreId.isEmpty() && !genreId.equals(str(g, "genre_id")));
            JsonObject data = new JsonObject();
            data.add("list", rows(page(sortGames(games, arg(p, "sort")), p, PAGE), g -> listRow(s, g, "5", discount)));
            return ok("获取成功", data);
        });

        // All games, hottest first.
        h.put("getGameList", p -> {
            List<JsonObject> games = sortGames(select(s.seed.getAsJsonArray("games"), g -> true), "hot");
            return ok("获取成功", rows(page(games, p, PAGE), Games::gameRow));
        });
    }

    // ---- lookups ----

    static JsonObject game(StubServer s, String cid) {
        for (JsonElement e : s.seed.getAsJsonArray("games")) {
            if (cid.equals(str(e.getAsJsonObject(), "cid"))) return e.getAsJsonObject();
        }
        return new JsonObject();
    }

    private static JsonObject container(StubServer s, String id) {
        for (JsonElement e : s.seed.getAsJsonArray("game_containers")) {
            if (id.equals(str(e.getAsJsonObject(), "container_id"))) return e.getAsJsonObject();
        }
        return null;
    }

    /** The genre_id of the request, or of its genre_name; "" for neither, and a refusal for an unknown name. */
    private static String genreId(StubServer s, Map<String, String> p) {
        String name = arg(p, "genre_name");
        if (name.isEmpty()) return arg(p, "genre_id");
        for (JsonObject g : select(s.seed.getAsJsonArray("genres"), g -> name.equals(str(g, "genre_name")))) {
            return str(g, "genre_id");
        }
        throw new StubServer.Refusal("分类不存在");
    }

    /** Goods on offer (stock left) that pass the test, newest first. */
    private static List<JsonObject> goods(StubServer s, Predicate<JsonObject> test) {
        List<JsonObject> list = select(s.seed.getAsJsonArray("goods"), g -> g.get("stock").getAsInt() > 0 && test.test(g));
        list.sort(Comparator.comparing((JsonObject g) -> number(str(g, "account_id"))).reversed());
        return list;
    }

    /** The games that have goods of the type on offer with a test passed by one of them, in seed order. */
    private static List<JsonObject> gamesWith(StubServer s, String type, Predicate<JsonObject> goodsTest) {
        Map<String, JsonObject> games = new LinkedHashMap<>();
        for (JsonObject g : goods(s, g -> type.equals(str(g, "type")) && goodsTest.test(g))) {
            games.put(str(g, "cid"), game(s, str(g, "cid")));
        }
        return select(s.seed.getAsJsonArray("games"), g -> games.containsKey(str(g, "cid")));
    }

    private static List<JsonObject> sortGames(List<JsonObject> games, String sort) {
        if (sort.equals("new")) {
            games.sort(Comparator.comparing((JsonObject g) -> number(str(g, "cid"))).reversed());
        } else {
            games.sort(Comparator.comparingInt((JsonObject g) -> g.get("hot").getAsInt()).reversed());
        }
        return games;
    }

    private static JsonArray containers(StubServer s, String place) {
        return rows(select(s.seed.getAsJsonArray("game_containers"), c -> place.equals(str(c, "place"))), c -> {
            JsonObject row = c.deepCopy();
            row.remove("cids");
            row.remove("place");
            return row;
        });
    }

    // ---- rows ----

    private static JsonObject gameRow(JsonObject game) {
        JsonObject row = new JsonObject();
        for (String f : new String[]{"cid", "gamename", "gameicon", "genre_id", "discount", "platname"}) {
            row.addProperty(f, str(game, f));
        }
        return row;
    }

    /** A game in a welfare or discount list, titled by its newest goods of that type (and discount). */
    private static JsonObject listRow(StubServer s, JsonObject game, String type, String discount) {
        JsonObject row = gameRow(game);
        for (JsonObject g : goods(s, g -> str(g, "cid").equals(str(game, "cid")) && type.equals(str(g, "type"))
                && (discount.isEmpty() || sameNumber(str(g, "discount"), discount)))) {
            row.addProperty("title", str(g, "title"));
            row.addProperty("discount", str(g, "discount"));
            break;
        }
        return row;
    }

    static JsonObject goodsRow(StubServer s, JsonObject goods) {
        JsonObject game = game(s, str(goods, "cid"));
        JsonObject row = new JsonObject();
        for (String f : GOODS_FIELDS) {
            if (goods.has(f)) row.add(f, goods.get(f));
        }
        row.addProperty("gameid", str(goods, "cid"));
        row.addProperty("gamename", str(game, "gamename"));
        row.addProperty("gameicon", str(game, "gameicon"));
        return row;
    }

    // ---- helpers ----

    private static List<JsonObject> select(JsonArray array, Predicate<JsonObject> test) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : array) {
            if (test.test(e.getAsJsonObject())) list.add(e.getAsJsonObject());
        }
        return list;
    }

    private static JsonArray rows(List<JsonObject> list, java.util.function.Function<JsonObject, JsonObject> row) {
        JsonArray array = new JsonArray();
        for (JsonObject o : list) array.add(row.apply(o));
        return array;
    }

    private static BigDecimal number(String s) {
        try {
            return new BigDecimal(s);
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    private static boolean sameNumber(String a, String b) {
        return number(a).compareTo(number(b)) == 0;
    }
}
