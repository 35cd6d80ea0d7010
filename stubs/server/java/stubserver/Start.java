// Part of the stand-in for the app's own server (see StubServer): start-up: init and app-init.
package stubserver;

import java.util.Map;

final class Start {
    private Start() {
    }

    static void install(StubServer s) {
        Map<String, StubServer.Handler> h = s.handlers;
    }
}
