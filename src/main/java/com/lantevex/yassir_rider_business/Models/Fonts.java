package com.lantevex.yassir_rider_business.Models;

import android.app.Application;
import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

import com.lantevex.yassir_rider_business.R;

public class Fonts extends Application {

    /**
     * Each typeface is resolved from font resources when the instance is constructed.
     */
    public Typeface esphimere = ResourcesCompat.getFont(getApplicationContext(), R.font.esphimere);
    public Typeface esphimereLight = ResourcesCompat.getFont(getApplicationContext(), R.font.esphimere_light);
    public Typeface esphimereBold = ResourcesCompat.getFont(getApplicationContext(), R.font.esphimere_semi_bold);
}
