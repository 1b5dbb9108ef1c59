/*
 * Submits a ride request and routes the server's answer to the calling activity through
 * TripCreateReponse. doInBackground builds the JSON body from eight positional arguments and posts
 * it with the user's Authorization header. It wraps the status code, status message, body and a
 * success flag in a TripRequestResponse, and returns null when the URL or connection fails.
 * onPostExecute then chooses a callback: a new trip or pending request for the user, a
 * confirmation when booking for a passenger, or handlers for an existing request or an
 * insufficient balance. The passager field is set in the background step and read afterwards to
 * choose between these paths.
 */
package com.lantevex.yassir_rider_business.AsyncTasks;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.lantevex.yassir_rider_business.Interfaces.TripCreateReponse;
import com.lantevex.yassir_rider_business.Models.MyPlace;
import com.lantevex.yassir_rider_business.Models.Passager;
import com.lantevex.yassir_rider_business.Models.StaticObjects;
import com.lantevex.yassir_rider_business.Models.TripRequestResponse;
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

public class CreateTripRequest extends AsyncTask<Object, String, TripRequestResponse> {

    private TripCreateReponse tripCreateResponse;
    private Context context;
    /**
     * Null unless objects[5] names a passenger. onPostExecute uses it to tell a booking for
     * someone else from one for the user.
     */
    Passager passager = null;


    public CreateTripRequest(Context context, Activity activity) {
        // Throws ClassCastException if the activity does not implement TripCreateReponse.
        tripCreateResponse = (TripCreateReponse) activity;
        this.context = context;
    }

