/*
 * Fetches the signed-in user's active trip on a background thread and hands it, parsed, to the
 * activity that started the task. The constructor casts that activity to ActiveTripResponce, so an
 * activity without that interface fails at construction. doInBackground returns the raw body of an
 * authorized HTTPS GET, or an empty string on failure. onPostExecute builds a Driver and a Trip
 * from it and calls one of the two callbacks, or none when the reply reports no trip or fails to
 * parse.
 */
package com.lantevex.yassir_rider_business.AsyncTasks;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.lantevex.yassir_rider_business.Enum.TripState;
import com.lantevex.yassir_rider_business.Interfaces.ActiveTripResponce;
import com.lantevex.yassir_rider_business.Models.Car;
import com.lantevex.yassir_rider_business.Models.Driver;
import com.lantevex.yassir_rider_business.Models.MyLatLng;
import com.lantevex.yassir_rider_business.Models.MyPlace;
import com.lantevex.yassir_rider_business.Models.StaticObjects;
import com.lantevex.yassir_rider_business.Models.Trip;
import com.lantevex.yassir_rider_business.R;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckActiveTrip extends AsyncTask<String,String,String> {

    Context context;
    ActiveTripResponce activeTripResponce;

    /**
     * The context supplies the URL resource; the activity is kept only as the callback target.
     */
    public CheckActiveTrip(Context context, Activity activity) {
        this.context = context;
        activeTripResponce = (ActiveTripResponce) activity;
    }

    @Override
    protected String doInBackground(String... params) {

        String activeTripUrl = context.getResources().getString(R.string.active_trip);
        // The token is the Authorization header value stored on the shared user, so StaticObjects
        // must already hold a user when the task runs.
        String token = StaticObjects.getUser().getHeaders().get("Authorization");

        String res = "";

        try {
            URL url = new URL(activeTripUrl);
            HttpsURLConnection httpsURLConnection = (HttpsURLConnection) url.openConnection();
            httpsURLConnection.setRequestMethod("GET");
            httpsURLConnection.setRequestProperty("Authorization", token);
            httpsURLConnection.connect();

            InputStream inputStream = httpsURLConnection.getInputStream();
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));

            StringBuffer stringBuffer = new StringBuffer();

            String Line;

            while ((Line = bufferedReader.readLine()) != null) {
                stringBuffer.append(Line);
            }

            res  = stringBuffer.toString();

            bufferedReader.close();

        } catch (FileNotFoundException exception) {
            //do nothing
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // HttpsURLConnection raises FileNotFoundException for a not-found reply. That and any
        // other failure return an empty string, which fails to parse in onPostExecute, so no
        // callback runs.
        return res;
    }

    @Override
    protected void onPostExecute(String s) {

        JSONObject jsonObject;
        Driver driver = null;
        JSONObject trip;
        try {
            jsonObject = new JSONObject(s);
            // A reply with success false, or without a trip key, ends here with no callback.
            if ((jsonObject.getBoolean("success")) && (jsonObject.has("trip"))) {

                trip = jsonObject.getJSONObject("trip");

                // A driver is built only when the trip carries driver_profile. Once it does, car,
                // full_name, rating, phone, location and driver are all required, and a missing
                // one drops the whole trip.
                if(trip.has("driver_profile")) {

                    JSONObject driverProfile = trip.getJSONObject("driver_profile");

                    JSONObject car = driverProfile.getJSONObject("car");

                    driver = new Driver(driverProfile.getString("full_name"),
                            driverProfile.getDouble("rating"),
                            new Car(car.getString("model"),
                                    car.getString("color"),
                                    car.getString("immat")));

                    driver.setPhone(driverProfile.getString("phone"));

                    // Location comes in two shapes: a coordinates array, read in its own order
                    // with index 0 as the first MyLatLng argument, or separate lat and lng fields.
                    if(driverProfile.getJSONObject("location").has("coordinates")) {

                        driver.setLatLng(new MyLatLng(
                                driverProfile.getJSONObject("location").getJSONArray("coordinates").getDouble(0),
                                driverProfile.getJSONObject("location").getJSONArray("coordinates").getDouble(1)
                        ));
                    } else {

                        driver.setLatLng(new MyLatLng(
                                driverProfile.getJSONObject("location").getDouble("lat"),
                                driverProfile.getJSONObject("location").getDouble("lng")
                        ));
                    }

                    driver.setId(driverProfile.getString("driver"));
                }

                // valueOf throws IllegalArgumentException for a status outside TripState; such a
                // trip is dropped like one with a missing field.
                TripState tripState = TripState.valueOf(trip.getString("status"));

                String owner = trip.getJSONObject("rider_profile").getString("full_name");

                // Pickup and destination coordinates are stored longitude first, so index 1 goes
                // in as latitude and index 0 as longitude. A missing booking flag counts as false,
                // a missing booked_for as null, and a null or missing managed.by as pending. Any
                // other missing field throws JSONException and drops the whole trip.
                Trip activeTrip = new Trip(
                        trip.getString("_id"),
                        tripState,
                        new MyPlace(
                                new MyLatLng(
                                        trip.getJSONObject("pickup").getJSONArray("coordinates").getDouble(1),
                                        trip.getJSONObject("pickup").getJSONArray("coordinates").getDouble(0)
                                ),
                                trip.getJSONObject("pickup").getString("formatted_address")
                        ),
                        new MyPlace(
                                new MyLatLng(
                                        trip.getJSONObject("destination").getJSONArray("coordinates").getDouble(1),
                                        trip.getJSONObject("destination").getJSONArray("coordinates").getDouble(0)
                                ),
                                trip.getJSONObject("destination").getString("formatted_address")
                        ),
                        trip.getInt("postpaid_cost"),
                        trip.getInt("estimated_eta"),
                        owner,
                        (trip.getJSONObject("managed").isNull("by")) ? "pending" : "me",
                        trip.getString("created_at"),
                        (trip.has("is_booked")) ? trip.getBoolean("is_booked") : false,
                        (trip.has("booked_for")) ? trip.getString("booked_for") : null,
                        trip.getString("note_rider_to_driver")
                );


                if(driver != null) activeTrip.setDriver(driver);

                // Progress status 6 sends the trip id and driver name to the review callback. Any
                // other or missing status passes the trip and its polyline to getActiveTrip, and
                // the polyline must be present.
                if (trip.has("progress_status") && trip.getInt("progress_status") == 6)
                    activeTripResponce.getActiveTripReview(activeTrip.getId(), activeTrip.getDriver().getFull_name());
                else
                    activeTripResponce.getActiveTrip(activeTrip, trip.getString("polyline"));


            }
        } catch (JSONException | IllegalArgumentException e) {
            // Parse failures are only printed, so the activity gets no callback in that case.
            e.printStackTrace();
        }

    }

}
