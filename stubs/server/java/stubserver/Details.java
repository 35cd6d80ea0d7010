// Part of the stand-in for the app's own server (see StubServer): game details, receiving accounts, coupons and cards, orders, payments and recharge.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Map;
import java.util.UUID;

import static stubserver.StubServer.arg;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.reply;
import static stubserver.StubServer.str;
import static stubserver.Tasks.array;

/**
 * Goods (seed "goods", by account_id = unid) are handed out from their stock. What a user takes is
 * kept under the user: "accounts" (held accounts, as the user's orders list shows them),
 * "coupons", "cards", "collections" and "payments" (every order paid or waiting for payment).
 */
final class Details {
    /** Points that take one yuan off a recharge. */
    private static final int POINTS_PER_YUAN = 200;

    private Details() {
    }

    static void install(StubServer s) {
        Map<String, StubServer.Handler> h = s.handlers;

        // The details of a game (cid) or of one of its accounts (unid).
        h.put("gameinfo", p -> {
            JsonObject user = optionalUser(s, p);
            String unid = arg(p, "unid");
            JsonObject goods = unid.isEmpty() ? offer(s, arg(p, "cid")) : byId(s.seed.getAsJsonArray("goods"), "account_id", unid);
            JsonObject game = game(s, goods != null ? str(goods, "cid") : arg(p, "cid"));
            if (game == null || (!unid.isEmpty() && goods == null)) throw new StubServer.Refusal("商品不存在");
            JsonObject more = more(s, str(game, "cid"));
            JsonObject d = new JsonObject();
            JsonObject info = new JsonObject();
            for (String f : new String[]{"cid", "gamename", "gameicon", "platname"}) info.addProperty(f, str(game, f));
            info.addProperty("title", goods != null ? str(goods, "title") : str(game, "gamename"));
            for (String f : new String[]{"plat_id", "video_url", "video_pic", "gamedes"}) info.addProperty(f, str(more, f));
            info.add("pics", more.has("pics") ? more.get("pics").deepCopy() : new JsonArray());
            d.add("gameinfo", info);
            if (!unid.isEmpty()) {
                JsonObject u = new JsonObject();
                u.addProperty("unid", unid);
                u.addProperty("title", str(goods, "title"));
                u.addProperty("paytotal", str(goods, "paytotal"));
                u.addProperty("status", goods.get("stock").getAsInt() > 0 ? "1" : "3");
                u.add("pics", new JsonArray());
                u.addProperty("cangettime", goods.has("cangettime") ? str(goods, "cangettime") : "0");
                u.addProperty("servername", str(goods, "area"));
                u.addProperty("need_rmb", str(goods, "need_rmb"));
                u.addProperty("hire_time", "0");
                d.add("unkzinfo", u);
            }
            JsonObject fl = new JsonObject();
            fl.addProperty("cid", str(game, "cid"));
            fl.addProperty("fldes", str(more, "fldes"));
            d.add("flinfo", fl);
            d.addProperty("discount", str(game, "discount"));
            if (goods != null) {
                d.addProperty("type", goods.get("type").getAsInt());
                d.addProperty("need_rmb", goods.get("need_rmb").getAsDouble());
                d.addProperty("need_integral", str(goods, "need_integral"));
                d.addProperty("free", goods.get("free").getAsInt());
                if (str(goods, "type").equals("2")) {
                    // An account for sale (type 2) is titled from scinfo.
                    JsonObject sc = new JsonObject();
                    sc.addProperty("title", str(goods, "title"));
                    d.add("scinfo", sc);
                }
            }
            JsonArray list = new JsonArray();
            for (JsonElement e : s.seed.getAsJsonArray("goods")) {
                JsonObject g = e.getAsJsonObject();
                if (goods != null && g != goods && str(g, "type").equals(str(goods, "type")) && g.get("stock").getAsInt() > 0
                        && (!unid.isEmpty() || !str(g, "cid").equals(str(game, "cid"))) && list.size() < 5) {
                    list.add(listRow(s, g));
                }
            }
            d.add("list", list);
            d.addProperty("is_collection", user != null && findCollection(user, type(p, goods), str(game, "cid"), unid) != null ? 1 : 0);
            return ok("获取成功", d);
        });

        // Collect the game or account, or uncollect it when already collected.
        h.put("collection", p -> {
            JsonObject u = s.sessionUser(p);
            String type = arg(p, "type"), cid = arg(p, "cid"), unid = arg(p, "unid");
            JsonObject c = findCollection(u, type, cid, unid);
            if (c != null) {
                array(u, "collections").remove(c);
                return ok("取消收藏成功", null);
            }
            c = new JsonObject();
            c.addProperty("type", type);
            c.addProperty("cid", cid);
            c.addProperty("unid", unid);
            array(u, "collections").add(c);
            return ok("收藏成功", null);
        });

        // Get an account of the game (cid) or the account itself (unid); with paytype, rent it.
        h.put("usernumget", p -> {
            JsonObject u = s.sessionUser(p);
            String unid = arg(p, "unid");
            JsonObject goods = unid.isEmpty() ? offer(s, arg(p, "cid")) : byId(s.seed.getAsJsonArray("goods"), "account_id", unid);
            if (goods == null) throw new StubServer.Refusal("商品不存在");
            if (!arg(p, "paytype").isEmpty()) return rent(s, u, goods, p);
            if (goods.get("stock").getAsInt() <= 0) throw new StubServer.Refusal("账号已被领完", "ok1");
            int need = str(goods, "type").equals("4") && goods.get("free").getAsInt() != 1 ? Integer.parseInt(str(goods, "need_integral")) : 0;
            if (u.get("integral").getAsInt() < need) throw new StubServer.Refusal("积分不足", "err1");
            u.addProperty("integral", u.get("integral").getAsInt() - need);
            JsonObject held = handOut(s, u, goods, 0, "0.00");
            JsonObject a = new JsonObject();
            for (String f : new String[]{"username", "password"}) a.addProperty(f, str(held, f));
            return ok("领取成功", a);
        });

        // Rent an account of the game.
        h.put("account_get1", p -> {
            JsonObject u = s.sessionUser(p);
            JsonObject goods = offer(s, arg(p, "cid"));
            if (goods == null) throw new StubServer.Refusal("该游戏暂无可租账号");
            return rent(s, u, goods, p);
        });

        // Top up a game account: from the balance at once, else an order waiting for Alipay or WeChat.
        h.put("recharge", p -> {
            JsonObject u = s.sessionUser(p);
            JsonObject game = game(s, arg(p, "cid"));
            if (game == null) throw new StubServer.Refusal("游戏不存在");
            BigDecimal total = new BigDecimal(arg(p, "total"));
            if (total.compareTo(BigDecimal.TEN) < 0) throw new StubServer.Refusal("最小充值金额10元");
            BigDecimal off = arg(p, "integral").isEmpty() ? BigDecimal.ZERO : new BigDecimal(arg(p, "integral"));
            int points = off.multiply(BigDecimal.valueOf(POINTS_PER_YUAN)).intValue();
            if (off.multiply(BigDecimal.TEN).compareTo(total) > 0) throw new StubServer.Refusal("积分抵扣不能超过充值金额的十分之一");
            if (u.get("integral").getAsInt() < points) throw new StubServer.Refusal("积分不足");
            BigDecimal pay = total.subtract(off).multiply(new BigDecimal(str(game, "discount"))).setScale(2, RoundingMode.HALF_UP);
            JsonObject order = order(u, "recharge", str(game, "cid"), "", str(game, "gamename") + "续充" + total + "元", pay);
            order.addProperty("plat_username", arg(p, "plat_username"));
            order.addProperty("qufu", arg(p, "qufu"));
            order.addProperty("juese", arg(p, "juese"));
            order.addProperty("integral", points);
            switch (arg(p, "paytype")) {
                case "1":
                    payFromBalance(u, order);
                    u.addProperty("integral", u.get("integral").getAsInt() - points);
                    return ok("支付成功", order);
                case "2":
                    return ok("请完成支付", alipay(order));
                case "3":
                    return ok("请完成支付", wechat(order));
                default:
                    throw new StubServer.Refusal("请选择支付方式");
            }
        });

        // The user's latest order of a game.
        h.put("payResult", p -> {
            JsonArray orders = array(s.sessionUser(p), "payments");
            for (int i = orders.size() - 1; i >= 0; i--) {
                JsonObject o = orders.get(i).getAsJsonObject();
                if (arg(p, "cid").equals(str(o, "cid"))) return ok("获取成功", o);
            }
            throw new StubServer.Refusal("订单不存在");
        });

        // A game's vouchers, marked when the user has received them.
        h.put("getPlatCouponList", p -> {
            JsonObject u = optionalUser(s, p);
            JsonArray list = new JsonArray();
            for (JsonElement e : details(s).getAsJsonArray("plat_coupons")) {
                if (arg(p, "cid").equals(str(e.getAsJsonObject(), "cid"))) list.add(couponRow(s, u, e.getAsJsonObject()));
            }
            return ok("获取成功", list);
        });

        // The first-recharge vouchers of every game, ten a page, with the page's banner.
        h.put("getFreeCouponList", p -> {
            JsonObject u = optionalUser(s, p);
            JsonArray all = new JsonArray();
            for (JsonElement e : details(s).getAsJsonArray("plat_coupons")) {
                if (e.getAsJsonObject().get("free").getAsInt() == 1) all.add(couponRow(s, u, e.getAsJsonObject()));
            }
            JsonObject d = new JsonObject();
            d.add("banner", details(s).get("free_coupon_banner").deepCopy());
            d.add("list", page(all, p));
            return ok("获取成功", d);
        });

        // A voucher onto one of the user's accounts of its game; once per user.
        h.put("getPlatCoupon", p -> {
            JsonObject u = s.sessionUser(p);
            JsonObject coupon = byId(details(s).getAsJsonArray("plat_coupons"), "coupon_id", arg(p, "coupon_id"));
            if (coupon == null) throw new StubServer.Refusal("代金券不存在");
            JsonObject account = byId(array(u, "accounts"), "unid", arg(p, "unid"));
            if (account == null || !str(account, "cid").equals(str(coupon, "cid"))) throw new StubServer.Refusal("请选择该游戏的账号");
            if (byId(array(u, "coupons"), "coupon_id", str(coupon, "coupon_id")) != null) throw new StubServer.Refusal("您已领取过该代金券");
            JsonObject held = new JsonObject();
            held.addProperty("coupon_id", str(coupon, "coupon_id"));
            held.addProperty("coupon_name", str(coupon, "amount") + "元代金券");
            held.addProperty("amount", str(coupon, "amount"));
            held.addProperty("range", str(coupon, "range"));
            held.addProperty("expiry", str(coupon, "expiry"));
            for (String f : new String[]{"unid", "cid", "gamename", "platname", "username"}) held.addProperty(f, str(account, f));
            array(u, "coupons").add(held);
            u.addProperty("couponcount", array(u, "coupons").size());
            return ok("领取成功", null);
        });

        // The games that give cards, ten a page.
        h.put("getCardList", p -> {
            JsonArray all = new JsonArray();
            for (JsonElement e : s.seed.getAsJsonArray("games")) {
                JsonObject game = e.getAsJsonObject();
                int count = cards(s, str(game, "cid")).size();
                if (count == 0) continue;
                JsonObject row = new JsonObject();
                for (String f : new String[]{"cid", "gamename", "gameicon"}) row.addProperty(f, str(game, f));
                row.addProperty("card_count", String.valueOf(count));
                all.add(row);
            }
            JsonObject d = new JsonObject();
            d.add("list", page(all, p));
            return ok("获取成功", d);
        });

        // A game's cards with the codes left.
        h.put("gameCardList", p -> {
            JsonArray list = new JsonArray();
            for (JsonObject card : cards(s, arg(p, "cid"))) {
                JsonObject c = card.deepCopy();
                c.remove("codes");
                c.addProperty("cardkucun", String.valueOf(card.getAsJsonArray("codes").size()));
                list.add(c);
            }
            return ok("获取成功", list);
        });

        // One code of a card; once per user, and only with a bound mobile.
        h.put("getCard", p -> {
            JsonObject u = cardUser(s, p);
            JsonObject card = byId(details(s).getAsJsonArray("cards"), "cardid", arg(p, "cardid"));
            if (card == null) throw new StubServer.Refusal("道具不存在");
            if (byId(array(u, "cards"), "cardid", str(card, "cardid")) != null) throw new StubServer.Refusal("您已领取过该道具");
            JsonObject d = new JsonObject();
            d.addProperty("card", takeCard(s, u, card));
            return ok("领取成功", d);
        });

        // Every card of the game the user has not received yet.
        h.put("getcardyj", p -> {
            JsonObject u = cardUser(s, p);
            int taken = 0;
            for (JsonObject card : cards(s, arg(p, "cid"))) {
                if (byId(array(u, "cards"), "cardid", str(card, "cardid")) == null && !card.getAsJsonArray("codes").isEmpty()) {
                    takeCard(s, u, card);
                    taken++;
                }
            }
            if (taken == 0) throw new StubServer.Refusal("暂无可领取的道具");
            return ok("领取成功", null);
        });
    }

