package com.lantevex.yassir_rider_business.Interfaces;

/**
 * Both callbacks carry the isDestination flag, so either outcome can be routed.
 */
public interface GeoCode {

    void geoCode(String address, boolean isDestination);
        void PlaceNonCovered(boolean isDestination);
}
