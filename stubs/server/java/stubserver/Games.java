// Part of the stand-in for the app's own server (see StubServer): game lists, genres and goods.
package stubserver;

import java.util.Map;

final class Games {
    private Games() {
    }

    static void install(StubServer s) {
        Map<String, StubServer.Handler> h = s.handlers;
    }
}
