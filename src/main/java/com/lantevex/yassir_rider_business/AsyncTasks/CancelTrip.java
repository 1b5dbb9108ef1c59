/*
 * Sends a cancel request for one trip on a background thread and logs the server's reply. The trip
 * id is the first execute argument. The request is an HTTPS POST of a JSON body, carrying the
 * authorization header stored on the shared user. The reply text reaches onPostExecute only to be
 * logged.
 */
package com.lantevex.yassir_rider_business.AsyncTasks;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.lantevex.yassir_rider_business.Exceptions.ProcessCancelTripException;
import com.lantevex.yassir_rider_business.Models.StaticObjects;
import com.lantevex.yassir_rider_business.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.MalformedURLException;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public class CancelTrip extends AsyncTask<String,String,String> {

    Context context;

    public CancelTrip(Context context) {
        this.context = context;
    }

    @Override
    protected String doInBackground(String... params) {

        String cancelUrl = context.getResources().getString(R.string.cancel_trip_url);
        String token = StaticObjects.getUser().getHeaders().get("Authorization");
        // params[0] must be present; calling execute with no arguments throws
        // ArrayIndexOutOfBoundsException here.
        String trip_id = params[0];

        String data = "";
        HttpsURLConnection httpsURLConnection = null;

        try {
            // The exception is thrown and caught at once, so its only effect is a printed stack
            // trace naming the trip and user; the request goes ahead regardless.
            throw new ProcessCancelTripException("Async Task Cancel Trip "+trip_id +
                    " for user "+StaticObjects.getUser().getEmail());
        } catch (ProcessCancelTripException exception) {
            exception.printStackTrace();
        }

        JSONObject cancelJSON = new JSONObject();
        try {
            // The body is a single field, so trip id abc123 is sent as {"tripID":"abc123"}.
            cancelJSON.put("tripID", trip_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {

            URL url = new URL(cancelUrl);
            httpsURLConnection = (HttpsURLConnection) url.openConnection();
            httpsURLConnection.setRequestMethod("POST");
            httpsURLConnection.setRequestProperty("Content-Type", "application/json");
            httpsURLConnection.setRequestProperty("Authorization", token);
            httpsURLConnection.setDoInput(true);
            httpsURLConnection.setDoOutput(true);
            httpsURLConnection.connect();
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(httpsURLConnection.getOutputStream());
            outputStreamWriter.write(String.valueOf(cancelJSON));
            outputStreamWriter.close();

            InputStream inputStream = httpsURLConnection.getInputStream();
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));

            StringBuffer stringBuffer = new StringBuffer();

            String Line;

            // Lines are joined without their line breaks.
            while ((Line = bufferedReader.readLine()) != null) {
                stringBuffer.append(Line);
            }

            data = stringBuffer.toString();

            bufferedReader.close();

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Any URL or I/O failure leaves data empty, so onPostExecute logs an empty string; the
            // connection is closed in every case.
            if (httpsURLConnection != null) httpsURLConnection.disconnect();
        }

        return data;

    }

    @Override
    protected void onPostExecute(String s) {

        Log.d("responce cancel trip", s);

    }
}
