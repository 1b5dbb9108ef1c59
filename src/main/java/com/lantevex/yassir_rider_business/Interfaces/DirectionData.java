package com.lantevex.yassir_rider_business.Interfaces;

/**
 * Route values arrive as strings; parse them before doing arithmetic.
 */
public interface DirectionData {
    void sendTripData(String distance, String duration, String polyline, int refreshPos);
    void errorDirectionNotSupported(String response);
}
