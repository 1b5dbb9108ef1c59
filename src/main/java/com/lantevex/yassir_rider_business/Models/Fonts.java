package com.lantevex.yassir_rider_business.Models;

import android.app.Application;
import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

import com.lantevex.yassir_rider_business.R;

public class Fonts extends Application {

    /**
     * Each typeface is resolved from font resources when the application is created, once its
     * context is attached.
     */
    public Typeface esphimere;
    public Typeface esphimereLight;
    public Typeface esphimereBold;

    @Override
    public void onCreate() {
        super.onCreate();
        esphimere = ResourcesCompat.getFont(getApplicationContext(), R.font.esphimere);
        esphimereLight = ResourcesCompat.getFont(getApplicationContext(), R.font.esphimere_light);
        esphimereBold = ResourcesCompat.getFont(getApplicationContext(), R.font.esphimere_semi_bold);
    }
}
