// Part of the stand-in for the app's own server (see StubServer): the home page and search.
package stubserver;

import java.util.Map;

final class Home {
    private Home() {
    }

    static void install(StubServer s) {
        Map<String, StubServer.Handler> h = s.handlers;
    }
}
