/*
 * Resolves a place ID to coordinates and a formatted address and gives the result to the
 * autocomplete fragment. doInBackground appends the ID to the place-details endpoint, sends a GET
 * with the user's token, and returns the raw reply or an empty string. onPostExecute reads
 * result.geometry.location and result.formatted_address. It does so only when status is OK and the
 * fragment is still visible.
 */
package com.lantevex.yassir_rider_business.AsyncTasks;

import android.content.Context;
import android.os.AsyncTask;

import com.lantevex.yassir_rider_business.Fragments.AutoCompleteFragment;
import com.lantevex.yassir_rider_business.Interfaces.PlaceDetails;
import com.lantevex.yassir_rider_business.Models.MyLatLng;
import com.lantevex.yassir_rider_business.Models.MyPlace;
import com.lantevex.yassir_rider_business.Models.StaticObjects;
import com.lantevex.yassir_rider_business.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public class GetPlaceByID extends AsyncTask<String,String,String> {
    Context context;
    PlaceDetails placeDetails;
    MyPlace place;
    AutoCompleteFragment fragment;

    /**
     * The fragment serves both as the PlaceDetails callback and as the subject of the visibility
     * check before delivery.
     */
    public GetPlaceByID(Context c,AutoCompleteFragment autoCompleteFragment){
        context =c;
        placeDetails = autoCompleteFragment;
        fragment = autoCompleteFragment;
    }

    @Override
    protected String doInBackground(String... strings) {
        // Only the first argument is used, as the place ID.
        String placeID = strings[0];
        // The ID is appended right after the resource text, and locationType=1 follows as a
        // further query parameter.
        String url = context.getResources().getString(R.string.place_details)+placeID + "&locationType=1";
        String result = "";
        HttpsURLConnection urlConnection;

        try{
            URL localurl = new URL(url);
            urlConnection = (HttpsURLConnection) localurl.openConnection();
            urlConnection.setRequestMethod("GET");
            // Reads the user's token field directly, where the other tasks read the Authorization
            // entry of the header map.
            urlConnection.setRequestProperty("Authorization",StaticObjects.getUser().getToken());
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
            // Failures are only logged, and the empty result then fails to parse below.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected void onPostExecute(String s) {
        try
        {
            JSONObject jsonObject = new JSONObject(s);
            // Any status other than OK is dropped without a callback.
            if (jsonObject.getString("status").equals("OK")) {
                Double lat = jsonObject.getJSONObject("result").getJSONObject("geometry").getJSONObject("location").getDouble("lat");
                Double lng = jsonObject.getJSONObject("result").getJSONObject("geometry").getJSONObject("location").getDouble("lng");
                MyLatLng latLng = new MyLatLng(lat, lng);
                String address = jsonObject.getJSONObject("result").getString("formatted_address");
                MyPlace place = new MyPlace(latLng, address);
                // A reply that arrives after the fragment is hidden or detached is discarded, so
                // no place reaches a screen that is no longer shown.
                if (fragment != null)
                if (fragment.isVisible())
                placeDetails.GetPlaceDetails(place);
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