    // ---- renting and paying ----

    /** Hours to price units: 1 to 5 hours each count, 10 hours cost 5, a day costs 10. */
    private static int units(String hours) {
        switch (hours) {
            case "1": case "2": case "3": case "4": case "5":
                return Integer.parseInt(hours);
            case "10":
                return 5;
            case "24":
                return 10;
            default:
                throw new StubServer.Refusal("租赁时长不正确");
        }
    }

    /** A rent order: paid from the balance when it covers it, else waiting for Alipay, WeChat or the web page. */
    private static JsonObject rent(StubServer s, JsonObject u, JsonObject goods, Map<String, String> p) {
        if (goods.get("stock").getAsInt() <= 0) throw new StubServer.Refusal("该账号已被租完");
        String hours = arg(p, "hours");
        BigDecimal total = BigDecimal.valueOf(goods.get("need_rmb").getAsDouble()).multiply(BigDecimal.valueOf(units(hours)))
                .setScale(2, RoundingMode.HALF_UP);
        JsonObject order = order(u, "rent", str(goods, "cid"), str(goods, "account_id"), str(goods, "title") + " 租" + hours + "小时", total);
        order.addProperty("hours", hours);
        if (new BigDecimal(str(u, "pingtaibi")).compareTo(total) >= 0) {
            payFromBalance(u, order);
            handOut(s, u, goods, Integer.parseInt(hours), total.toPlainString());
            return reply(1, "支付成功", "paid", order);
        }
        if (more(s, str(goods, "cid")).has("h5pay")) {
            JsonObject pay = new JsonObject();
            pay.addProperty("order_id", str(order, "order_id"));
            pay.addProperty("pay_url", "h5/pay.html?order_id=" + str(order, "order_id"));
            return reply(1, "请完成支付", "h5", pay);
        }
        switch (arg(p, "paytype")) {
            case "1":
                return reply(1, "请完成支付", "alipay", alipay(order));
            case "2":
                return reply(1, "请完成支付", "wechat", wechat(order));
            default:
                throw new StubServer.Refusal("请选择支付方式");
        }
    }

