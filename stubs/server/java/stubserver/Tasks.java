// Part of the stand-in for the app's own server (see StubServer): points, sign-in, tasks, coupon centre and discount centre.
package stubserver;

import java.util.Map;

final class Tasks {
    private Tasks() {
    }

    static void install(StubServer s) {
        Map<String, StubServer.Handler> h = s.handlers;
    }
}
