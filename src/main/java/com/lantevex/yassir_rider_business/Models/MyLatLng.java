package com.lantevex.yassir_rider_business.Models;

import java.io.Serializable;

/**
 * A serializable latitude and longitude pair, so positions can travel in Bundles, Intents and saved
 * data.
 */
public class MyLatLng implements Serializable {
    public double latitude;
    public double longitude;

    public MyLatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