    /** A new unpaid order under the user. */
    private static JsonObject order(JsonObject u, String kind, String cid, String unid, String title, BigDecimal total) {
        JsonObject o = new JsonObject();
        o.addProperty("order_id", UUID.randomUUID().toString().replace("-", "").substring(0, 16));
        o.addProperty("kind", kind);
        o.addProperty("cid", cid);
        o.addProperty("unid", unid);
        o.addProperty("title", title);
        o.addProperty("total", total.toPlainString());
        o.addProperty("status", 0);
        o.addProperty("time", System.currentTimeMillis() / 1000);
        array(u, "payments").add(o);
        return o;
    }

    private static void payFromBalance(JsonObject u, JsonObject order) {
        BigDecimal balance = new BigDecimal(str(u, "pingtaibi")), total = new BigDecimal(str(order, "total"));
        if (balance.compareTo(total) < 0) throw new StubServer.Refusal("余额不足");
        u.addProperty("pingtaibi", balance.subtract(total).setScale(2, RoundingMode.HALF_UP).toPlainString());
        order.addProperty("status", 1);
    }

    private static JsonObject alipay(JsonObject order) {
        JsonObject a = new JsonObject();
        // The order string has fixed fields and no signature, so it only carries the order id and
        // total; Alipay accepts only order strings that a server has signed, so this one can't
        // start a payment.
        a.addProperty("pay_str", "app_id=stub&method=alipay.trade.app.pay&out_trade_no=" + str(order, "order_id")
                + "&total_amount=" + str(order, "total"));
        return a;
    }

