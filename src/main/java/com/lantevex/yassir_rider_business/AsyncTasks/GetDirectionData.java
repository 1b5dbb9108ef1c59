/*
 * Requests a route estimate for two places and spreads the reply to its listeners. doInBackground
 * builds the URL through getEstimate, posts both coordinates as JSON with the user's Authorization
 * header, and returns the reply body. onPostExecute turns that body into trip data for the
 * DirectionData activity and, if a fragment was given, a family list for it. The same coordinates
 * go both into the query string and into the body.
 */
package com.lantevex.yassir_rider_business.AsyncTasks;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.lantevex.yassir_rider_business.Fragments.CarTypesFragment;
import com.lantevex.yassir_rider_business.Interfaces.DirectionData;
import com.lantevex.yassir_rider_business.Models.MyLatLng;
import com.lantevex.yassir_rider_business.Models.MyPlace;
import com.lantevex.yassir_rider_business.Models.ServiceFamily;
import com.lantevex.yassir_rider_business.Models.StaticObjects;
import com.lantevex.yassir_rider_business.R;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts origin and destination to estimate_url, with the booking time when booking. Passes the
 * route data to the activity and, when a fragment was given, the service families to it.
 */
public class GetDirectionData extends AsyncTask<Object, String, String> {

    DirectionData directionData;
    Context context;
    CarTypesFragment carTypesFragment;
    /**
     * Kept as a field so that the FileNotFoundException handler can still read the error stream of
     * the failed connection.
     */
    HttpsURLConnection httpsURLConnection;

    public GetDirectionData(Activity context) {
        // Throws ClassCastException if the activity does not implement DirectionData.
        directionData = (DirectionData) context;
        this.context = context;
    }

    public GetDirectionData(Activity context, CarTypesFragment carTypesFragment) {
        // With the one-argument constructor this stays null, and service families are then not
        // passed on.
        this.carTypesFragment = carTypesFragment;
        directionData = (DirectionData) context;
        this.context = context;
    }

    @Override
    protected String doInBackground(Object... objects) {

        // The URL is built first, so a place without a LatLng fails here, before the body is
        // built.
        String apiUrl = getEstimate(((MyPlace) objects[0]).getLatLng(), ((MyPlace) objects[1]).getLatLng(), (boolean) objects[2], (long) objects[3]);
        String token = StaticObjects.getUser().getHeaders().get("Authorization");

        JSONObject jsonObject = new JSONObject();
        JSONObject origin = new JSONObject(), destination = new JSONObject();

        try {
            // objects[0] and objects[1] must be MyPlace with a non-null LatLng; objects[2] and
            // objects[3] (booking, time) go into the URL.
            origin.put("lat", ((MyPlace) objects[0]).getLatLng().latitude);
            origin.put("lng", ((MyPlace) objects[0]).getLatLng().longitude);
            jsonObject.put("origin", origin);
            destination.put("lat", ((MyPlace) objects[1]).getLatLng().latitude);
            destination.put("lng", ((MyPlace) objects[1]).getLatLng().longitude);
            jsonObject.put("destination", destination);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        String result = "";
        try {


            URL url = new URL(apiUrl);
            httpsURLConnection = (HttpsURLConnection) url.openConnection();
            httpsURLConnection.setRequestMethod("POST");
            httpsURLConnection.setRequestProperty("Content-Type", "application/json");
            httpsURLConnection.setRequestProperty("Authorization", token);
            httpsURLConnection.setDoOutput(true);
            try (DataOutputStream os = new DataOutputStream(httpsURLConnection.getOutputStream())) {
                // writeBytes keeps only the low byte of each char. The body holds only numbers and
                // JSON punctuation, so one byte per character carries it.
                os.writeBytes(jsonObject.toString());
                os.close();
            }

            // Reading the input stream completes the request. For error statuses such as 404 it
            // throws the FileNotFoundException handled below.
            try(BufferedReader br = new BufferedReader(new InputStreamReader(httpsURLConnection.getInputStream()))){
                StringBuilder stringBuilder = new StringBuilder();
                String line ;
                while ((line = br.readLine()) != null)
                    stringBuilder.append(line);
                result = stringBuilder.toString();
            }
        } catch (FileNotFoundException e) {
            try {
                // An error status reaches here as FileNotFoundException. The error body goes to
                // errorDirectionNotSupported on the worker thread, and result stays empty. A reply
                // with no body has no error stream and is not passed on.
                InputStream errorStream = httpsURLConnection.getErrorStream();
                if (errorStream != null) {
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(errorStream));
                    StringBuffer stringBuffer = new StringBuffer();
                    String line = "";
                    while ((line = bufferedReader.readLine()) != null)
                        stringBuffer.append(line);
                    String error = stringBuffer.toString();
                    bufferedReader.close();
                    directionData.errorDirectionNotSupported(error);
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // Any other I/O failure is only logged, and the empty result then fails to parse in
            // onPostExecute.
            e.printStackTrace();
        }

        return result;
    }

    @Override
    protected void onPostExecute(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // A body with a status key is treated as not usable and ignored. Only a body without
            // it carries route data.
            if (!jsonObject.has("status")) {
                // eta is integer-divided by 60, so 754 becomes 12 and the remainder is dropped. A
                // missing polyline, address or eta throws and is only logged.
                directionData.sendTripData(
                        jsonObject.getString("polyline"),
                        jsonObject.getString("start_address"),
                        jsonObject.getString("end_address"),
                        jsonObject.getInt("eta")/60);
                if (carTypesFragment != null) {
                    // ServiceFamily.arrayFromJSON receives the whole reply, serialized again as a
                    // string.
                    carTypesFragment.changeFamilies(ServiceFamily.arrayFromJSON(jsonObject.toString()));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * For example, start (1.5, 2.5), end (3.5, 4.5), booked with booktime 5000 gives
     * estimate_url?destination=3.5,4.5&origin=1.5,2.5&booked=5000. Destination comes first, and
     * the booked part is left out when not booking.
     */
    private String getEstimate(MyLatLng start, MyLatLng end, boolean booked, long booktime) {
        String destination = "destination=" + end.latitude + "," + end.longitude;
        String origin = "origin=" + start.latitude + "," + start.longitude;
        String params = destination + "&" + origin + ((booked) ? "&booked=" + booktime : "");
        return context.getString(R.string.estimate_url) + "?" + params;
    }
}
