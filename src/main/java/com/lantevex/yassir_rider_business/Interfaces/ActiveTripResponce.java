/*
 * Callback pair: one receives an active trip with its route polyline, the other a trip id and full
 * name.
 */
package com.lantevex.yassir_rider_business.Interfaces;

import com.lantevex.yassir_rider_business.Models.Trip;

public interface ActiveTripResponce {
    void getActiveTrip(Trip activeTrip, String polyline);
    void getActiveTripReview(String tripId, String fullName);
}