    @Override
    protected TripRequestResponse doInBackground(Object... objects) {
        String apiUrl = context.getResources().getString(R.string.request_url);
        String token = StaticObjects.getUser().getHeaders().get("Authorization");
        JSONObject jsonObject = new JSONObject();
        JSONObject origin = new JSONObject(), destination = new JSONObject();

        // Argument order is fixed: origin, destination, note, booked flag, booking time, passenger
        // (may be null), service and service type. objects[3] and objects[4] must be a boxed
        // Boolean and Long, because they are unboxed by cast.
        MyPlace originPlace = (MyPlace) objects[0];
        MyPlace destinationPlace = (MyPlace) objects[1];

        String note = (String) objects[2];
        boolean booked = (boolean) objects[3];
        long bookedAt = (long) objects[4];
        passager = (Passager) objects[5];
        String service = (String) objects[6];
        String serviceType = (String) objects[7];
        try {
            // Each place needs a non-null LatLng, or a NullPointerException ends the task before
            // any request is sent.
            origin.put("lat", originPlace.getLatLng().latitude).put("lng", originPlace.getLatLng().longitude)
                    .put("formatted_address", originPlace.getFormattedAddress());
            destination.put("lat", destinationPlace.getLatLng().latitude).put("lng", destinationPlace.getLatLng().longitude)
                    .put("formatted_address", destinationPlace.getFormattedAddress());
            jsonObject.put("origin", origin).put("destination", destination);
            jsonObject.put("noteRiderInternal", note);
            jsonObject.put("service", service);
            jsonObject.put("servicetype", serviceType);
            // The booked key, carrying bookedAt, is sent only for a scheduled ride. An immediate
            // ride omits it.
            if (booked)
                jsonObject.put("booked", bookedAt);
            if (passager != null) {
                // A passenger whose role equals the guest string resource is sent as bookForGuest.
                // Any other role, such as a group member's position, is sent as bookForMember.
                if (context.getString(R.string.guest).equals(passager.getRole())) {
                    jsonObject.put("bookForGuest", passager.getId());
                } else {
                    jsonObject.put("bookForMember", passager.getId());
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpsURLConnection httpsURLConnection = null;
        String response = "";
        int responseCode = 0;
        String responseMessage = "";
        boolean success = false;
        try {
            URL url = new URL(apiUrl);
            httpsURLConnection = (HttpsURLConnection) url.openConnection();
            httpsURLConnection.setRequestMethod("POST");
            httpsURLConnection.setRequestProperty("Content-Type", "application/json");
            httpsURLConnection.setRequestProperty("Authorization", token);

            httpsURLConnection.setDoInput(true); // Allow Inputs
            httpsURLConnection.setDoOutput(true); // Allow Outputs

            httpsURLConnection.connect();

            OutputStreamWriter osw = new OutputStreamWriter(httpsURLConnection.getOutputStream());
            osw.write(String.valueOf(jsonObject));
            osw.close();

            responseCode = httpsURLConnection.getResponseCode();
            // Codes 0 to 399 count as success. For example, 201 reads the normal stream and sets
            // success, while 409 reads the error stream.
            if (responseCode >= 0 && responseCode < 400) {
                InputStream inputStream = httpsURLConnection.getInputStream();
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                StringBuffer stringBuffer = new StringBuffer();
                String line = "";
                while ((line = bufferedReader.readLine()) != null) {
                    stringBuffer.append(line);
                }
                response = stringBuffer.toString();
                bufferedReader.close();
                success = true;
            } else {
                // The error body is passed on as data so that its message keys can be inspected.
                // A reply with no body has no error stream and passes on empty data.
                InputStream errorStream = httpsURLConnection.getErrorStream();
                if (errorStream != null) {
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(errorStream));
                    StringBuffer stringBuffer = new StringBuffer();
                    String line = "";
                    while ((line = bufferedReader.readLine()) != null) {
                        stringBuffer.append(line);
                    }
                    response = stringBuffer.toString();
                    bufferedReader.close();
                }
                success = false;
            }
            responseMessage = httpsURLConnection.getResponseMessage();
            // Returning from inside the try still runs the finally block, so the connection is
            // disconnected on this path too.
            return new TripRequestResponse(responseCode, responseMessage, response, success);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (httpsURLConnection != null) httpsURLConnection.disconnect();
        }
        // Reached only on a URL or connection failure; onPostExecute tells the user to check the
        // network.
        return null;

    }

    @Override
    protected void onPostExecute(TripRequestResponse result) {
        JSONObject jsonObject = null;
        try {
            if (result == null) {
                Toast.makeText(context, context.getString(R.string.check_network), Toast.LENGTH_LONG).show();

            } else {
                // A successful status with an empty body matches neither branch, so no callback
                // runs.
                if (result.isSuccess() && !TextUtils.isEmpty(result.getData())) {
                    Log.e("tripcreated", result.getData());
                    jsonObject = new JSONObject(result.getData());
                    if (jsonObject.getBoolean("success")) {
                        if (passager == null) {
                            // For the user's own ride the body may carry tripId, tripRequestId or
                            // both. Each key fires its own callback, and tripId is also stored in
                            // StaticObjects as the current trip. Both keys require is_booked in
                            // the body.
                            if (jsonObject.has("tripId")) {
                                StaticObjects.setCurrentTripID(jsonObject.getString("tripId"));
                                tripCreateResponse.GetTrip(jsonObject.getString("tripId"), jsonObject.getBoolean("is_booked"), false);
                            }
                            if (jsonObject.has("tripRequestId")) {
                                tripCreateResponse.TripRequestCreated(jsonObject.getBoolean("is_booked"));
                            }
                        } else {
                            // For a passenger booking only tripForPassager is called, whatever ids
                            // the body holds.
                            tripCreateResponse.tripForPassager();
                        }
                    } else {
                        // The raw errorMessageKey value is shown as the toast text.
                        Toast.makeText(context, jsonObject.getString("errorMessageKey"), Toast.LENGTH_LONG).show();
                    }
                } else if (!TextUtils.isEmpty(result.getData())) {
                    // In the error body the two keys are checked separately, so one body carrying
                    // both would fire both callbacks. Any other message is dropped without a
                    // callback.
                    jsonObject = new JSONObject(result.getData());
                    if (jsonObject.has("messageKey") && jsonObject.getString("messageKey").equals("EXISTING_REQUEST")) {
                        tripCreateResponse.ExistingTripRequest();
                    }
                    if (jsonObject.has("errorMessageKey") && jsonObject.getString("errorMessageKey").equals("BALANCE_INSUFFICIENT")) {
                        tripCreateResponse.insufficientBudget();
                    }
                }
            }

        } catch (JSONException e) {
            // A missing key, such as is_booked beside tripId, throws here and is only logged,
            // after any callbacks already made.
            e.printStackTrace();
        }

    }
}