    private static JsonObject wechat(JsonObject order) {
        JsonObject w = new JsonObject();
        // Fixed appid, partnerid and sign stand where WeChat Pay needs values it issued and can
        // verify, and no prepay order exists with WeChat, so this payload only passes the order id
        // as prepayid and the order time as timestamp.
        w.addProperty("appid", "stub");
        w.addProperty("partnerid", "stub");
        w.addProperty("prepayid", str(order, "order_id"));
        w.addProperty("package", "Sign=WXPay");
        w.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
        w.addProperty("timestamp", order.get("time").getAsLong());
        w.addProperty("sign", "stub");
        return w;
    }

    /** Takes one from the goods' stock and keeps it under the user's accounts (hours 0: owned). */
    private static JsonObject handOut(StubServer s, JsonObject u, JsonObject goods, int hours, String price) {
        goods.addProperty("stock", goods.get("stock").getAsInt() - 1);
        JsonObject game = game(s, str(goods, "cid"));
        long now = System.currentTimeMillis() / 1000;
        JsonObject a = new JsonObject();
        a.addProperty("unid", str(goods, "account_id"));
        a.addProperty("cid", str(goods, "cid"));
        a.addProperty("type", str(goods, "type"));
        a.addProperty("title1", str(goods, "title"));
        for (String f : new String[]{"gamename", "gameicon", "platname"}) a.addProperty(f, str(game, f));
        a.addProperty("gamename1", str(game, "gamename"));
        JsonObject genre = byId(s.seed.getAsJsonArray("genres"), "genre_id", str(game, "genre_id"));
        a.addProperty("genre_str", genre == null ? "" : str(genre, "genre_name"));
        a.addProperty("servername", str(goods, "area"));
        a.addProperty("username", str(goods, "username"));
        a.addProperty("password", str(goods, "password"));
        a.addProperty("download_url", str(game, "download_url"));
        a.addProperty("logtime", String.valueOf(now));
        a.addProperty("hire_price", price);
        a.addProperty("hire_hour", String.valueOf(hours));
        a.addProperty("hire_time", hours == 0 ? "0" : String.valueOf(now + hours * 3600L));
        array(u, "accounts").add(a);
        Tasks.finish(u, 2);
        return a;
    }

