package com.lantevex.yassir_rider_business.AsyncTasks;

import android.app.Activity;
import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.lantevex.yassir_rider_business.Interfaces.HttpRequest;
import com.lantevex.yassir_rider_business.Models.StaticObjects;
import com.lantevex.yassir_rider_business.R;

import org.json.JSONObject;

/**
 * Fetches the services' icons once the user is known and saves the reply under "icons", where the
 * car type lists and the car markers read their services_icons entries.
 */
public class GetIcons implements HttpRequest {
    Context context;

    public GetIcons(Activity activity) {
        context = activity.getApplicationContext();
    }

    public void execute() {
        httpRequest(Request.Method.GET, context.getString(R.string.icons_url), null, context);
    }

    @Override
    public void onResponse(JSONObject response) {
        // Kept as the JSON text: readers parse it again with new JSONObject(saved.toString()).
        if (response.optBoolean("success"))
            StaticObjects.saveData(response.toString(), "icons", context);
    }

    @Override
    public void onError(VolleyError error) {
        error.printStackTrace();
    }

    @Override
    public void onServerError(NetworkResponse error) {
    }
}
