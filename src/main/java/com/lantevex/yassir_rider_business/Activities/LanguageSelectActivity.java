/*
 * Lets the user pick French, English or Arabic. The current choice, taken from the stored language
 * or else the device default, is checked first. Picking one stores the code, saves it under
 * "language", applies the locale to the main activity held in StaticObjects, and reopens
 * MapsActivity. Back also goes to MapsActivity.
 */
package com.lantevex.yassir_rider_business.Activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.lantevex.yassir_rider_business.Models.StaticObjects;
import com.lantevex.yassir_rider_business.R;
import com.lantevex.yassir_rider_business.databinding.ActivityLanguageSelectBinding;

import java.util.Locale;

public class LanguageSelectActivity extends AppCompatActivity  {
    private ActivityLanguageSelectBinding activityLanguageSelectBinding;

    private Handler handler;

    private int lastChosen;

   private boolean isChhosen=false;

    Intent intent ;

    private Intent resultIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityLanguageSelectBinding = ActivityLanguageSelectBinding.inflate(getLayoutInflater());
        setContentView(activityLanguageSelectBinding.getRoot());
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setSupportActionBar(activityLanguageSelectBinding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra("title"));

        // Any other language leaves no button checked.
        String language = StaticObjects.getLng() != null ? StaticObjects.getLng() : Locale.getDefault().getLanguage();
        // These checks run before the listener is attached below, so preselecting does not trigger
        // ChangeLang.
        if (language.equals("fr"))
            activityLanguageSelectBinding.languageList.check(R.id.francais);
        if (language.equals("en"))
            activityLanguageSelectBinding.languageList.check(R.id.english);
        if (language.equals("ar"))
            activityLanguageSelectBinding.languageList.check(R.id.arabic);

        intent = new Intent(this, MapsActivity.class);

        activityLanguageSelectBinding.languageList.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.arabic) {
                StaticObjects.setLng("ar");
                ChangeLang();
            } else if (checkedId == R.id.english) {
                StaticObjects.setLng("en");
                ChangeLang();
            } else if (checkedId == R.id.francais) {
                StaticObjects.setLng("fr");
                ChangeLang();
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // Always opens MapsActivity rather than returning to the previous screen.
        startActivity(intent);
        finish();
    }

    void ChangeLang() {
        StaticObjects.saveData(StaticObjects.getLng(), "language", this);
        Log.i("language", StaticObjects.getLng());
        // The locale is applied to the stored main activity, not to this one.
        StaticObjects.setLocale(StaticObjects.getMainActivity(), StaticObjects.getLng());
        finish();
        startActivity(intent);
    }
}
