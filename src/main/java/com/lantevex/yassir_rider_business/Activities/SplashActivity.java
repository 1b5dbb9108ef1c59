/*
 * Runs the startup checks behind a spinning loader, starting with the saved language, then a
 * version check and then a token check. The version check reports back through Update,
 * UpdateOrQuit, Nothing or NoInternet, and every path that carries on ends in CheckToken.
 * CheckToken sends the user to the welcome screen, the login screen or a token check, depending on
 * the saved user. The token check reports back through GetUser (open the maps screen),
 * InvalidToken (clear the saved user and go to welcome) or NoInternet (retry after 10 s).
 */
package com.lantevex.yassir_rider_business.Activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.lantevex.yassir_rider_business.AsyncTasks.CheckToken;
import com.lantevex.yassir_rider_business.AsyncTasks.CheckVersion;
import com.lantevex.yassir_rider_business.AsyncTasks.GetIcons;
import com.lantevex.yassir_rider_business.Interfaces.CheckTokenResponce;
import com.lantevex.yassir_rider_business.Interfaces.CheckVersionRes;
import com.lantevex.yassir_rider_business.Models.StaticObjects;
import com.lantevex.yassir_rider_business.Models.User;
import com.lantevex.yassir_rider_business.R;
import com.lantevex.yassir_rider_business.databinding.ActivitySplashBinding;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class SplashActivity extends Activity implements CheckTokenResponce, CheckVersionRes {

    private ActivitySplashBinding activitySplashBinding;
    /**
     * A Timer runs its task on its own thread, so onDestroy cancels it; without that the task
     * would keep firing every 2000 ms after the screen closes.
     */
    private final Timer timer = new Timer();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activitySplashBinding = ActivitySplashBinding.inflate(getLayoutInflater());
        setContentView(activitySplashBinding.getRoot());

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // A saved "language" value wins, and "en" is used when none is saved; setLocale then
        // applies it to this context before any screen text is read.
        StaticObjects.setLng(StaticObjects.getSavedData("language", this) != null ? (String) StaticObjects.getSavedData("language", this) : "en");
        StaticObjects.setLocale(this, StaticObjects.getLng());

        // One full turn from 0 to 359 degrees around the view's centre, which is 0.5 of its own
        // width and height.
        RotateAnimation rotate = new RotateAnimation(0, 359, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // Scheduled with no delay and a 2000 ms period; each run sets the same 2000 ms duration on
        // the animation from the timer thread.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                rotate.setDuration(2000);
            }
        }, 0L, 2000L);
        rotate.setRepeatCount(Animation.INFINITE);  //Repeat animation indefinitely
        rotate.setRepeatMode(Animation.RESTART);
        rotate.setInterpolator(new LinearInterpolator());
        activitySplashBinding.dialogLoading.startAnimation(rotate);

        //check if the version is updated

        new CheckVersion(this.getApplicationContext(), this).execute();
    }

    @Override
    protected void onDestroy() {
        // Cancelled before super.onDestroy so the timer thread stops together with the activity.
        timer.cancel();
        super.onDestroy();
    }

    /**
     * Reached from Nothing and from cancelling the optional-update dialog. It reloads the saved
     * user into StaticObjects and picks the next screen from it.
     */
    public void CheckToken() {

        StaticObjects.setUser((User) StaticObjects.getSavedData("user", this));
        if (StaticObjects.getUser() != null) {
            // If any of email, first name or name is missing, the user goes to login instead of
            // the token check.
            if ((StaticObjects.getUser().getEmail() == null) || (StaticObjects.getUser().getFirstName() == null) || (StaticObjects.getUser().getName() == null)) {
                startActivity(new Intent(this, LoginActivity.class));
                finish();
            } else {
                //check token api call
                new CheckToken(getApplicationContext(), this).execute();
            }
        } else {
            // With no saved user, after 2 s the locale becomes "fr" if the device language is
            // French and "en" otherwise (a device set to "ar" gets "en"), then the welcome screen
            // opens.
            new Handler().postDelayed(() -> {
                String defLang = !"fr".equals(Locale.getDefault().getLanguage()) ? "en" : "fr";
                Locale locale = new Locale(defLang);
                Locale.setDefault(locale);
                Configuration config = new Configuration();
                config.locale = locale;
                getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
                startActivity(new Intent(this, WelcomeActivity.class));
                finish();
            }, 2000);
        }
    }

    /**
     * Called when the token is accepted. It starts loading the icons and opens the maps screen;
     * the user argument is not read here.
     */
    @Override
    public void GetUser(User user) {
        Intent intent = new Intent(this, MapsActivity.class);
        new GetIcons(this).execute();

        startActivity(intent);
        finish();

    }

    @Override
    public void InvalidToken() {

        // Wrapped in runOnUiThread so the Toast and the no-argument Handler are created on the
        // main thread, whichever thread the callback arrives on.
        runOnUiThread(() -> {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.invalid_token), Toast.LENGTH_SHORT).show();
            // The saved user is overwritten with null before the welcome screen opens 2 s later.
            StaticObjects.saveData(null, "user", this);
            new Handler().postDelayed(() -> {
                startActivity(new Intent(this, WelcomeActivity.class));
                finish();
            }, 2000);
        });
    }

    @Override
    public void NoInternet(String option) {
        runOnUiThread(() -> {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.waiting_internet), Toast.LENGTH_SHORT).show();
            new Handler().postDelayed(() -> {
                // The option names the check to retry after 10 s: "version" reruns CheckVersion
                // and "token" reruns CheckToken; any other value only shows the toast.
                switch (option) {
                    case "version":
                        new CheckVersion(this.getApplicationContext(), this).execute();
                        break;
                    case "token":
                        new CheckToken(this.getApplicationContext(), this).execute();
                        break;
                }
            }, 10000);
        });
    }

    /**
     * Optional update: the update button opens the url and closes the splash, while later, back or
     * an outside tap carry on with CheckToken.
     */
    @Override
    public void Update(String title, String message, String url) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(true);
        // Dismissing the dialog by back or an outside touch continues startup like "later".
        builder.setOnCancelListener(dialogInterface -> CheckToken());
        builder.setPositiveButton(getString(R.string.MAJ), (dialogInterface, i) -> {

            //move to update url
            Redirect(url);
            finish();
        });

        // Choosing later cancels the dialog, which continues startup with the token check.
        builder.setNegativeButton(getString(R.string.later), (dialogInterface, i) -> {
            dialogInterface.cancel();
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Mandatory update: the dialog can't be cancelled or dismissed by an outside touch, so its
     * only way out is the update button, and startup does not go on to the token check.
     */
    @Override
    public void UpdateOrQuit(String title, String message, String url) {
        AlertDialog alert = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle).create();
        alert.setTitle(title);
        alert.setMessage(message);
        alert.setCancelable(false);
        alert.setCanceledOnTouchOutside(false);
        alert.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.MAJ),
                (dialog, which) -> {
                    Redirect(url);
                    finish();
                });
        alert.show();
    }

    @Override
    public void Nothing() {
        CheckToken();
    }

    private void Redirect(String url) {
        // ACTION_VIEW hands the parsed url to whichever app handles it, such as a browser or
        // store.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

}
