package com.lantevex.yassir_rider_business;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.EditText;

import com.lantevex.yassir_rider_business.Activities.LoginActivity;
import com.lantevex.yassir_rider_business.Activities.MapsActivity;
import com.lantevex.yassir_rider_business.Models.StaticObjects;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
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
        // As the splash sets it before any other screen; screens opened directly read it.
        StaticObjects.setLng("en");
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

    /**
     * The screen that the given one opens next, once it does (the map's location permission
     * request is none).
     */
    protected static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        do {
            waitUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        } while (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next[0].getAction()));
        return next[0];
    }

    /**
     * Signs in on the login screen as a user would, then opens the map that the login starts.
     */
    protected static MapsActivity signInAndOpenMap(String email, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.email)).setText(email);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.login_button).performClick();
        return Robolectric.buildActivity(MapsActivity.class, nextStarted(login)).setup().get();
    }
}
