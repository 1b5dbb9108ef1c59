/*
 * Sends the text typed in the search to the autocomplete URL and hands the predictions back to the
 * search fragment as MyPlace rows. execute() starts the request through the HttpRequest helper,
 * and onResponse turns each prediction into a place holding only its id and text. Failed or
 * unreadable replies never reach the fragment.
 */
package com.lantevex.yassir_rider_business.AsyncTasks;

import android.content.Context;
import android.net.Uri;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.lantevex.yassir_rider_business.Fragments.AutoCompleteFragment;
import com.lantevex.yassir_rider_business.Interfaces.AutoCompleteSearchResult;
import com.lantevex.yassir_rider_business.Interfaces.HttpRequest;
import com.lantevex.yassir_rider_business.Models.MyPlace;
import com.lantevex.yassir_rider_business.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the server for the places matching the typed text. Each prediction becomes a MyPlace with
 * the place id and its text; GetPlaceByID resolves the coordinates once one is picked.
 */
public class GetPlacesAutoComplete implements HttpRequest {
    Context context;
    AutoCompleteSearchResult searchResult;

    public GetPlacesAutoComplete(Context c, AutoCompleteFragment autoCompleteFragment) {
        context = c;
        // The fragment is held as its AutoCompleteSearchResult callback, which receives the list
        // of places.
        searchResult = autoCompleteFragment;
    }

    public void execute(String text) {
        // Uri.encode percent-encodes the text, so "bab ezzouar" is appended as "bab%20ezzouar".
        // The configured URL must end just where the query value begins.
        httpRequest(Request.Method.GET, context.getString(R.string.autocomplete_url) + Uri.encode(text), null, context);
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            if (response.getBoolean("success")) {
                ArrayList<MyPlace> places = new ArrayList<>();
                JSONArray predictions = response.getJSONArray("predictions");
                // If a prediction lacks place_id or description, the JSONException skips the
                // callback, so even the rows built before it are never delivered.
                for (int i = 0; i < predictions.length(); i++) {
                    places.add(new MyPlace(predictions.getJSONObject(i).getString("place_id"), predictions.getJSONObject(i).getString("description")));
                }
                // An empty predictions array still calls back, with an empty list.
                searchResult.ResultSearch(places);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(VolleyError error) {
        error.printStackTrace();
    }

    @Override
    public void onServerError(NetworkResponse error) {
    }
}
