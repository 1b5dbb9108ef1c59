package com.lantevex.yassir_rider_business;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.lantevex.yassir_rider_business.Activities.SplashActivity;
import com.lantevex.yassir_rider_business.Activities.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/**
 * Start-up and account jobs.
 */
public class StartupTest extends AppTest {

    @Test
    public void splashWithNoSavedUserOpensWelcome() {
        ShadowActivity splash = shadowOf(Robolectric.buildActivity(SplashActivity.class).setup().get());
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = splash.getNextStartedActivity()) != null);
        assertEquals(WelcomeActivity.class.getName(), next[0].getComponent().getClassName());
    }
}
