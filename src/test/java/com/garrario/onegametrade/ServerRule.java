package com.garrario.onegametrade;

import static org.junit.Assert.assertTrue;

import android.net.Uri;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Runs the stub server, fresh from its data file, on the app's configured address for each test. */
public class ServerRule extends ExternalResource {
    public StubServer server;

    @Override
    protected void before() {
        String baseUrl = RuntimeEnvironment.getApplication().getString(R.string.base_url);
        server = StubServer.start(Uri.parse(baseUrl).getPort());
    }

    @Override
    protected void after() {
        server.stop();
    }

    /** Runs the main looper until the condition holds (replies arrive on the main thread). */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
