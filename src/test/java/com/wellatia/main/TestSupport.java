package com.wellatia.main;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.wellatia.main.config.ApiEndpoints;
import com.wellatia.standin.EventServer;

import java.util.function.BooleanSupplier;

/** What the tests share: the stand-in server, and waiting for the app's network answers. */
public class TestSupport {
    /** The stand-in server where the app's base URL points, with the sample event loaded afresh. */
    public static EventServer server() throws Exception {
        return EventServer.start(ApiEndpoints.baseUrl);
    }

    /** Runs the main looper (where Volley delivers answers) until the condition holds. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
