// Part of the stand-in for the app's own server (see StubServer): accounts, verification codes, sessions and cancellation.
package stubserver;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

import static stubserver.StubServer.arg;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.str;

final class Accounts {
    private static final Pattern MOBILE = Pattern.compile("1\\d{10}");
    private static final Pattern USERNAME = Pattern.compile("[A-Za-z0-9_]{4,16}");

    private Accounts() {
    }

    static void install(StubServer s) {
        Map<String, StubServer.Handler> h = s.handlers;

        h.put("getCode", p -> {
            String mobile = arg(p, "mobile");
            if (!MOBILE.matcher(mobile).matches()) throw new StubServer.Refusal("手机号格式不正确");
            boolean known = s.userBy("mobile", mobile) != null;
            String check = arg(p, "is_check");
            if (check.equals("2") && !known) throw new StubServer.Refusal("该手机号未注册");
            if (check.equals("1") && known) throw new StubServer.Refusal("该手机号已被绑定");
            s.issueCode(mobile);
            return ok("验证码发送成功", null);
        });

        h.put("fogetPass", p -> {
            String mobile = arg(p, "mobile"), password = arg(p, "password");
            s.checkCode(mobile, arg(p, "code"));
            JsonObject u = s.userBy("mobile", mobile);
            if (u == null) throw new StubServer.Refusal("该手机号未注册");
            if (password.isEmpty()) throw new StubServer.Refusal("密码不能为空");
            u.addProperty("password", password);
            s.useCode(mobile);
            return ok("操作成功", null);
        });

        h.put("kefuInfo", p -> ok("获取成功", s.seed.get("kefu")));

        h.put("login", p -> {
            String name = arg(p, "username");
            JsonObject u = s.userBy("username", name);
            if (u == null) u = s.userBy("mobile", name);
            if (u == null || !str(u, "password").equals(arg(p, "password")))
                throw new StubServer.Refusal("账号或密码错误");
            return ok("登录成功", userInfo(s, u));
        });

        h.put("userCenter", p -> ok("获取成功", userCenter(s.sessionUser(p))));

        h.put("usernameRegister", p -> {
            String name = arg(p, "username"), password = arg(p, "password");
            if (!USERNAME.matcher(name).matches()) throw new StubServer.Refusal("用户名格式不正确");
            if (password.length() < 6 || password.length() > 20) throw new StubServer.Refusal("密码长度为6-20位");
            if (s.userBy("username", name) != null) throw new StubServer.Refusal("该用户名已被注册");
            return ok("注册成功", userInfo(s, newUser(s, name, password, "")));
        });

        h.put("mobLogin", p -> {
            String mobile = arg(p, "mobile");
            s.checkCode(mobile, arg(p, "code"));
            JsonObject u = s.userBy("mobile", mobile);
            if (u == null) u = newUser(s, "u" + mobile, UUID.randomUUID().toString().substring(0, 12), mobile);
            s.useCode(mobile);
            return ok("登录成功", userInfo(s, u));
        });

        h.put("bindMobile", p -> {
            JsonObject u = s.sessionUser(p);
            String mobile = arg(p, "mobile");
            s.checkCode(mobile, arg(p, "code"));
            JsonObject other = s.userBy("mobile", mobile);
            if (other != null && other != u) throw new StubServer.Refusal("该手机号已被绑定");
            u.addProperty("mobile", mobile);
            s.useCode(mobile);
            return ok("绑定成功", userCenter(u));
        });

        h.put("getCodeByUser", p -> {
            String mobile = str(s.sessionUser(p), "mobile");
            if (mobile.isEmpty()) throw new StubServer.Refusal("请先绑定手机号", "no_bind_mobile");
            s.issueCode(mobile);
            return ok("验证码发送成功", null);
        });

        h.put("userCancelCheck", p -> {
            cancelCheck(s.sessionUser(p));
            return ok("可以注销", null);
        });

        h.put("userCancel", p -> {
            JsonObject u = s.sessionUser(p);
            String uid = str(u, "uid"), mobile = str(u, "mobile");
            s.checkCode(mobile, arg(p, "code"));
            cancelCheck(u);
            s.users.remove(uid);
            s.sessions.values().removeIf(uid::equals);
            s.useCode(mobile);
            return ok("注销成功", null);
        });
    }

    /** Refuses (state "err1") while the account holds a balance or points. */
    private static void cancelCheck(JsonObject u) {
        if (new BigDecimal(str(u, "pingtaibi")).signum() > 0 || u.get("integral").getAsInt() > 0)
            throw new StubServer.Refusal("账号内还有余额或积分，暂不能注销", "err1");
    }

    /** A new account from the "new_user" template in data.json. */
    private static JsonObject newUser(StubServer s, String username, String password, String mobile) {
        JsonObject u = s.seed.getAsJsonObject("new_user").deepCopy();
        u.addProperty("uid", String.valueOf(s.nextUid++));
        u.addProperty("username", username);
        u.addProperty("nickname", username);
        u.addProperty("password", password);
        u.addProperty("mobile", mobile);
        s.users.put(str(u, "uid"), u);
        return u;
    }

    /** UserInfo with a new session token. */
    private static JsonObject userInfo(StubServer s, JsonObject u) {
        JsonObject o = new JsonObject();
        o.addProperty("uid", str(u, "uid"));
        o.addProperty("token", s.newToken(u));
        o.addProperty("username", str(u, "username"));
        o.addProperty("tgid", str(u, "tgid"));
        o.addProperty("mobile", str(u, "mobile"));
        return o;
    }

    /** UserCenter: the record without the password and the lists Mine serves, mobile null while none is bound; couponcount counts the usable coupons. */
    static JsonObject userCenter(JsonObject u) {
        JsonObject o = u.deepCopy();
        o.remove("password");
        if (str(u, "mobile").isEmpty()) o.add("mobile", JsonNull.INSTANCE);
        if (u.has("coupons")) o.addProperty("couponcount", Mine.list(u, "coupons", c -> "1".equals(str(c, "status").isEmpty() ? "1" : str(c, "status"))).size());
        for (String k : new String[]{"accounts", "orders", "cards", "coupons", "collections", "messages"}) o.remove(k);
        return o;
    }
}
