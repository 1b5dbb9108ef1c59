package com.lantevex.yassir_rider_business.Interfaces;

/**
 * Both callbacks carry the NewAddress flag, so either outcome can be routed.
 */
public interface GeoCode {

    void geoCode(String CodePlace, boolean NewAddress);
        void PlaceNonCovered(boolean NewAddress);
}
