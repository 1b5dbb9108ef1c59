package com.lantevex.yassir_rider_business.Models;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.lantevex.yassir_rider_business.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's shared state, and the data kept across launches. Saved values live in one
 * SharedPreferences file, each as the Base64 text of its Java serialization.
 */
public class StaticObjects {
    private static final String PREFERENCES = "saved_data";
    /**
     * Network failures tolerated before the "check network" message is shown.
     */
    private static final int TIME_OUT = 3;

    private static User user;
    private static String lng;
    private static Activity mainActivity;
    private static TripTabs tripRequests;
    private static String currentTripID;
    private static Intent mIntentService;

    public static User getUser() {
        return user;
    }

    public static void setUser(User user) {
        StaticObjects.user = user;
    }

    public static String getLng() {
        return lng;
    }

    public static void setLng(String lng) {
        StaticObjects.lng = lng;
    }

    /**
     * Makes lng the locale of the activity's resources, so texts loaded afterwards come in that
     * language, and the default locale once a language is saved: until then the device's stays the
     * default, which the splash reads.
     */
    public static void setLocale(Activity activity, String lng) {
        Locale locale = new Locale(lng);
        if (getSavedData("language", activity) != null)
            Locale.setDefault(locale);
        Resources resources = activity.getResources();
        Configuration config = new Configuration(resources.getConfiguration());
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    /**
     * Saves data under key, or removes the key when data is null.
     */
    public static void saveData(Serializable data, String key, Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit();
        if (data == null) {
            editor.remove(key).apply();
            return;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(data);
            out.close();
            editor.putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP)).apply();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns what was saved under key, or null when nothing was or it can no longer be read.
     */
    public static Object getSavedData(String key, Context context) {
        String saved = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(key, null);
        if (saved == null)
            return null;
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(saved, Base64.NO_WRAP)));
            Object data = in.readObject();
            in.close();
            return data;
        } catch (IOException | ClassNotFoundException | IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Activity getMainActivity() {
        return mainActivity;
    }

    public static void setMainActivity(Activity mainActivity) {
        StaticObjects.mainActivity = mainActivity;
    }

    public static int getTimeOut() {
        return TIME_OUT;
    }

    /**
     * The manager's trip-request tabs that RealTimeService keeps up to date.
     */
    public static TripTabs getTripRequests() {
        return tripRequests;
    }

    public static void setTripRequests(TripTabs tripRequests) {
        StaticObjects.tripRequests = tripRequests;
    }

    public static String getCurrentTripID() {
        return currentTripID;
    }

    public static void setCurrentTripID(String currentTripID) {
        StaticObjects.currentTripID = currentTripID;
    }

    /**
     * The intent RealTimeService was started with, so that logout can stop it.
     */
    public static Intent getmIntentService() {
        return mIntentService;
    }

    public static void setmIntentService(Intent mIntentService) {
        StaticObjects.mIntentService = mIntentService;
    }

    /**
     * The car marker of a service: the logo of the saved "icons" entry whose icode matches,
     * decoded from base64 (a png or jpeg data-URI prefix is stripped). Without one, the default car.
     */
    public static Bitmap getImage(String icode, Context context) {
        Object icons = getSavedData("icons", context);
        if (icons != null) {
            try {
                JSONArray servicesIcons = new JSONObject(icons.toString()).getJSONArray("services_icons");
                for (int i = 0; i < servicesIcons.length(); i++) {
                    JSONObject icon = servicesIcons.getJSONObject(i);
                    if (icon.has("icode") && icon.getString("icode").equals(icode)) {
                        byte[] bytes = Base64.decode(icon.getString("logo").replace("data:image/png;base64,", "").replace("data:image/jpeg;base64,", ""), Base64.DEFAULT);
                        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                        if (bitmap != null)
                            return bitmap;
                        break;
                    }
                }
            } catch (JSONException | IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        return BitmapFactory.decodeResource(context.getResources(), R.drawable.icn_car_light);
    }
}
