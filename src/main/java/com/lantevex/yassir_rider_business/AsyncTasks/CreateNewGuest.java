/*
 * Creates a guest passenger on the server and reports the new guest's id back to the fragment that
 * asked for it. The constructor casts the fragment to GuestCreated and reads the create_guest URL
 * while the fragment is still at hand. doInBackground posts the first passenger's first name, last
 * name and phone as JSON, with the signed-in user's Authorization header, and returns the raw
 * reply body. onPostExecute parses that body and calls guestCreatedWithSuccess only when its
 * success flag is true, so every failure ends in a log and the fragment hears nothing.
 */
package com.lantevex.yassir_rider_business.AsyncTasks;

import android.os.AsyncTask;

import com.lantevex.yassir_rider_business.Fragments.GuestFragment;
import com.lantevex.yassir_rider_business.Interfaces.GuestCreated;
import com.lantevex.yassir_rider_business.Models.Passager;
import com.lantevex.yassir_rider_business.Models.StaticObjects;
import com.lantevex.yassir_rider_business.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateNewGuest extends AsyncTask<Passager, String, String> {

    GuestFragment fragment;
    GuestCreated guestCreated;
    // Read while the fragment is attached: the form may be left before the request starts.
    String createGuestUrl;

    public CreateNewGuest(GuestFragment fragment) {
        this.fragment = fragment;
        // Throws ClassCastException at construction if the fragment does not implement
        // GuestCreated.
        guestCreated = (GuestCreated) fragment;
        createGuestUrl = fragment.getString(R.string.create_guest);
    }

    @Override
    protected String doInBackground(Passager... passagers) {
        String result = "";
        JSONObject jsonObject = new JSONObject();
        try {
            // Only passagers[0] is read, so further arguments are ignored and a call with no
            // argument throws ArrayIndexOutOfBoundsException.
            jsonObject.put("firstName", passagers[0].getFirstName());
            jsonObject.put("lastName", passagers[0].getLastName());
            jsonObject.put("phone", passagers[0].getNumber());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpsURLConnection httpsURLConnection;
        try {
            httpsURLConnection = (HttpsURLConnection) new URL(createGuestUrl).openConnection();
            httpsURLConnection.setDoInput(true);
            httpsURLConnection.setDoOutput(true);
            httpsURLConnection.setRequestMethod("POST");
            httpsURLConnection.setRequestProperty("Content-Type", "application/json");
            // The token comes from the shared StaticObjects user, so a user with headers must be
            // set before execute.
            httpsURLConnection.setRequestProperty("Authorization", StaticObjects.getUser().getHeaders().get("Authorization"));
            httpsURLConnection.connect();

            OutputStreamWriter osw = new OutputStreamWriter(httpsURLConnection.getOutputStream());
            osw.write(String.valueOf(jsonObject));
            osw.close();

            // An error status makes getInputStream throw an IOException, which the catch below
            // logs, so result stays empty.
            InputStream inputStream = httpsURLConnection.getInputStream();
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            StringBuffer stringBuffer = new StringBuffer();
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                stringBuffer.append(line);
            }
            result = stringBuffer.toString();
            bufferedReader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        try {
            // An empty or non-JSON body, as after any failure, throws JSONException here and is
            // only logged. A reply whose success is false is also silent.
            JSONObject jsonObject = new JSONObject(s);
            if (jsonObject.getBoolean("success")) {
                guestCreated.guestCreatedWithSuccess(jsonObject.getString("guestid"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
