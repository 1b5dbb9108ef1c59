/*
 * Plays the bundled welcome video in a loop behind a login button. The button opens the login
 * screen and closes this one.
 */
package com.lantevex.yassir_rider_business.Activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.lantevex.yassir_rider_business.R;
import com.lantevex.yassir_rider_business.databinding.ActivityWelcomeBinding;

public class WelcomeActivity extends AppCompatActivity {

    //binding class
    private ActivityWelcomeBinding activityWelcomeBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityWelcomeBinding = ActivityWelcomeBinding.inflate(getLayoutInflater());
        setContentView(activityWelcomeBinding.getRoot());

        // An android.resource URI built from the package name and the raw resource id points the
        // VideoView at the bundled file.
        activityWelcomeBinding.video.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.welcome_video));
        activityWelcomeBinding.video.start();

        // Restarting the video when it finishes keeps it looping.
        activityWelcomeBinding.video.setOnCompletionListener(mediaPlayer -> {
            activityWelcomeBinding.video.start();
        });

        activityWelcomeBinding.login.setOnClickListener(view -> {
            startActivity(new Intent(this, LoginActivity.class));
            // Finishing means back from the login screen does not return here.
            finish();
        });
    }
}
