// Part of the stand-in for the app's own server (see StubServer): game details, receiving accounts, coupons and cards, orders, payments and recharge.
package stubserver;

import java.util.Map;

final class Details {
    private Details() {
    }

    static void install(StubServer s) {
        Map<String, StubServer.Handler> h = s.handlers;
    }
}
