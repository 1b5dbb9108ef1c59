/*
 * Models a group of services that share an id and a per-language title map, parsed from JSON.
 * arrayFromJSON reads the ServicesDetailed array of a wrapper object and passes each element, as
 * text, to fromJSON. fromJSON in turn passes each entry of its services array to Service.fromJSON.
 * Parse errors are printed and swallowed, so callers get whatever was filled in before the
 * failure.
 */
package com.lantevex.yassir_rider_business.Models;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceFamily implements Serializable {

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }


    public ArrayList<Service> getServices() {
        return services;
    }

    public void setServices(ArrayList<Service> services) {
        this.services = services;
    }

    public HashMap<String, String> getName() {
        return name;
    }

    public void setName(HashMap<String, String> name) {
        this.name = name;
    }

    private String id;
    private ArrayList<Service> services;

    private HashMap<String, String> name;

    /**
     * Starts with an empty list so fromJSON can append to getServices() directly.
     */
    public ServiceFamily() {
        this.services = new ArrayList<Service>();
    }

    /**
     * Keeps the given list itself, so later changes through either reference are shared.
     */
    public ServiceFamily(String id, ArrayList<Service> services, HashMap<String, String> name) {
        this.id = id;
        this.services = services;
        this.name = name;
    }

    public static ServiceFamily fromJSON(String JSON) {
        ServiceFamily serviceFamily = new ServiceFamily();
        try {
            JSONObject object = new JSONObject(JSON);
            // The title is read first; if it or _id is missing, the result keeps a null id and no
            // services.
            serviceFamily.setName(new Gson().fromJson(object.getJSONObject("title").toString(), HashMap.class));
            serviceFamily.setId(object.getString("_id"));
            for (int i = 0; i < object.getJSONArray("services").length(); i++) {

                serviceFamily.getServices().add(Service.fromJSON(object.getJSONArray("services").get(i).toString()));

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return serviceFamily;
    }

    public static ArrayList<ServiceFamily> arrayFromJSON(String JSON) {
        ArrayList<ServiceFamily> serviceFamilies = new ArrayList<ServiceFamily>();
        try {
            JSONObject object = new JSONObject(JSON);


            // An error inside one element is caught by fromJSON, so that element is kept half
            // filled and the loop goes on; a missing ServicesDetailed key yields an empty list.
            for (int i = 0; i < object.getJSONArray("ServicesDetailed").length(); i++) {
                serviceFamilies.add(ServiceFamily.fromJSON(object.getJSONArray("ServicesDetailed").get(i).toString()));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return serviceFamilies;
    }

    @Override
    public String toString() {
        return "ServiceFamily{" +
                "id='" + id + '\'' +
                ", services=" + services +
                ", name=" + name +
                "} \n";
    }
}
