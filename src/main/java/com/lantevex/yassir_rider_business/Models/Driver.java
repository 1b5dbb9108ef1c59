package com.lantevex.yassir_rider_business.Models;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The driver of a trip. id is the driver's own id, used as the room of the live-position socket.
 */
public class Driver implements Serializable {
    private String full_name;
    private Double rating;
    private Car car;
    private String phone;
    private MyLatLng latLng;
    private String id;

    public Driver(String full_name, double rating, Car car) {
        this.full_name = full_name;
        this.rating = rating;
        this.car = car;
    }

    public String getFull_name() {
        return full_name;
    }

    public Double getRating() {
        return rating;
    }

    public Car getCar() {
        return car;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public MyLatLng getLatLng() {
        return latLng;
    }

    public void setLatLng(MyLatLng latLng) {
        this.latLng = latLng;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Reads trip.driver_profile out of an active_trip reply, with the fields CheckActiveTrip reads.
     * Returns null when the reply has no trip or no driver yet, or a required field is missing. The
     * location is optional and leaves getLatLng() null.
     */
    public static Driver getDriverFromJson(String json) {
        try {
            JSONObject trip = new JSONObject(json).optJSONObject("trip");
            if (trip == null || !trip.has("driver_profile"))
                return null;
            JSONObject driverProfile = trip.getJSONObject("driver_profile");
            JSONObject car = driverProfile.getJSONObject("car");
            Driver driver = new Driver(driverProfile.getString("full_name"),
                    driverProfile.getDouble("rating"),
                    new Car(car.getString("model"), car.getString("color"), car.getString("immat")));
            driver.setPhone(driverProfile.getString("phone"));
            driver.setId(driverProfile.getString("driver"));
            JSONObject location = driverProfile.optJSONObject("location");
            // As in CheckActiveTrip, a coordinates array is read as [lat, lng].
            if (location != null && location.has("coordinates"))
                driver.setLatLng(new MyLatLng(location.getJSONArray("coordinates").getDouble(0),
                        location.getJSONArray("coordinates").getDouble(1)));
            else if (location != null)
                driver.setLatLng(new MyLatLng(location.getDouble("lat"), location.getDouble("lng")));
            return driver;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
