package com.lantevex.yassir_rider_business;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.lantevex.yassir_rider_business.Activities.SplashActivity;
import com.lantevex.yassir_rider_business.Activities.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Start-up and account jobs.
 */
public class StartupTest extends AppTest {

    @Test
    public void splashWithNoSavedUserOpensWelcome() {
        Intent next = nextStarted(Robolectric.buildActivity(SplashActivity.class).setup().get());
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
    }
}
