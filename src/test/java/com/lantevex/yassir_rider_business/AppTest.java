package com.lantevex.yassir_rider_business;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lantevex.yassir_rider_business.Models.StaticObjects;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Runs the app in Robolectric against the stand-in server, which starts once and is reset before
 * each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
        server.reset();
        StaticObjects.setUser(null);
        StaticObjects.setTripRequests(null);
        StaticObjects.setmIntentService(null);
    }

    /**
     * Lets the app run, its clock going on in steps of 100 ms, until the condition holds: replies
     * arrive on other threads and are delivered through the main looper.
     */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("the app did not get there in time");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
