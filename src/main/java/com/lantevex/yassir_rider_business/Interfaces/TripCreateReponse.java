/*
 * Callback set covering trip-request outcomes: budget shortfall, existing request, created result,
 * and a fetched trip id with approval flags.
 */
package com.lantevex.yassir_rider_business.Interfaces;

public interface TripCreateReponse {
    void tripForPassager();
    void insufficientBudget();
    void GetTrip(String tripId, boolean IsApprouved, boolean afterCreatingTrip);
    void ExistingTripRequest();
    void TripRequestCreated(boolean result);
}
