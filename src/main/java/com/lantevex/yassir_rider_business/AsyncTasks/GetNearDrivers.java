/*
 * Asks the service for drivers near a trip and passes their positions, with a marker image, to the
 * activity. doInBackground builds a query URL from the origin, the destination and an optional
 * booking time. It posts the service and service type as a JSON body and returns the raw reply.
 * onPostExecute turns each entry of nearby_pins_drivers into a LatLng and calls getDrivers once
 * with the whole list. Any failure leaves an empty reply, which ends in a caught JSONException and
 * no callback.
 */
package com.lantevex.yassir_rider_business.AsyncTasks;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.maps.model.LatLng;
import com.lantevex.yassir_rider_business.Interfaces.GetDrivers;
import com.lantevex.yassir_rider_business.Models.MyPlace;
import com.lantevex.yassir_rider_business.Models.Passager;
import com.lantevex.yassir_rider_business.Models.StaticObjects;
import com.lantevex.yassir_rider_business.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public class GetNearDrivers extends AsyncTask<Object,String,String> {
    Context context;
    Passager passager =null;
    GetDrivers getDrivers;
    /**
     * The marker code is kept until onPostExecute looks up the image.
     */
    String icode ="";
    /**
     * context supplies resources. activity must implement GetDrivers. code picks the marker
     * image passed with the results.
     */
    public  GetNearDrivers(Context context,Activity activity,String code){
        getDrivers = (GetDrivers) activity;
        this.context = context;
        icode = code;
    }
    @Override
    protected String doInBackground(Object... objects) {
        String murl = context.getResources().getString(R.string.near_drivers);

        String access_token = StaticObjects.getUser().getHeaders().get("Authorization");

        String result = "";
        HttpsURLConnection urlConnection = null;



        JSONObject jsonObject =new JSONObject() ;
        // Arguments must come in this order: origin, destination, booked flag, booking time,
        // service, service type. The flag must be a Boolean and the time a Long, or the casts
        // throw ClassCastException.
        MyPlace Origin = (MyPlace) objects[0];
        MyPlace Destination = (MyPlace) objects[1];
        boolean isbooked = (boolean) objects[2];
        long booked_for = (long) objects[3];
        String service = (String)objects[4];
        String servicetype = (String)objects[5];


        // Coordinates go in as "lat,lng", so an origin at 36.75, 3.06 gives ?origin=36.75,3.06.
        murl = murl + "?origin=" + Origin.getLatLng().latitude + "," + Origin.getLatLng().longitude;
        murl = murl + "&destination=" + Destination.getLatLng().latitude + "," + Destination.getLatLng().longitude;
        // The booked parameter is added only when isbooked is true; otherwise booked_for is
        // ignored.
        if (isbooked)
            murl = murl + "&booked=" + booked_for;

        try {
            jsonObject.put("service",service);
            jsonObject.put("servicetype",servicetype);



        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            URL url = new URL(murl);
            urlConnection = (HttpsURLConnection) url.openConnection();
            urlConnection.setRequestMethod("POST");
            urlConnection.setRequestProperty("Content-Type","application/json");
            urlConnection.setRequestProperty("Authorization", access_token);
            urlConnection.setDoInput(true);
            // setDoOutput allows the JSON body to be written after connect. The writer is closed
            // before the reply is read, so the whole body is sent first.
            urlConnection.setDoOutput(true);
            urlConnection.connect();

            OutputStreamWriter streamWriter = new OutputStreamWriter(urlConnection.getOutputStream());
            streamWriter.write(String.valueOf(jsonObject));
            streamWriter.close();


            InputStream inputStream = urlConnection.getInputStream();

            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            StringBuilder buffer = new StringBuilder();
            String line = "";

            while ((line = reader.readLine()) != null) {
                buffer.append(line);
            }

            result = buffer.toString();
            reader.close();

            return result;


        } catch(IOException e){
            // Only IOException is caught here, and the empty result then reaches onPostExecute.
            e.printStackTrace();
        } finally {
            if (urlConnection != null) urlConnection.disconnect();
        }
        return result;
    }

    @Override
    protected void onPostExecute(String s) {
        Log.e("tripcreated", s);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(s);
            List<LatLng> drivers_list = new ArrayList<>();
            // Each pin must hold location.lat and location.lng. A single missing field throws and
            // drops the whole list.
            for (int i = 0; i < jsonObject.getJSONArray("nearby_pins_drivers").length(); i++) {
                LatLng latlng = new LatLng(jsonObject.getJSONArray("nearby_pins_drivers").getJSONObject(i).getJSONObject("location").getDouble("lat"), jsonObject.getJSONArray("nearby_pins_drivers").getJSONObject(i).getJSONObject("location").getDouble("lng"));
                drivers_list.add(latlng);

            }
            // Called even when no drivers are near, with an empty list.
            getDrivers.getDrivers(drivers_list, StaticObjects.getImage(icode,context));

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
