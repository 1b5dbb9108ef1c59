/*
 * Combines three result callbacks with a default method that sends a JSON request through a shared
 * Volley request queue. The implementer supplies onResponse, onError and onServerError, and
 * httpRequest wires them in as the request's listeners, so each outcome is routed to one of them.
 * Headers come from the current user in StaticObjects when one is set.
 */
package com.lantevex.yassir_rider_business.Interfaces;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.lantevex.yassir_rider_business.Models.MySingleton;
import com.lantevex.yassir_rider_business.Models.StaticObjects;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public interface HttpRequest {

    void onResponse(JSONObject response);
    void onError(VolleyError error);
    void onServerError(NetworkResponse error);


    default void httpRequest(int method, String url, JSONObject body, Context context){
       JsonObjectRequest jsonObjectRequest=new JsonObjectRequest(method, url,body,this::onResponse,
               error -> {
                   NetworkResponse response = error.networkResponse;
                   // A ServerError that carries a network response goes to onServerError so its
                   // status and data can be read; every other failure, including a ServerError
                   // without a response, goes to onError.
                   if (error instanceof ServerError && response != null) {
                       onServerError(response);
                   } else {
                       onError(error);
                   }
               }){
           @Override
           public Map<String, String> getHeaders() {
               // Without a current user only a JSON content type is sent; otherwise the user's own
               // header map is used.
               if (StaticObjects.getUser()==null){
                   HashMap<String, String> headers = new HashMap<>();
                   headers.put("Content-Type", "application/json");
                   return headers;
               }else {
                   return  StaticObjects.getUser().getHeaders();
               }
           }
       };
       // The request is queued on the singleton's queue for the given context; the call returns at
       // once and the callbacks arrive later.
       MySingleton.getInstance(context).addToRequestQueue(jsonObjectRequest);
    }

}
