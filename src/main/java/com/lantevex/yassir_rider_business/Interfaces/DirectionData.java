package com.lantevex.yassir_rider_business.Interfaces;

/**
 * The route arrives as strings; only the time, in whole minutes, is a number.
 */
public interface DirectionData {
    void sendTripData(String polyline, String origin, String destination, int time);
    void errorDirectionNotSupported(String response);
}