    // ---- coupons and cards ----

    private static JsonObject couponRow(StubServer s, JsonObject u, JsonObject coupon) {
        JsonObject c = coupon.deepCopy();
        c.addProperty("id", str(coupon, "coupon_id"));
        JsonObject game = game(s, str(coupon, "cid"));
        c.addProperty("gamename", str(game, "gamename"));
        c.addProperty("gameicon", str(game, "gameicon"));
        c.addProperty("hasget", u != null && byId(array(u, "coupons"), "coupon_id", str(coupon, "coupon_id")) != null ? 1 : 0);
        return c;
    }

    private static java.util.List<JsonObject> cards(StubServer s, String cid) {
        java.util.List<JsonObject> list = new java.util.ArrayList<>();
        for (JsonElement e : details(s).getAsJsonArray("cards")) {
            if (cid.equals(str(e.getAsJsonObject(), "cid"))) list.add(e.getAsJsonObject());
        }
        return list;
    }

    /** The session's user, refused unless a mobile is bound; an account named (unid) must be the user's. */
    private static JsonObject cardUser(StubServer s, Map<String, String> p) {
        JsonObject u = s.sessionUser(p);
        if (str(u, "mobile").isEmpty()) throw new StubServer.Refusal("请先绑定手机号", "no_bind_mobile");
        if (!arg(p, "unid").isEmpty() && byId(array(u, "accounts"), "unid", arg(p, "unid")) == null)
            throw new StubServer.Refusal("请选择您的游戏账号");
        return u;
    }

