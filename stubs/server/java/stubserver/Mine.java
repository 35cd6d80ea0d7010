// Part of the stand-in for the app's own server (see StubServer): the user's centre: orders, props, coupons, collections, profile, messages.
package stubserver;

import java.util.Map;

final class Mine {
    private Mine() {
    }

    static void install(StubServer s) {
        Map<String, StubServer.Handler> h = s.handlers;
    }
}
