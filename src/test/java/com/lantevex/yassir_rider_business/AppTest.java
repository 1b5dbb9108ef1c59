package com.lantevex.yassir_rider_business;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.EditText;

import com.lantevex.yassir_rider_business.Activities.LoginActivity;
import com.lantevex.yassir_rider_business.Activities.MapsActivity;
import com.lantevex.yassir_rider_business.Models.StaticObjects;
import com.lantevex.yassir_rider_business.Service.SocketIO;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Timer;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import io.socket.client.Socket;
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
     * The app's poll timer, queued tasks, replies and driver socket outlive a test and would act on
     * the next one: replies are let in until no new poll starts, then the poll and socket stop.
     */
    @After
    public void stopTheApp() throws Exception {
        Field poll = MapsActivity.class.getDeclaredField("requestTimer");
        poll.setAccessible(true);
        Object timer;
        do {
            timer = poll.get(null);
            if (timer != null)
                ((Timer) timer).cancel();
            CountDownLatch tasks = new CountDownLatch(1);
            AsyncTask.SERIAL_EXECUTOR.execute(tasks::countDown);
            long end = System.currentTimeMillis() + 300;
            while (tasks.getCount() > 0 || System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        } while (poll.get(null) != timer);
        Socket socket = ((SocketIO) RuntimeEnvironment.getApplication()).getDriverSocket();
        socket.off();
        socket.disconnect();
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
