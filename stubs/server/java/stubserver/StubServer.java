// Stand-in for the app's own server, used by the tests and the start command: it answers the app's requests from state kept in memory, seeded from stubs/server/data.json.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import static java.nio.charset.StandardCharsets.UTF_8;

public class StubServer {
    /** One request: takes the form values, returns the reply envelope. */
    public interface Handler {
        JsonObject handle(Map<String, String> p);
    }

    /** Thrown by a handler to refuse a request; it becomes a code 0 reply. */
    static class Refusal extends RuntimeException {
        final String state;

        Refusal(String msg) {
            this(msg, "err");
        }

        Refusal(String msg, String state) {
            super(msg, null, false, false);
            this.state = state;
        }
    }

    record Code(String value, long expires) {
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().create();
    static final long CODE_LIFE_MS = 5 * 60 * 1000;

    final Random random = new SecureRandom();
    final JsonObject seed;
    final Map<String, Handler> handlers = new HashMap<>();
    final Map<String, JsonObject> users = new LinkedHashMap<>(); // uid -> user record
    final Map<String, String> sessions = new HashMap<>();        // token -> uid
    final Map<String, Code> codes = new HashMap<>();             // mobile -> code still usable
    final Map<String, String> sent = new HashMap<>();            // mobile -> last code sent
    int nextUid = 10001;
    private HttpServer http;

    StubServer(JsonObject seed) {
        this.seed = seed;
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject().deepCopy();
            users.put(str(u, "uid"), u);
            nextUid = Math.max(nextUid, Integer.parseInt(str(u, "uid")) + 1);
        }
        Accounts.install(this);
        Games.install(this);
        Details.install(this);
        Mine.install(this);
        Tasks.install(this);
        Home.install(this);
        Start.install(this);
    }

    public static StubServer start(int port) {
        String file = System.getProperty("stubserver.data", "stubs/server/data.json");
        try {
            JsonObject seed = JsonParser.parseString(Files.readString(Path.of(file), UTF_8)).getAsJsonObject();
            StubServer s = new StubServer(seed);
            s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            s.http.createContext("/api/", s::api);
            s.http.createContext("/h5/", s::page);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void stop() {
        http.stop(0);
    }

    public synchronized String codeFor(String mobile) {
        return sent.get(mobile);
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8964;
        start(port);
        System.out.println("StubServer listening on http://127.0.0.1:" + port + "/");
    }

    // ---- HTTP ----

    private void api(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/api/".length());
        Map<String, String> p = parseForm(ex.getRequestURI().getRawQuery());
        p.putAll(parseForm(new String(ex.getRequestBody().readAllBytes(), UTF_8)));
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(dispatch(name, p)));
    }

    synchronized JsonObject dispatch(String name, Map<String, String> p) {
        Handler h = handlers.get(name);
        if (h == null) return reply(0, "未知请求", "err", null);
        try {
            return h.handle(p);
        } catch (Refusal r) {
            return reply(0, r.getMessage(), r.state, null);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return reply(0, "服务器错误：" + e, "err", null);
        }
    }

    private void page(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/h5/".length());
        JsonElement pg = seed.getAsJsonObject("pages").get(name);
        if (pg == null) {
            send(ex, 404, "text/plain; charset=utf-8", "not found: " + name);
            return;
        }
        String title = esc(str(pg.getAsJsonObject(), "title")), body = esc(str(pg.getAsJsonObject(), "body"));
        send(ex, 200, "text/html; charset=utf-8", "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + title
                + "</title></head>\n<body><h1>" + title + "</h1>\n<p>" + body + "</p></body></html>\n");
    }

    private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    static Map<String, String> parseForm(String s) {
        Map<String, String> m = new HashMap<>();
        if (s == null || s.isEmpty()) return m;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i), v = i < 0 ? "" : pair.substring(i + 1);
            m.put(URLDecoder.decode(k, UTF_8), URLDecoder.decode(v, UTF_8));
        }
        return m;
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    // ---- helpers for handlers ----

    static JsonObject reply(int code, String msg, String state, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.addProperty("state", state);
        o.add("data", data == null ? JsonNull.INSTANCE : data instanceof JsonElement e ? e : GSON.toJsonTree(data));
        return o;
    }

    static JsonObject ok(String msg, Object data) {
        return reply(1, msg, "ok", data);
    }

    /** A form value, "" when missing. */
    static String arg(Map<String, String> p, String key) {
        return p.getOrDefault(key, "");
    }

    /** The page of list that the form's "page" asks for (the first when missing or unreadable), size rows a page. */
    static <T> List<T> page(List<T> list, Map<String, String> p, int size) {
        int page;
        try {
            page = Math.max(1, Integer.parseInt(arg(p, "page")));
        } catch (NumberFormatException e) {
            page = 1;
        }
        int from = Math.min(list.size(), (page - 1) * size);
        return list.subList(from, Math.min(list.size(), from + size));
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** The user whose token and uid the request carries, else a "no_login" refusal. */
    JsonObject sessionUser(Map<String, String> p) {
        String uid = sessions.get(arg(p, "token"));
        if (uid == null || !uid.equals(arg(p, "uid"))) throw new Refusal("登录已失效，请重新登录", "no_login");
        return users.get(uid);
    }

    JsonObject userBy(String key, String value) {
        if (value.isEmpty()) return null;
        for (JsonObject u : users.values()) if (value.equals(str(u, key))) return u;
        return null;
    }

    String newToken(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, str(user, "uid"));
        return token;
    }

    void issueCode(String mobile) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(mobile, new Code(code, System.currentTimeMillis() + CODE_LIFE_MS));
        sent.put(mobile, code);
        System.out.println("SMS to " + mobile + ": " + code);
    }

    /** Refuses unless code is the live one issued to mobile; call useCode once the request succeeds. */
    void checkCode(String mobile, String code) {
        Code c = codes.get(mobile);
        if (c == null || c.expires() < System.currentTimeMillis() || !c.value().equals(code))
            throw new Refusal("验证码错误");
    }

    void useCode(String mobile) {
        codes.remove(mobile);
    }
}
