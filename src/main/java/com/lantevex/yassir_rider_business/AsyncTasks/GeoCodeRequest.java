/*
 * Fetches a formatted address for a query from the geocode_url service and hands it to the calling
 * activity through GeoCode, tagged with whether it belongs to the destination. doInBackground
 * appends the query to the URL, sends a GET with the user's Authorization header and returns the
 * body. onPostExecute passes formatted_address on only when success is true. The isDestination
 * field carries the flag from the background step to both callbacks.
 */
package com.lantevex.yassir_rider_business.AsyncTasks;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.lantevex.yassir_rider_business.Interfaces.GeoCode;
import com.lantevex.yassir_rider_business.Models.StaticObjects;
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

public class GeoCodeRequest extends AsyncTask<Object, String, String> {
    GeoCode geoCode;
    Context context;
    boolean isDestination;

    public GeoCodeRequest(Context context, Activity activity) {
        this.context = context;
        // Throws ClassCastException if the activity does not implement GeoCode.
        geoCode = (GeoCode) activity;
    }

    @Override
    protected String doInBackground(Object... objects) {
        // objects[0] is appended to the URL as is, so it must already be in query form. objects[1]
        // must be a boxed Boolean.
        String message = (String) objects[0];
        isDestination = (boolean) objects[1];
        String token = StaticObjects.getUser().getHeaders().get("Authorization");
        String result = "";
        HttpsURLConnection httpsURLConnection;
        try {
            httpsURLConnection = (HttpsURLConnection) new URL(context.getResources().getString(R.string.geocode_url) + message).openConnection();
            httpsURLConnection.setRequestMethod("GET");
            httpsURLConnection.setRequestProperty("Authorization", token);
            httpsURLConnection.connect();
            InputStream inputStream = httpsURLConnection.getInputStream();
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            StringBuffer stringBuffer = new StringBuffer();
            String line = "";
            while ((line = bufferedReader.readLine()) != null)
                stringBuffer.append(line);
            result = stringBuffer.toString();
            bufferedReader.close();

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            // Some error statuses, such as 404, surface from getInputStream as
            // FileNotFoundException. This path tells the activity the place is not covered, runs
            // on the worker thread, and leaves result empty.
            geoCode.PlaceNonCovered(isDestination);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return result;
    }

    @Override
    protected void onPostExecute(String s) {
        try {
            // An empty result, as after any failure, fails to parse and is only logged, so geoCode
            // is not called.
            JSONObject jsonObject = new JSONObject(s);
            if (jsonObject.getBoolean("success"))
                geoCode.geoCode(jsonObject.getString("formatted_address"), isDestination);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
