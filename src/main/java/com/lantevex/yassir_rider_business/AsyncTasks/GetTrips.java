/*
 * Downloads a list of trips for one TripTabs view and files each trip into a tab by its state.
 * doInBackground posts to the URL it is given, with the user's Authorization header, and returns
 * the raw reply. onPostExecute first ends the loading indicator and reads the tripRequests or
 * trips array, depending on the tab title. It builds a Trip for each entry that maps to a tab and
 * is not already held, adds it to tripTabs, and finally calls GetAllTrips. Both callbacks run on
 * the UI thread, so tripTabs is filled before the listener is told.
 */
package com.lantevex.yassir_rider_business.AsyncTasks;

import android.content.Context;
import android.os.AsyncTask;

import com.lantevex.yassir_rider_business.Enum.TripState;
import com.lantevex.yassir_rider_business.Interfaces.GetListTrips;
import com.lantevex.yassir_rider_business.Models.Car;
import com.lantevex.yassir_rider_business.Models.Driver;
import com.lantevex.yassir_rider_business.Models.MyLatLng;
import com.lantevex.yassir_rider_business.Models.MyPlace;
import com.lantevex.yassir_rider_business.Models.StaticObjects;
import com.lantevex.yassir_rider_business.Models.Trip;
import com.lantevex.yassir_rider_business.Models.TripTabs;
import com.lantevex.yassir_rider_business.Models.User;
import com.lantevex.yassir_rider_business.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetTrips extends AsyncTask<String,String,String>{

    GetListTrips getListTrips;
    Context context;
    TripTabs tripTabs;
    /**
     * tripTabs is shared with the caller and is added to in place. Its title chooses both the
     * reply key and the way the owner name is found.
     */
    public GetTrips(Context context, GetListTrips getListTrips,TripTabs tripTabs){
        this.context = context;
        this.getListTrips = getListTrips;
        this.tripTabs = tripTabs;

    }


    @Override
    protected String doInBackground(String... strings) {
        // The full URL is passed in, so one task serves every kind of tab.
        String murl = strings[0];
        String access_token ="";
        // Without a logged-in user or stored headers, the request goes out with an empty
        // Authorization value.
        if (StaticObjects.getUser() !=null){
            if (StaticObjects.getUser().getHeaders() !=null)
                access_token = StaticObjects.getUser().getHeaders().get("Authorization");
        }

        String result = "";
        HttpsURLConnection urlConnection = null;
        try {



            URL url = new URL(murl);
            urlConnection = (HttpsURLConnection) url.openConnection();
            // A POST with a JSON Content-Type but no body written.
            urlConnection.setRequestMethod("POST");
            urlConnection.setRequestProperty("Authorization", access_token);
            urlConnection.setRequestProperty("Content-Type","application/json");
            urlConnection.connect();


            InputStream inputStream = urlConnection.getInputStream();

            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            StringBuffer buffer = new StringBuffer();
            String line = "";

            while ((line = reader.readLine()) != null) {
                buffer.append(line);
            }

            result = buffer.toString();
            reader.close();

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (urlConnection != null) urlConnection.disconnect();
        }

        return result;
    }

    @Override
    protected void onPostExecute(String s) {
        // Called first, so the indicator stops even when the reply fails to parse.
        getListTrips.LoadingEnd();
        try {
            JSONObject jsonObject = new JSONObject(s);
            JSONArray array ;
            // Only the my-trip-requests tab reads tripRequests; every other title reads trips.
            if (tripTabs.getTitle().equals(context.getResources().getString(R.string.my_trip_requests))){
                array = jsonObject.getJSONArray("tripRequests");
            }else {
            array =   jsonObject.getJSONArray("trips");
            }
            ArrayList<Trip> listtrip = new ArrayList<>();


            for(int i = 0;i < array.length();i++)
            {
                JSONObject js = array.getJSONObject(i);
                // status must match a TripState constant name exactly, or valueOf throws
                // IllegalArgumentException and that trip alone is skipped.
                TripState state;
                try {
                    state = TripState.valueOf(js.getString("status"));
                } catch (IllegalArgumentException e) {
                    continue;
                }
                // A value of -1 means that no tab holds this state.
                int tabnum = -1;
                // The loop does not stop on a match, so if a state appears twice in tabsStates,
                // the later index wins.
                for (int j =0 ;j < tripTabs.getTabsStates().length;j++)
                    if (state == tripTabs.getTabsStates()[j])
                        tabnum = j;

                // Cancel and decline states always go to tab index 3, whatever tabsStates says.
                if (state == TripState.RIDER_CANCELED || state == TripState.DRIVER_COMING_RIDER_CANCELED || state == TripState.DRIVER_COMING_CANCELED || state == TripState.BOOK_DECLINED)
                    tabnum = 3;
                // Booking states likewise always go to tab index 1.
                if (state == TripState.BOOK_ACCEPTED ||state == TripState.BOOK_ASSIGNED ||state == TripState.BOOK_CONFIRMED ||state == TripState.BOOK_UNCONFIRMED)
                    tabnum = 1;


                // Trips whose state maps to no tab are skipped.
                if (tabnum !=-1) {
                    String ownerName = "";
                    try {
                        // For employee trips the owner comes from rider_profile.full_name, and for
                        // employee requests from the rider's first and last name. Any other tab
                        // shows the logged-in user's own name.
                        if (tripTabs.getTitle().equals(context.getResources().getString(R.string.emp_trips))) {
                          ownerName = js.getJSONObject("rider_profile").getString("full_name");
                        } else if (tripTabs.getTitle().equals(context.getResources().getString(R.string.emp_trip_requests))) {
                          ownerName = js.getJSONObject("rider").getString("firstName") + " " + js.getJSONObject("rider").getString("lastName");
                        } else {
                            User user = StaticObjects.getUser();
                            ownerName = user.getFirstName() + " " + user.getName();
                        }


                        // GeoJSON-style coordinates are [lng, lat], so [3.06, 36.75] gives lat
                        // 36.75, lng 3.06. is_booked and booked_for are optional, and a null or
                        // missing managed.by means pending. Every other field here is required.
                        Trip newtrip = new Trip(js.getString("_id"), state, new MyPlace(new MyLatLng(js.getJSONObject("pickup").getJSONArray("coordinates").getDouble(1), js.getJSONObject("pickup").getJSONArray("coordinates").getDouble(0)), js.getJSONObject("pickup").getString("formatted_address")), new MyPlace(new MyLatLng(js.getJSONObject("destination").getJSONArray("coordinates").getDouble(1), js.getJSONObject("destination").getJSONArray("coordinates").getDouble(0)), js.getJSONObject("destination").getString("formatted_address")), js.getInt("postpaid_cost"), js.getInt("estimated_eta"), ownerName, js.getJSONObject("managed").isNull("by") ? "pending" : "me", js.getString("created_at"),js.has("is_booked")? js.getBoolean("is_booked"): false,js.has("booked_for")? js.getString("booked_for") : null,js.getString("note_rider_internal"));
                        // Falls back to DZD when the reply omits currency.
                        newtrip.setCurrency(js.has("currency")?js.getString("currency"):"DZD");
                        // Driver details are optional, but when they are present, the car's model,
                        // color and immat are all required.
                        if (js.has("driver_profile")) {
                            JSONObject driver_profile = js.getJSONObject("driver_profile");
                            JSONObject driver_car = driver_profile.getJSONObject("car");
                            Driver driver = new Driver(driver_profile.getString("full_name"), driver_profile.getDouble("rating"), new Car(driver_car.getString("model"), driver_car.getString("color"), driver_car.getString("immat")));
                            newtrip.setDriver(driver);
                        }

                        // A trip the tabs already hold (the service's new requests) is not added again.
                        boolean held = false;
                        for (Trip trip : tripTabs.getTrips()[tabnum])
                            held |= trip.getId().equals(newtrip.getId());
                        if (!held)
                            tripTabs.addTrip(newtrip, tabnum);
                    } catch (JSONException e) {

                        // A malformed trip is logged and skipped, and the remaining trips still
                        // load.
                        e.printStackTrace();
                    }
                }
            }
            // Reached only when the outer reply parsed. An empty or malformed reply skips this
            // call and gets only LoadingEnd.
            getListTrips.GetAllTrips();

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
