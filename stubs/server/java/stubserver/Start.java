// Part of the stand-in for the app's own server (see StubServer): start-up: market init, genres and app init.
package stubserver;

import java.util.Map;

import static stubserver.StubServer.ok;

final class Start {
    private Start() {
    }

    static void install(StubServer s) {
        Map<String, StubServer.Handler> h = s.handlers;

        // Whether the app runs as itself or shows only a web page (status not "1", type "3", url).
        h.put("marketInit", p -> ok("获取成功", s.seed.getAsJsonObject("start_init").deepCopy()));

        // The genres the app keeps at start.
        h.put("genreList", p -> ok("获取成功", s.seed.getAsJsonArray("genres").deepCopy()));

        // The app's switches: welfare or rental mode, home popup and floating button, and where they lead.
        h.put("appInit", p -> ok("获取成功", s.seed.getAsJsonObject("start_app_init").deepCopy()));
    }
}