    private static String takeCard(StubServer s, JsonObject u, JsonObject card) {
        JsonArray codes = card.getAsJsonArray("codes");
        if (codes.isEmpty()) throw new StubServer.Refusal("道具已被领完");
        String code = codes.remove(0).getAsString();
        JsonObject held = new JsonObject();
        held.addProperty("cid", str(card, "cid"));
        held.addProperty("cardid", str(card, "cardid"));
        held.addProperty("gamename", str(game(s, str(card, "cid")), "gamename"));
        held.addProperty("cardname", str(card, "cardname"));
        held.addProperty("card", code);
        held.addProperty("cardcontent", str(card, "cardcontent"));
        array(u, "cards").add(held);
        return code;
    }

    // ---- lookups ----

    private static JsonObject details(StubServer s) {
        return s.seed.getAsJsonObject("details");
    }

    private static JsonObject game(StubServer s, String cid) {
        return byId(s.seed.getAsJsonArray("games"), "cid", cid);
    }

    /** The details-page extras of a game (pictures, video, introduction, platform); empty when none. */
    private static JsonObject more(StubServer s, String cid) {
        JsonElement e = details(s).getAsJsonObject("games").get(cid);
        return e == null ? new JsonObject() : e.getAsJsonObject();
    }

    /** What a game's page offers: its first goods in stock, welfare or discount before finished. */
    private static JsonObject offer(StubServer s, String cid) {
        JsonObject found = null;
        for (JsonElement e : s.seed.getAsJsonArray("goods")) {
            JsonObject g = e.getAsJsonObject();
            if (!cid.equals(str(g, "cid"))) continue;
            boolean better = found == null || (found.get("stock").getAsInt() <= 0 && g.get("stock").getAsInt() > 0)
                    || (str(found, "type").equals("4") && !str(g, "type").equals("4") && g.get("stock").getAsInt() > 0);
            if (better) found = g;
        }
        return found;
    }

    private static JsonObject listRow(StubServer s, JsonObject g) {
        JsonObject game = game(s, str(g, "cid"));
        JsonObject r = new JsonObject();
        for (String f : new String[]{"title", "cid", "paytotal", "client_type", "discount", "c_type", "need_integral", "u_type", "account_icon"})
            r.addProperty(f, str(g, f));
        r.addProperty("unid", str(g, "account_id"));
        r.addProperty("need_rmb", str(g, "need_rmb"));
        r.addProperty("free", g.get("free").getAsInt());
        r.addProperty("gamename", str(game, "gamename"));
        r.addProperty("gameicon", str(game, "gameicon"));
        return r;
    }

    private static String type(Map<String, String> p, JsonObject goods) {
        return "1".equals(arg(p, "flag")) ? "9" : goods == null ? "" : str(goods, "type");
    }

    /** A collected account (type 4) is found by its unid, a game or its props by cid. */
    private static JsonObject findCollection(JsonObject u, String type, String cid, String unid) {
        for (JsonElement e : array(u, "collections")) {
            JsonObject c = e.getAsJsonObject();
            if (type.equals(str(c, "type")) && (type.equals("4") ? unid.equals(str(c, "unid")) : cid.equals(str(c, "cid")))) return c;
        }
        return null;
    }

    /** The session's user when the request carries a live one, else null (pages open to all). */
    static JsonObject optionalUser(StubServer s, Map<String, String> p) {
        String uid = s.sessions.get(arg(p, "token"));
        return uid != null && uid.equals(arg(p, "uid")) ? s.users.get(uid) : null;
    }

    static JsonObject byId(JsonArray array, String key, String value) {
        for (JsonElement e : array) if (value.equals(str(e.getAsJsonObject(), key))) return e.getAsJsonObject();
        return null;
    }

    private static JsonArray page(JsonArray all, Map<String, String> p) {
        JsonArray out = new JsonArray();
        StubServer.page(all.asList(), p, 10).forEach(out::add);
        return out;
    }
}
