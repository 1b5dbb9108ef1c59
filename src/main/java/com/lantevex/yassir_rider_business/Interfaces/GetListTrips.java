/*
 * Two no-argument callbacks, one for trips and one signalling loading ended.
 */
package com.lantevex.yassir_rider_business.Interfaces;

public interface GetListTrips {


 void GetAllTrips();

    void LoadingEnd();
}
